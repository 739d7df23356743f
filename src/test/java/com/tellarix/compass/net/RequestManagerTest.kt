/*
 * Sends requests through RequestManager.sendRequest and checks what reaches OnRequestListener for
 * a parsed bean, a list, a server refusal, a non-JSON body, a refused or cut connection and a
 * multipart upload. The helper send blocks on a latch until a callback fires and returns that
 * callback's result as a Reply. Tests steer the outcome through CApplication.instance.uid or the
 * BaseRequest.SERVER_SETTING system property, set before sending.
 */
package com.tellarix.compass.net

import android.net.Uri
import com.tellarix.compass.BackendTest
import com.tellarix.compass.CApplication
import com.tellarix.compass.bean.UserInfo
import com.tellarix.compass.login.request.LauncherRequest
import com.tellarix.compass.my.request.MyInfoRequest
import com.tellarix.compass.my.request.UploadFileRequest
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RequestManagerTest : BackendTest() {

    private class Reply(val ok: Boolean, val response: BaseResponse<Any>)

    private fun send(request: BaseRequest, clazz: Class<*>?, isList: Boolean = false): Reply {
        /**
         * reply is written before countDown, so this thread sees it once await returns.
         */
        val latch = CountDownLatch(1)
        var reply: Reply? = null
        RequestManager.sendRequest(request, clazz, isList, object : OnRequestListener {
            override fun onRequestSuccess(request: BaseRequest, response: BaseResponse<Any>) {
                reply = Reply(true, response)
                latch.countDown()
            }

            override fun onRequestFailure(request: BaseRequest, response: BaseResponse<Any>) {
                reply = Reply(false, response)
                latch.countDown()
            }
        })
        /**
         * Fails after 15 seconds if no callback fires, rather than hanging.
         */
        assertTrue(latch.await(15, TimeUnit.SECONDS))
        return reply!!
    }

    @Test
    fun formRequestIsAnsweredIntoItsBeanWithNullAndEmptyRules() {
        CApplication.instance.uid = 1
        val request = MyInfoRequest()
        val reply = send(request, UserInfo::class.java)
        assertTrue(reply.ok)
        val user = reply.response.content as UserInfo
        assertEquals("13800000001", user.mobile)
        assertEquals("", user.etime) // null in the reply
        assertEquals(0, user.member_id) // "" in the reply
        // The two URLs differ both in host and in a trailing s on the path.
        assertTrue(request.isSameUrl("https://app.example//api/index/my_info"))
        assertFalse(request.isSameUrl("https://server.example//api/index/my_infos"))
    }

    @Test
    fun listReply() {
        // isList with String makes content a list of strings: here the compass.server address plus
        // /uploads/start.png.
        val reply = send(LauncherRequest(), String::class.java, true)
        assertTrue(reply.ok)
        assertEquals(listOf(System.getProperty("compass.server") + "/uploads/start.png"), reply.response.content)
    }

    @Test
    fun refusalReachesOnRequestFailureWithTheServersMessage() {
        CApplication.instance.uid = 99
        val reply = send(MyInfoRequest(), UserInfo::class.java)
        assertFalse(reply.ok)
        assertEquals("用户不存在", reply.response.msg)
    }

    @Test
    fun bodyThatIsNotJsonGivesMinus2() {
        // Overrides only getUrl; the body from this endpoint is expected not to parse as JSON.
        val reply = send(object : BaseRequest() {
            override fun getUrl() = "https://api.example//api/no/such_endpoint"
        }, String::class.java)
        assertEquals(-2, reply.response.code)
    }

    @Test
    fun refusedConnectionGivesMinus9999() {
        // Nothing is expected to listen on loopback port 1, so the connection is refused.
        System.setProperty(BaseRequest.SERVER_SETTING, "http://127.0.0.1:1")
        assertEquals(-9999, send(MyInfoRequest(), UserInfo::class.java).response.code)
    }

    @Test
    fun connectionLostWhileTheBodyIsReadGivesMinus9999() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
            thread {
                socket.accept().use {
                    it.getInputStream().read(ByteArray(8192))
                    // Promises 100 body bytes, sends 8, then use closes the socket, so reading the
                    // body fails after a 200 status.
                    it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"code\":".toByteArray())
                }
            }
            System.setProperty(BaseRequest.SERVER_SETTING, "http://127.0.0.1:" + socket.localPort)
            val request = MyInfoRequest()
            assertEquals(-9999, send(request, UserInfo::class.java).response.code)
            // The failed request must also leave RequestManager.requests.
            waitUntil("the request let go") { request !in RequestManager.requests }
        }
    }

    @Test
    fun multipartUploadServesTheSameBytes() {
        // Byte k holds k*7 cut to 8 bits, e.g. k=37 gives 259, stored as 3.
        val bytes = ByteArray(3000) { (it * 7).toByte() }
        val file = File(CApplication.instance.cacheDir, "photo.jpg").apply { writeBytes(bytes) }
        val reply = send(UploadFileRequest(PostFileInfo().apply {
            uri = Uri.fromFile(file)
            name = "photo.jpg"
        }), String::class.java)
        assertTrue(reply.ok)
        val url = reply.response.content as String
        // content is the uploaded file's URL, fetched synchronously with the same client and
        // compared byte for byte.
        val body = RequestManager.okHttpClient.newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        assertArrayEquals(bytes, body)
    }
}
