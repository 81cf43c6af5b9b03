package com.lanrotro.basicmodule.router

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.lanrotro.basicmodule.H5Activity
import com.lanrotro.basicmodule.happy_call.invite_friend.my_friend.MyFriendActivity
import com.lanrotro.core.emulator.EmulatorActivity

/**
 * Route by path. No route is generated at build time here (no @Route processing), so the routes
 * are registered with ARouter on first use. The invite screen is the friend list with its invite
 * share.
 */
object RouterHelper {

    private var registered = false

    @JvmStatic
    fun build(path: String): Postcard {
        registerRoutes()
        // No interceptor service is registered, so the postcard skips the interceptor chain.
        return ARouter.getInstance().build(path).greenChannel()
    }

    @JvmStatic
    fun start(path: String) {
        build(path).navigation()
    }

    @Synchronized
    private fun registerRoutes() {
        if (registered) return
        addRoute(RouterPaths.H5_PATH, H5Activity::class.java)
        addRoute(RouterPaths.INVITE_FRIEND_PATH, MyFriendActivity::class.java)
        addRoute(RouterPaths.EMULATOR_PATH, EmulatorActivity::class.java)
        registered = true
    }

    /** One ARouter group per path: the group is the path's first segment. */
    private fun addRoute(path: String, destination: Class<*>) {
        val group = path.substring(1, path.indexOf('/', 1))
        ARouter.getInstance().addRouteGroup { routes ->
            routes[path] = RouteMeta.build(RouteType.ACTIVITY, destination, path, group, -1, Int.MIN_VALUE)
        }
    }
}
