/*
 * Declares which activities and fragments Dagger can inject through dagger.android. Each activity
 * gets a generated subcomponent that includes FragmentBuildersModule. As a result, the five
 * fragments listed there can be injected while hosted by either activity, which is how
 * BaseActivity's fragment injector finds them. A fragment left out of FragmentBuildersModule has
 * no injector there.
 */
package com.solriria.connect.di

import com.solriria.connect.ui.main.MainActivity
import com.solriria.connect.ui.main.car.search_model.SearchMakerFragment
import com.solriria.connect.ui.main.car.search_model.SearchModelChildFragment
import com.solriria.connect.ui.main.car.search_model.SearchModelFragment
import com.solriria.connect.ui.main.mypage.MyPageFragment
import com.solriria.connect.ui.main.mypage.UnsubscribeAccountFragment
import com.solriria.connect.ui.other.OtherActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuildersModule {
    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    abstract fun contributeOtherActivity(): OtherActivity
}

@Module
abstract class FragmentBuildersModule {
    @ContributesAndroidInjector
    abstract fun contributeSearchMakerFragment(): SearchMakerFragment

    @ContributesAndroidInjector
    abstract fun contributeSearchModelFragment(): SearchModelFragment

    @ContributesAndroidInjector
    abstract fun contributeSearchModelChildFragment(): SearchModelChildFragment

    @ContributesAndroidInjector
    abstract fun contributeMyPageFragment(): MyPageFragment

    @ContributesAndroidInjector
    abstract fun contributeUnsubscribeAccountFragment(): UnsubscribeAccountFragment
}
