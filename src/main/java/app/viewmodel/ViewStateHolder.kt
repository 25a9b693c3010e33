package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.ui.support.ContextProvider
import com.tz.baselib.api.PageState

/**
 * ViewStateHolder 接口用于统一管理 ViewModel 与 UI 之间的通信状态。
 * <p>
 * 包含消息提示、导航事件、页面加载状态及加载指示器等常用 LiveData。
 * </p>
 */
interface ViewStateHolder : ContextProvider {

    /**
     * 用于 UI 提示信息显示的 LiveData。
     */
    val message: MutableLiveData<String>

    /**
     * 页面导航事件 LiveData，用于触发activity 跳转或返回。
     */
    val navigation: MutableLiveData<Navigator.NavigationEvent>

    /**
     * 页面整体加载状态（如 LOADING / COMPLETE / FAIL 等）。
     */
    val pageState:MutableLiveData<PageState>

    /**
     * 局部加载指示器，控制 loading 显示隐藏。
     */
    val loading:MutableLiveData<Boolean>
}
