/*
 * Copies session data from incoming chat notifications into plain intent extras and wires
 * annotated activity methods to instant-messaging data streams. One application-wide lifecycle
 * callback does both steps each time an activity is created. The first step runs for every
 * activity; the second runs only for AppCompatActivity instances. In the second step, each
 * IMSubscribe value picks a view model from the activity's ViewModelStore, calls its registration
 * step, and observes one of its LiveData fields. Each value that field emits is passed to the
 * annotated method by reflection.
 */
package com.selmetia.imlib.reflection

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.other.IMSubscribeEnum
import com.selmetia.imlib.viewmodel.ChatRoomViewModel
import com.selmetia.imlib.viewmodel.IMViewModel
import com.selmetia.imlib.viewmodel.RecentContactViewModel

/**
 * IMKit系统初始化类, 用来对IMKit所有Activity提供监听
 */
class InitIMAnnotaion(app: Application) {
    /**
     * Each instance adds its own callback, so constructing this class more than once makes every
     * activity run both steps once per instance, including duplicate observers.
     */
    init {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // A notification-launched activity carries a list of messages under this key; only
                // its first entry is used, turned into sessionId and sessionType extras on the
                // same intent.
                if (activity.intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                    val list =
                        activity.intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") as List<IMMessage>
                    // An empty list yields no first entry, so no extras are added and the intent
                    // stays unchanged.
                    list.firstOrNull()?.let {
                        ITzMessage(it).apply {
                            val sessionId = this.sessionId
                            activity.intent.putExtra("sessionId", sessionId)
                            val sessionType = this.sessionType
                            // The type is stored as its enum ordinal, not as the enum itself, so
                            // readers must map it back by position; reordering the enum constants
                            // changes what stored values mean. A null type is stored as a null
                            // extra.
                            activity.intent.putExtra("sessionType", sessionType?.ordinal)
                        }
                    }
                }
                // Plain Activity instances have no lifecycleScope or ViewModelStore of the kind
                // used below, so they get only the extra copying above.
                if (activity is AppCompatActivity) {
                    findAnnotaion(activity)
                }
            }

