/*
 * Spaces grid items evenly by splitting each gap between neighbours. With spacing 30 and 3
 * columns, the left/right insets are 30/10, 20/20 and 10/30, so each inner gap totals 30. Only the
 * first row gets a top inset.
 */
package com.solriria.connect.base.adapter.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        if (position < spanCount) outRect.top = spacing
        outRect.bottom = spacing
    }
}
