package app.viewmodel

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory

/**
 * ViewModel 获取扩展函数。
 * 用于在 Activity、Fragment 和 Application 中获取对应的 ViewModel。
 */

/**
 * 在 Application 中通过 AndroidViewModelFactory 直接创建 ViewModel。
 *
 * @param clz ViewModel 的 Class 类型。
 * @return 指定类型的 ViewModel 实例。
 */
@Suppress("UNUSED")
fun <T : ViewModel> Application.createAppViewModel(clz: Class<T>): T {
    // Calls the factory directly, bypassing any ViewModelStore, so every call returns a new
    // instance that nothing clears.
    val factory = AndroidViewModelFactory(this)
    return factory.create(clz)
}

/**
 * 在 Application 中基于泛型创建 ViewModel。
 */
@Suppress("UNUSED")
inline fun <reified T : ViewModel> Application.appViewModel(): T {
    // Creates a fresh instance on each call; nothing caches or shares it.
    val factory = ViewModelProvider.AndroidViewModelFactory(this)
    return factory.create(T::class.java)
}

/**
 * 在 Activity 中获取或创建 ViewModel。
 *
 * @param clz ViewModel 的 Class 类型。
 * @return 指定类型的 ViewModel 实例。
 */
@Suppress("UNUSED")
fun <T : ViewModel> AppCompatActivity.createActivityViewModel(clz: Class<T>): T {
    // Scoped to the activity's store, so repeated calls return the same instance until the
    // activity finishes.
    val viewModelProvider = ViewModelProvider(
        this.viewModelStore,
        AndroidViewModelFactory(this.application)
    )
    return viewModelProvider.get(clz)
}

/**
 * 在 Activity 中基于泛型获取 ViewModel。
 */
@Suppress("UNUSED")
inline fun <reified T : ViewModel> AppCompatActivity.activityViewModel(): T {
    val factory = AndroidViewModelFactory(this.application)
    val viewModelProvider = ViewModelProvider(
        this.viewModelStore,
        factory
    )
    return viewModelProvider.get(T::class.java)
}

/**
 * 在 Fragment 中获取或创建 ViewModel。
 *
 * @param clz ViewModel 的 Class 类型。
 * @return 指定类型的 ViewModel 实例。
 */
@Suppress("UNUSED")
fun <T : ViewModel> Fragment.createFragmentViewModel(clz: Class<T>): T {
    // Fragment-scoped store; requireContext throws if the fragment is not attached yet.
    val factory = ViewModelProvider.AndroidViewModelFactory(this.requireContext().applicationContext as Application)
    val viewModelProvider = ViewModelProvider(
        this.viewModelStore,
        factory
    )
    return viewModelProvider.get(clz)
}

/**
 * 在 Fragment 中基于泛型获取 ViewModel。
 */
@Suppress("UNUSED")
inline fun <reified T : ViewModel> Fragment.fragmentViewModel(): T {
    // Same attachment requirement; the cast assumes the application context is an Application.
    val factory = AndroidViewModelFactory(this.requireContext().applicationContext as Application)
    val viewModelProvider = ViewModelProvider(
        this.viewModelStore,
        factory
    )
    return viewModelProvider.get(T::class.java)
}
