/*
 * Builds a full-size pager adapter and a thumbnail strip adapter over the same image list and
 * keeps them in step. After setViewLayout, selecting a page scrolls the strip to it and moves the
 * highlight there. Tapping a thumbnail or an arrow button changes the pager page, which then syncs
 * the strip through the same page-change path. Each call to setViewLayout adds another page-change
 * listener to the pager.
 */
package com.solriria.connect.ui.common

import android.content.Context
import android.view.View
import android.widget.ImageButton
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.solriria.connect.data.entity.CarImage
import com.solriria.connect.ui.main.car.suggest.view.ClickableViewPager

class SuggestCarImagesSlideManager(
    context: Context,
    dataBindingComponent: DataBindingComponent,
    cars: List<CarImage>,
) {
    /**
     * Both adapters share one list, so a pager position and a thumbnail position always refer to
     * the same image.
     */
    val headerImagesSlideAdapter: SlidingImageAdapter
    val headerImagesHorizontalAdapter: CarImagesHorizontalAdapter

    init {
        headerImagesSlideAdapter = SlidingImageAdapter(
            context,
            dataBindingComponent,
            cars
        )

        // header data adapter
        headerImagesHorizontalAdapter = CarImagesHorizontalAdapter(
            dataBindingComponent,
            cars
        )
    }

    fun setViewLayout(
        viewPager: ClickableViewPager,
        recyclerView: RecyclerView,
        leftButton: ImageButton,
        rightButton: ImageButton
    ){
        viewPager.adapter = headerImagesSlideAdapter
        recyclerView.adapter = headerImagesHorizontalAdapter

        viewPager.addOnPageChangeListener(
            viewPagerOnPageChangeListener(
                object: ImagesSlidingListener{
                    override fun scrollToPosition(position: Int) {
                        recyclerView.scrollToPosition(position)
                    }
                })
        )

        headerImagesHorizontalAdapter.setOnItemClickListener(object : CarImagesHorizontalAdapter.onItemClickListener{
            override fun onClick(view: View, position: Int) {
                // A smooth page change fires onPageSelected, which is what moves the strip
                // highlight back in sync.
                viewPager.setCurrentItem(position, true)
            }
        })

        leftButton.setOnClickListener {
            // Stops at the first page, so index 0 never steps to -1.
            if(viewPager.currentItem > 0) {
                viewPager.setCurrentItem(viewPager.currentItem - 1, true)
            }
        }

        rightButton.setOnClickListener {
            // There is no upper check here; ViewPager clamps the index, so on the last of 5 pages,
            // asking for 5 keeps it at 4.
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }
    }

    /**
     * Only page selection is handled; scroll progress and scroll state changes are left empty.
     */
    fun viewPagerOnPageChangeListener(callback: ImagesSlidingListener) :ViewPager.OnPageChangeListener {
        return object: ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                callback.scrollToPosition(position)
                headerImagesHorizontalAdapter.setCurrentViewImageItem(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
    }

    /**
     * Lets the caller decide how the thumbnail strip follows the selected page.
     */
    interface ImagesSlidingListener {
        fun scrollToPosition(position: Int)
    }
}
