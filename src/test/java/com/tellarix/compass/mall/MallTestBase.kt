package com.tellarix.compass.mall

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.tellarix.compass.BackendTest
import com.tellarix.compass.CApplication
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.net.OnRequestListener
import com.tellarix.compass.net.RequestManager
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Signed in as the seed's user 1; helpers to drive the mall's screens. */
abstract class MallTestBase : BackendTest() {

    @Before
    fun signIn() {
        CApplication.instance.uid = 1
    }

    /** Waits while the main looper's clock runs on (layout, animations, delayed posts). */
    fun settle(what: String, condition: () -> Boolean) = waitUntil(what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    fun <A : Activity> start(cls: Class<A>, intent: Intent = Intent()): A =
        Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** The screen the app started last. */
    fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The row at position, once laid out. */
    fun RecyclerView.item(position: Int): View {
        settle("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun <V : View> View.find(id: Int): V = findViewById<V>(id)!!

    /** Taps the view showing text under root (or the clickable view holding it). */
    fun tap(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(root)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun row(table: String, id: Int): JsonObject = server.db.find(table, "id", id)

    fun rows(table: String, field: String, value: Any): List<JsonObject> = server.db.where(table, field, value)

    /** Sends a request as the screens do and answers its reply, success or not. */
    fun call(request: BaseRequest, clazz: Class<*>? = String::class.java): BaseResponse<Any> {
        var reply: BaseResponse<Any>? = null
        RequestManager.sendRequest(request, clazz, false, object : OnRequestListener {
            override fun onRequestSuccess(request: BaseRequest, response: BaseResponse<Any>) {
                reply = response
            }

            override fun onRequestFailure(request: BaseRequest, response: BaseResponse<Any>) {
                reply = response
            }
        })
        waitUntil("reply to $request") { reply != null }
        return reply!!
    }
}
