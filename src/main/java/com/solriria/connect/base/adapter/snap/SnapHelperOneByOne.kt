/*
 * Linear snap helper that moves at most one item per fling. From position 4 of 10 a forward fling
 * lands on 5, and the result stays within 0 to itemCount minus 1.
 */
package com.solriria.connect.base.adapter.snap

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class SnapHelperOneByOne : LinearSnapHelper() {
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val current = findSnapView(layoutManager)?.let { layoutManager.getPosition(it) } ?: return RecyclerView.NO_POSITION
        val step = if (velocityX > 0 || velocityY > 0) 1 else if (velocityX < 0 || velocityY < 0) -1 else 0
        return (current + step).coerceIn(0, layoutManager.itemCount - 1)
    }
}
