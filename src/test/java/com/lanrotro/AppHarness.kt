package com.lanrotro

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lanrotro.basicmodule.db.first.SpFirst
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.entity.UserInfoBean
import com.lanrotro.basicmodule.happy_call.lolgin.LoginViewModel
import com.lanrotro.stub.server.BackendServer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.sun.net.httpserver.HttpServer
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.bridge.BridgeService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.InetSocketAddress
import java.time.Duration

/** Runs the app as Android would under Robolectric, against the backend replacement on this machine. */
object AppHarness {

    /** One backend for the whole run; every backend request goes to it through the app.backend setting. */
    val backend: BackendServer by lazy {
        BackendServer().also { System.setProperty("app.backend", it.start()) }
    }

    init {
        backend
    }

    /**
     * A returning user: the disclaimer was accepted and the app's own login (LoginViewModel, as SplashActivity runs it) signed
     * this device in with the backend, which creates the user on first sight. Returns the stored user.
     */
    fun signIn(inviteCode: String = ""): UserInfoBean {
        SpFirst.saveKnow()
        LoginViewModel().login(inviteCode) { SpUser.saveUserInfo(it) }
        check(waitFor { SpUser.checkLogin() }) { "login failed" }
        return SpUser.getUserInfo()
    }

    /** ARouter's init runs once per JVM, so it keeps the first test's Application: point it at this test's. */
    fun routeFromThisApp() = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())

    /**
     * AndPermission asks through its BridgeService, declared in the manifest. Robolectric binds no declared service by
     * itself, so the service's binder is handed on here as Android would.
     */
    fun bindPermissionBridge() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(AndPermission.bridgeAction(app, null)).setPackage(app.packageName)
        val declared = app.packageManager.resolveService(intent, 0)!!.serviceInfo // Android binds only a declared service
        val binder = Robolectric.buildService(BridgeService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(declared.packageName, declared.name), binder)
    }

    /** Runs [block] while every backend request is answered with an error page instead of the backend's JSON. */
    fun <T> errorPage(block: () -> T): T {
        val page = "<html><body>502 Bad Gateway</body></html>".toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex -> ex.sendResponseHeaders(200, page.size.toLong()); ex.responseBody.use { it.write(page) } }
        server.start()
        val address = System.setProperty("app.backend", "http://127.0.0.1:${server.address.port}")
        try {
            return block()
        } finally {
            System.setProperty("app.backend", address)
            server.stop(0)
        }
    }

    /**
     * A pull to refresh as [layout] reports it: it is refreshing and its listener runs. (Its own pull animation does not
     * run under Robolectric.)
     */
    fun pullToRefresh(layout: SmartRefreshLayout) {
        val field = { name: String -> SmartRefreshLayout::class.java.getDeclaredField(name).apply { isAccessible = true } }
        field("mState").set(layout, RefreshState.Refreshing)
        (field("mRefreshListener").get(layout) as OnRefreshListener).onRefresh(layout)
    }

    /** Pulls [layout] to refresh while the backend answers an error page; true once the spinner has stopped again. */
    fun refreshFailing(layout: SmartRefreshLayout): Boolean = errorPage {
        pullToRefresh(layout)
        waitFor { !layout.isRefreshing }
    }

    /** Lets the main looper and the network threads work until [done] holds (or the time is up), moving the clock by [stepMs] each turn. */
    fun waitFor(seconds: Int = 10, stepMs: Long = 50, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Advances the main looper's clock by [ms], running what falls due. */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup()

    /** Starts the activity that [from] asked Android to start last, as Android would. */
    fun next(from: Activity): ActivityController<out Activity>? {
        var intent = shadowOf(from).nextStartedActivity ?: return null
        while (intent.component == null) intent = shadowOf(from).nextStartedActivity ?: return null // e.g. a permission request
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return launch(cls, intent)
    }

    /** The dialogs shown over [activity] now, including those of its fragments. */
    fun dialogs(activity: FragmentActivity): List<DialogFragment> =
        fragments(activity.supportFragmentManager).filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + if (it.isAdded) fragments(it.childFragmentManager) else emptyList() }

    /** The texts a user sees on a view tree. */
    fun texts(view: View?): List<String> = when {
        view == null || !view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString().trim().replace('\n', ' ')).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What the user sees: the activity's texts, then each dialog's. */
    fun screen(activity: FragmentActivity): String = buildString {
        append(activity.javaClass.simpleName).append(": ").append(texts(activity.window.decorView).joinToString(" | "))
        dialogs(activity).forEach { append("\n  [").append(it.javaClass.simpleName).append("] ").append(texts(it.dialog!!.window!!.decorView).joinToString(" | ")) }
    }

    fun click(root: View, text: String) {
        find(root) { it is TextView && it.text.toString().trim() == text && it.isShown }!!.performClick()
        idle()
    }

    fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }
}
