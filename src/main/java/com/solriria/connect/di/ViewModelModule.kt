/*
 * Builds ViewModels through Dagger. Each @Binds @IntoMap method adds a ViewModel class and its
 * provider to a map keyed by ViewModelKey. AppViewModelFactory, bound as the
 * ViewModelProvider.Factory, creates a requested class from that map.
 */
package com.solriria.connect.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solriria.connect.ui.main.car.search_model.viewmodel.SearchModelViewModel
import com.solriria.connect.ui.main.car.search_new.viewmodel.WrapSearchViewModel
import com.solriria.connect.ui.main.mypage.MyCarDetailInfoViewModel
import com.solriria.connect.ui.main.mypage.MyPageViewModel
import com.solriria.connect.ui.main.sendChat.SendChatViewModel
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.reflect.KClass

@MapKey
@Target(AnnotationTarget.FUNCTION)
annotation class ViewModelKey(val value: KClass<out ViewModel>)

@Singleton
class AppViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        creators[modelClass]?.get() as T? ?: throw IllegalArgumentException("unknown model class $modelClass")
}

@Module
abstract class ViewModelModule {
    @Binds
    abstract fun bindViewModelFactory(factory: AppViewModelFactory): ViewModelProvider.Factory

    /**
     * Five ViewModels are bound; a new one needs a method like these.
     */
    @Binds @IntoMap @ViewModelKey(SearchModelViewModel::class)
    abstract fun bindSearchModelViewModel(viewModel: SearchModelViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(WrapSearchViewModel::class)
    abstract fun bindWrapSearchViewModel(viewModel: WrapSearchViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SendChatViewModel::class)
    abstract fun bindSendChatViewModel(viewModel: SendChatViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(MyPageViewModel::class)
    abstract fun bindMyPageViewModel(viewModel: MyPageViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(MyCarDetailInfoViewModel::class)
    abstract fun bindMyCarDetailInfoViewModel(viewModel: MyCarDetailInfoViewModel): ViewModel
}
