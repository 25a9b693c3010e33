/*
 * Gives every ViewModel one MutableLiveData per UI concern. A screen observes message, navigation,
 * pageState and loading, while subclasses only post values. ctx is always null here, so a subclass
 * must override it to supply a Context.
 */
package com.tz.baselib.provider

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.viewmodel.LoadingView
import app.viewmodel.MessageView
import app.viewmodel.Navigator
import app.viewmodel.PageStateView
import app.viewmodel.ViewStateHolder
import com.tz.baselib.api.PageState

/**
 * ViewModel 基类：提示信息、导航、页面状态、加载指示都以 LiveData 交给页面观察
 */
abstract class BaseViewModel : ViewModel(), ViewStateHolder, Navigator, PageStateView, LoadingView, MessageView {
    override val ctx: Context? = null
    override val message = MutableLiveData<String>()
    override val navigation = MutableLiveData<Navigator.NavigationEvent>()
    override val pageState = MutableLiveData<PageState>()
    override val loading = MutableLiveData<Boolean>()
}
