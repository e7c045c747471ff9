/*
 * Links the toolbar's drawer button to the drawer layout. Whenever the drawer opens, it also sets
 * the chat view model's flag that hides the input keyboard and the stamp view.
 */
package com.solriria.connect.ui.main

import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import com.solriria.connect.R

class DrawerNavToggle(
    private val activity: MainActivity,
    drawerLayout: DrawerLayout,
    toolbar: Toolbar
) : ActionBarDrawerToggle(
    activity,
    drawerLayout,
    toolbar,
    R.string.open_drawer,
    R.string.close_drawer
) {
    override fun onDrawerOpened(drawerView: View) {
        // The super call must run first so the toggle still updates its drawer indicator for the
        // open state.
        super.onDrawerOpened(drawerView)
        activity.sendChatViewModel.hideInputKeyboardAndStampView.value = true
    }
}
