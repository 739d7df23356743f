package com.tellarix.compass

import android.os.Looper
import androidx.core.content.FileProvider
import backend.Server
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.wechat.Wechat
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.utils.Utils
import com.tencent.qcloud.tuicore.ServiceInitializer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the back-end replacement on a free loopback port for each test and points the app at it. */
abstract class BackendTest {
    lateinit var server: Server

    @Before
    fun startServer() {
        server = Server()
        System.setProperty(BaseRequest.SERVER_SETTING, "http://127.0.0.1:" + server.start(0))
        // Android creates the manifest's content providers as the app starts; Robolectric does not.
        Robolectric.setupContentProvider(ServiceInitializer::class.java)
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(BaseRequest.SERVER_SETTING)
        // No sign-in account set by a test stays on the "device" for the next one.
        JShareInterface.setSignedInAccount(Wechat.Name, null)
        JShareInterface.setSignedInAccount(QQ.Name, null)
    }

    /** FileProvider keeps each authority's folders in a static map, but each test here has its own data folder. */
    @Before
    @After
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Utils keeps the last accepted tap's time in a static, but each test's clock starts again. */
    @Before
    fun forgetLastTap() {
        Utils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000L)
    }

    /** Idles the main looper until the condition holds: replies arrive on OkHttp's threads. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", condition())
    }
}