            // This and the remaining callbacks are left empty; all work happens on creation.
            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }


    /**
     * Public so it can also be called directly for an AppCompatActivity that was not created
     * through the callback.
     */
    fun findAnnotaion(activity: AppCompatActivity) {
        // The scan is suspended until the lifecycle is at least CREATED, and it is cancelled with
        // the scope when the activity is destroyed.
        activity.lifecycleScope.launchWhenCreated {
            // methods returns only public methods, inherited ones included, so an annotated method
            // must be public to be found. Each match must take exactly one parameter compatible
            // with the observed value, or invoke throws at emission time.
            activity.javaClass.methods.forEach { method ->
                if (method.isAnnotationPresent(IMSubscribe::class.java)) {
                    val annotation = method.getAnnotation(IMSubscribe::class.java)
                    method.isAccessible = true

                    // One method may list several values; each value adds a separate observer, so
                    // the method receives values from every listed stream.
                    annotation.value.forEach { value ->
                    when (value) {
                        IMSubscribeEnum.LOGIN_STATUS -> {
                            // The same store and class always return one shared instance per
                            // activity, so every branch below that asks for ChatRoomViewModel
                            // works on that one object. LOGIN_STATUS and SYSTEM_MESSAGE likewise
                            // share one IMViewModel.
                            val viewModel =
                                ViewModelProvider(
                                    activity.viewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory(activity.application)
                                )[IMViewModel::class.java]
                            viewModel.registLogin()
                            // observe ties delivery to the activity lifecycle: values arrive only
                            // while it is at least started, and the observer is removed on
                            // destroy.
                            viewModel.loginStatus.observe(activity) {
                                method.invoke(activity, it)
                            }
                        }
                        IMSubscribeEnum.ALL_MESSAGE -> {
                            // The four message branches read sessionId and sessionType from the
                            // activity, so they require IMControllerApi; an activity that does not
                            // implement it silently gets no subscription.
                            if (activity is IMControllerApi) {
                                val viewModel =
                                    ViewModelProvider(
                                        activity.viewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory(activity.application)
                                    )[ChatRoomViewModel::class.java]
                                viewModel.regist

                                // The subscription kind is passed along with the session. When one
                                // method lists several message kinds, initSession is called once
                                // per kind on the same shared view model, in annotation order.
                                viewModel.initSession(
                                    activity.sessionId,
                                    activity.sessionType,
                                    IMSubscribeEnum.ALL_MESSAGE
                                )

                                // All four message kinds observe the same sessionMessage field, so
                                // methods subscribed to different kinds in one activity receive
                                // the same emissions.
                                viewModel.sessionMessage.observe(activity) {
                                    method.invoke(activity, it)
                                }
                            }
                        }
                        IMSubscribeEnum.MIX_MESSAGE -> {
                            if (activity is IMControllerApi) {
                                val viewModel =
                                    ViewModelProvider(
                                        activity.viewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory(activity.application)
                                    )[ChatRoomViewModel::class.java]
                                viewModel.regist

                                viewModel.initSession(
                                    activity.sessionId,
                                    activity.sessionType,
                                    IMSubscribeEnum.MIX_MESSAGE
                                )

                                viewModel.sessionMessage.observe(activity) {
                                    method.invoke(activity, it)
                                }
                            }
                        }
                        IMSubscribeEnum.DIRECT_MESSAGE -> {
                            if (activity is IMControllerApi) {
                                val viewModel =
                                    ViewModelProvider(
                                        activity.viewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory(activity.application)
                                    )[ChatRoomViewModel::class.java]
                                viewModel.regist

                                viewModel.initSession(
                                    activity.sessionId,
                                    activity.sessionType,
                                    IMSubscribeEnum.DIRECT_MESSAGE
                                )

                                viewModel.sessionMessage.observe(activity) {
                                    method.invoke(activity, it)
                                }
                            }
                        }
                        IMSubscribeEnum.CLASSIFY_MESSAGE -> {
                            if (activity is IMControllerApi) {
                                val viewModel =
                                    ViewModelProvider(
                                        activity.viewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory(activity.application)
                                    )[ChatRoomViewModel::class.java]
                                viewModel.regist

                                viewModel.initSession(
                                    activity.sessionId,
                                    activity.sessionType,
                                    IMSubscribeEnum.CLASSIFY_MESSAGE
                                )

                                viewModel.sessionMessage.observe(activity) {
                                    method.invoke(activity, it)
                                }
                            }
                        }
                        IMSubscribeEnum.SYSTEM_MESSAGE -> {
                            val viewModel =
                                ViewModelProvider(
                                    activity.viewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory(activity.application)
                                )[IMViewModel::class.java]
                            // Unlike the message branches, this needs no session, so it works for
                            // any AppCompatActivity.
                            viewModel.registSystemMessage()
                            viewModel.systemMessage.observe(activity) {
                                method.invoke(activity, it)
                            }
                        }
                        // Recent contacts come from their own view model and need no session data
                        // from the activity.
                        IMSubscribeEnum.RECENT_CONTACT -> {
                            val viewModel =
                                ViewModelProvider(
                                    activity.viewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory(activity.application)
                                )[RecentContactViewModel::class.java]
                            viewModel.regist
                            viewModel.recentContact.observe(activity) {
                                method.invoke(activity, it)
                            }
                        }
                        // This reuses the shared ChatRoomViewModel but does not call initSession,
                        // so it does not depend on IMControllerApi.
                        IMSubscribeEnum.ATTACH_PROGRESS -> {
                            val viewModel =
                                ViewModelProvider(
                                    activity.viewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory(activity.application)
                                )[ChatRoomViewModel::class.java]
                            viewModel.registProgress
                            viewModel.progress.observe(activity) {
                                method.invoke(activity, it)
                            }
                        }
                        // This also uses the shared ChatRoomViewModel instance, so userInfo
                        // reflects whatever other branches or code have done to that object.
                        IMSubscribeEnum.USER_INFO -> {
                            val viewModel =
                                ViewModelProvider(
                                    activity.viewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory(activity.application)
                                )[ChatRoomViewModel::class.java]
                            // Unlike the other branches, no registration call is made here, so
                            // values arrive only if something else feeds userInfo.
                            viewModel.userInfo.observe(activity) {
                                method.invoke(activity, it)
                            }
                        }
                    }
                    }
                }
            }
        }
    }

}
