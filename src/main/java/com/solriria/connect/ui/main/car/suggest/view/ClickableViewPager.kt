/*
 * Adds no behaviour to ViewPager. attrs defaults to null, so Kotlin code can build it from a
 * Context alone.
 */
package com.solriria.connect.ui.main.car.suggest.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class ClickableViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
