/*
 * Checks that SuggestCarImagesSlideManager keeps its pager and thumbnail strip in step over two
 * images from the stub server, running in Robolectric inside OtherActivity. The test builds the
 * views in code and binds the manager. It then drives the arrows, a thumbnail tap and a page tap.
 */
package com.solriria.connect.ui.common

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solriria.connect.*
import com.solriria.connect.binding.FragmentDataBindingComponent
import com.solriria.connect.data.entity.CarImage
import com.solriria.connect.ui.main.car.suggest.view.ClickableViewPager
import com.solriria.connect.ui.other.OtherActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class SuggestCarImagesSlideManagerTest : AppTest() {
    @Test
    fun pagerAndThumbnailsShowTheSameImagesAndFollowEachOther() {
        val activity = Robolectric.buildActivity(OtherActivity::class.java).setup().get()
        val pager = ClickableViewPager(activity)
        val strip = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) }
        val left = ImageButton(activity)
        val right = ImageButton(activity)
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // Width -1 is MATCH_PARENT, and the fixed 300 px height gives the pager room to lay
            // out its pages.
            addView(pager, -1, 300)
            listOf(strip, left, right).forEach { addView(it) }
        })
        val manager = SuggestCarImagesSlideManager(activity, FragmentDataBindingComponent(Fragment()), listOf(CarImage("a.jpg"), CarImage("b.jpg")))
        manager.setViewLayout(pager, strip, left, right)
        var tapped = ""
        manager.headerImagesSlideAdapter.setOnItemClickListener(object : SlidingImageAdapter.onItemClickListener {
            override fun onClick(view: View, image: String) { tapped = image }
        })
        // Null while the strip has not yet bound that position.
        fun thumbnail(position: Int) = strip.findViewHolderForAdapterPosition(position) as CarImagesHorizontalAdapter.MyViewHolder?
        waitUntil { thumbnail(1)?.binding?.imageId?.drawable != null && pager.childCount == 2 }
        left.performClick()
        // Left on the first page stays at 0.
        assertEquals(0, pager.currentItem)
        thumbnail(1)!!.itemView.performClick()
        // The tapped thumbnail takes colorPrimary, while the other one keeps bg_car_detail.
        waitUntil { pager.currentItem == 1 && (thumbnail(1)!!.binding.horizontalImagesSlide.background as ColorDrawable).color ==
            activity.getColor(R.color.colorPrimary) }
        assertEquals(activity.getColor(R.color.bg_car_detail), (thumbnail(0)!!.binding.horizontalImagesSlide.background as ColorDrawable).color)
        right.performClick()
        // Right on the last page stays at 1.
        assertEquals(1, pager.currentItem)
        pager.getChildAt(0).performClick()
        // ViewPager child order need not match page order, so either image's URL is accepted.
        assertTrue(tapped.matches(Regex("http://127.0.0.1:8089/images/[ab].jpg")))
    }
}
