/*
 * Defines a host that exposes an app Context along with name, version, readiness, tag and
 * progress. attach stores a host in one shared companion field, and current and instance read it
 * back.
 */
package app.context

import android.content.Context
import app.base.Identified
import app.base.Progressive
import app.base.Startable
import app.base.Tagged

/**
 * 应用上下文主机接口，扩展了父级接口。
 */
interface AppContextHost : Identified, Startable, Tagged, Progressive {
    /**
     * 应用的 Context。
     */
    val ctx: Context

    /**
     * 将传入的实例设为全局主机实例。
     * @param instance 新的主机实例
     */
    fun attach(instance: AppContextHost) = setHostInstance(instance)

    companion object {
        /**
         * 全局主机实例的伴生对象属性。
         * 用于在应用运行期间共享 AppContextHost 的实例。
         */
        var instance: AppContextHost? = null

        // Returns null until a host is assigned, for example through attach.
        fun current(): AppContextHost? = instance

        fun instance(): AppContextHost? = instance
    }

}
