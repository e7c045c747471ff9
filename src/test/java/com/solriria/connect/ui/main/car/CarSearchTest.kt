/*
 * Drives the car search screens of MainActivity under Robolectric, from the maker list into a
 * maker's search page and its model and alphabet tabs. The helpers build on each other: openMaker
 * clicks a maker name and returns the SearchModelFragment, page then waits for a child fragment of
 * the wanted type, and names and tap read and click RecyclerView rows. Each test follows this path
 * and checks the fragment's bindings, WrapSearchViewModel values or other activity state.
 */
package com.solriria.connect.ui.main.car

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.ListFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solriria.connect.*
import com.solriria.connect.base.adapter.DataListAdapter
import com.solriria.connect.data.model.MakerResponse
import com.solriria.connect.ui.main.*
import com.solriria.connect.ui.main.car.search_model.*
import com.solriria.connect.ui.main.car.search_new.viewmodel.WrapSearchViewModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarSearchTest : AppTest() {
    /**
     * JUnit creates a new test instance for each test method, so every test starts with its own
     * freshly set up MainActivity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Assertions read the search values that the fragments hand on through this activity-scoped
     * view model.
     */
    private val wrap = ViewModelProvider(activity)[WrapSearchViewModel::class.java]
    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.main_container)

    private fun openMaker(name: String): SearchModelFragment {
        waitUntil { name in texts(activity.window.decorView) }
        val list = (shown() as ListFragment).listView
        // first throws if no row holds the name, which fails the test.
        val position = (0 until list.count).first { list.getItemAtPosition(it) == name }
        // getChildAt takes a child index, so this click only hits the right row while the list is
        // shown from its first item.
        list.performItemClick(list.getChildAt(position), position, 0)
        waitUntil { shown() is SearchModelFragment }
        return shown() as SearchModelFragment
    }

    private inline fun <reified T> page(maker: String): T {
        val fragment = openMaker(maker)
        // The reified T lets the is T check run on the child fragments at run time; the tabs may
        // be added after the page is shown, hence the wait.
        waitUntil { fragment.childFragmentManager.fragments.any { it is T } }
        return fragment.childFragmentManager.fragments.first { it is T } as T
    }

    /**
     * Maps each item in the adapter's dataSet through the adapter's own getText, giving the row
     * labels in adapter order.
     */
    private fun names(list: RecyclerView) = (list.adapter as DataListAdapter<Any?>).run { dataSet.map { getText(it) } }

    private fun tap(list: RecyclerView, position: Int) {
        // A row has no view holder until the list has laid it out, so the click waits for it.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun makerTapLoadsTwoTabsAndTheUpArrowGoesBack() {
        val tabs = openMaker("トヨタ").requireView().findViewById<TabLayout>(R.id.tab_layout)
        waitUntil { tabs.tabCount == 2 }
        assertEquals("車名", tabs.getTabAt(1)!!.text)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        waitUntil { shown() is SearchMakerFragment }
    }

    @Test
    fun bodyTypesCentreTheSedanRotateAndSelectWithTheirModels() {
        val child = page<SearchModelChildFragment>("トヨタ")
        waitUntil { names(child.binding.rvModel) == listOf("クラウン", "カムリ") }
        assertEquals(listOf("ミニバン", "SUV", "セダン", "コンパクト", "ワゴン"), names(child.binding.rvBodyType))
        child.binding.slideRightNext.performClick()
        // Shifting the five names left by one gives SUV, セダン, コンパクト, ワゴン, ミニバン, whose middle entry
        // コンパクト is the expected selection.
        assertEquals("SUV コンパクト [アクア]", "${names(child.binding.rvBodyType)[0]} ${child.binding.model} ${names(child.binding.rvModel)}")
        tap(child.binding.rvBodyType, 0)
        assertEquals("セダン", child.binding.model)
        tap(child.binding.rvBodyType, 1)
        assertEquals("SUV", child.binding.model)
        // Assigning the current value back to the LiveData notifies its observers again with the
        // same list.
        ViewModelProvider(activity)[SessionViewModel::class.java].listDataSearchMakerGroupByModel.run { value = value }
    }

    @Test
    fun withoutASedanTheFirstBodyTypeIsSelected() {
        val child = page<SearchModelChildFragment>("ホンダ")
        waitUntil { child.binding.model == "ミニバン" }
    }

    @Test
    fun modelTapHandsTheSearchOnAndScrollingHidesTheChatInput() {
        // Set before the page opens so the customer code reaches the search value asserted below.
        prefs.customerCD = "C001"
        val child = page<SearchModelChildFragment>("トヨタ")
        tap(child.binding.rvModel, 1)
        assertEquals("01 0106 1 C001", wrap.searchMakerModel.value!!.run { "$maker $carModel $type $customerCd" })
        val scroll = child.binding.searchModelScrollView
        (scroll.getChildAt(0) as ViewGroup).addView(View(activity), ViewGroup.LayoutParams(1, 5000))
        waitUntil { scroll.getChildAt(0).height > 5000 }
        scroll.scrollTo(0, 100)
        waitUntil { activity.sendChatViewModel.hideInputKeyboardAndStampView.value == true }
    }

    @Test
    fun alphabetTabListsAllModelsByNameAndHandsTheSearchOn() {
        val alphabet = page<SearchAlphabetChildFragment>("ホンダ").requireView() as RecyclerView
        waitUntil { names(alphabet) == listOf("ステップワゴン", "フィット") }
        tap(alphabet, 1)
        // The alphabet tab fills tempSearchData instead, and its type stays null where the model
        // tab gave 1.
        assertEquals("0202 null", wrap.tempSearchData.value!!.run { "$carModel $type" })
    }

    @Test
    fun noResultShowsTheTimeAndItsTapSendsTheConditionToTheChat() {
        val notResult = openMaker("ミツオカ").requireView().findViewById<View>(R.id.not_result)
        waitUntil { notResult.isShown }
        // The first text must start with two digits, a colon and two more digits, then a space.
        assertTrue(texts(notResult)[0].matches(Regex("\\d\\d:\\d\\d .*")))
        notResult.performClick()
        waitUntil { activity.currentFragmentId == 3 }
    }

    @Test
    fun aFailedLoadShowsARetryThatLoadsAgain() {
        // Skips the maker list and shows a page for maker "99" directly; commitNow makes it
        // current before the next line, and a failed load is expected.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, SearchModelFragment.newInstance(MakerResponse("99", "X"))).commitNow()
        val retry = shown()!!.requireView().findViewById<View>(R.id.retry)
        waitUntil { retry.isShown }
        retry.performClick()
        // Checked right after the click, with no wait.
        assertTrue(shown()!!.requireView().findViewById<View>(R.id.loading).isShown)
    }
}
