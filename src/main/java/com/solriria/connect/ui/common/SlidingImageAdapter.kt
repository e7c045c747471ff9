/*
 * Supplies ViewPager pages that each show one CarImage at full size, loaded through Picasso. Each
 * page is the inflated root view itself, so the same view is added in instantiateItem, matched in
 * isViewFromObject and removed in destroyItem. Tapping a page passes the image URL, not its
 * position, to an optional listener.
 */
package com.solriria.connect.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import com.solriria.connect.R
import com.solriria.connect.data.entity.CarImage
import com.solriria.connect.databinding.SlidingImagesBinding
import com.solriria.connect.util.AppUtils
import com.squareup.picasso.Picasso

class SlidingImageAdapter(
    private val context: Context, private val dataBindingComponent: DataBindingComponent,
    private val list: List<CarImage>
) : PagerAdapter() {

    interface onItemClickListener {
        fun onClick(view: View, image: String)
    }

    lateinit var listener: onItemClickListener
    fun setOnItemClickListener(listener: onItemClickListener) {
        this.listener = listener
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding: SlidingImagesBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.sliding_images,
            container,
            false,
            dataBindingComponent
        )

        binding.root.setOnClickListener {
            // Unlike the thumbnail adapter, a tap is simply ignored while no listener has been
            // set.
            if (::listener.isInitialized) {
                listener.onClick(it!!, AppUtils.getCarImageUrlNew(list[position].relativePath))
            }
        }

        // The page must be attached to the container before it is returned, or the pager would
        // have nothing to display.
        container.addView(binding.root, 0)

        Picasso.get()
            .load(
                AppUtils.getCarImageUrlNew(list[position].relativePath)
            )
            .into(binding.imageId)

        return binding.root
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast requires the sliding_images root to be a LinearLayout; any other root type
        // throws here.
        container.removeView(obj as LinearLayout)
    }


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // This works because instantiateItem returns the page view itself as its key object.
        return view == obj
    }

    override fun getCount(): Int {
        // return the number of images
        return if (list.isNotEmpty()) list.size else 0
    }
}
