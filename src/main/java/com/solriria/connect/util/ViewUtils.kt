/*
 * Builders for layouts made in code. A vertical page adds its views in argument order, which
 * callers rely on when they use getChildAt.
 */
package com.solriria.connect.util

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

fun Context.verticalPage(vararg views: View): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    // Converts 16 dp to pixels, truncated, so density 2.625 gives 42.
    val padding = (16 * resources.displayMetrics.density).toInt()
    setPadding(padding, padding, padding, padding)
    views.forEach { addView(it) }
}

fun Context.button(textId: Int, onClick: () -> Unit) = Button(this).apply {
    setText(textId)
    setOnClickListener { onClick() }
}
