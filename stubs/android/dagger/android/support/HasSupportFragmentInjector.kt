// Stand-in for dagger-android-support's HasSupportFragmentInjector, which was only ever published
// for the pre-AndroidX support Fragment: the same contract, typed on androidx.fragment.app.Fragment.
package dagger.android.support

import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector

interface HasSupportFragmentInjector {
    fun supportFragmentInjector(): AndroidInjector<Fragment>
}
