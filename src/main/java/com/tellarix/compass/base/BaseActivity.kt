/*
 * Base activity that creates its view binding by reflection and offers shared helpers for the
 * status bar, toasts, the loading dialog, the soft keyboard, permission requests and network
 * calls. onCreate inflates the binding named by the subclass's type argument, sets it as content,
 * then calls initData. Requests go through RequestManager, usually with this activity as listener;
 * results are posted to the UI thread and handled by the open OnUi methods, which hide the loading
 * dialog. getYears stores a TextView that onRequestSuccessOnUi fills when a yang_to_yin response
 * arrives.
 */
package com.tellarix.compass.base

import android.text.TextUtils
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.tellarix.compass.R
import com.tellarix.compass.compass.request.YearsRequest
import com.tellarix.compass.dialog.LoadingDialog
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.net.OnRequestListener
import com.tellarix.compass.net.RequestManager
import com.tellarix.compass.utils.StatusBarUtil
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * The direct subclass must pass its generated binding class as VB, since onCreate reads that type
 * argument from the generic superclass.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), OnRequestListener {

    lateinit var binding: VB

    /**
     * Created on the first showLoading and reused afterwards.
     */
    var loadingDialog: LoadingDialog? = null
    var toast: Toast? = null

    /**
     * Set by getYears; it must be set before a yang_to_yin response reaches onRequestSuccessOnUi.
     */
    lateinit var tvYear: TextView

    var onPermissionRequestListener = ArrayList<OnPermissionRequestListener>()

    /**
     * Registered as a field initializer, which meets the AndroidX rule that result launchers are
     * registered before the activity is started.
     */
    val locationPermissionRequest: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        // 遍历副本，监听器回调中可能将自身从列表移除
        ArrayList(onPermissionRequestListener).forEach {
            it.onPermissionRequest(permissions!!)
        }
        // The activity's own hook gets the same result map after every listener.
        onRequestPermissionsListener(permissions!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = javaClass.genericSuperclass
        // For class MainActivity : BaseActivity<ActivityMainBinding>(), clz is
        // ActivityMainBinding; if the subclass is not directly parameterized, binding stays unset
        // and no content view is set, yet initData still runs.
        if (type is ParameterizedType) {
            val clz = type.actualTypeArguments[0] as Class<*>
            val inflate: Method =
                clz.getMethod("inflate", LayoutInflater::class.java)
            binding = inflate.invoke(null, layoutInflater) as VB
            setContentView(binding.root)
        }
        initData()
    }

    abstract fun initData()

    fun onRequestPermissionsListener(permissions: Map<String,Boolean>) {

    }


    fun showLoading() {
        if (loadingDialog == null) loadingDialog = LoadingDialog(this, false)
        // Skips show when the dialog is already visible, so repeated calls keep a single dialog on
        // screen.
        if (loadingDialog != null && !loadingDialog!!.isShowing) loadingDialog!!.show()
    }

    fun hideLoading() {
        if (loadingDialog != null) loadingDialog!!.dismiss()
    }


    /**
     * 设置状态栏模式(目前仅支持以下三种)
     *
     * @param type 1：沉浸式状态栏
     *             2：非沉浸式，状态栏页面背景色
     *             3：非沉浸式，状态栏白色背景
     */
    fun setStatusBarType(type: Int) {

        when (type) {
            1 -> {
                StatusBarUtil.setImmersiveStatusBar(this, true)
            }
            2 -> {
                window.statusBarColor = ContextCompat.getColor(this, R.color.pageBgColor)
                StatusBarUtil.setStatusBarTextColor(this, true)
            }
            3 -> {
                window.statusBarColor = ContextCompat.getColor(this, R.color.white)
                StatusBarUtil.setStatusBarTextColor(this, true)
            }
        }
    }

    /**
     * 根据状态栏高度设置顶部padding
     * @param v 需要设置的view
     */
    fun setPaddingTop(v: View) {
        // Left, right and bottom padding are reset to 0.
        v.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0)
    }

    /**
     * 根据状态栏高度设置顶部margin
     * @param v 需要设置的view
     */
    fun setMarginTop(v: View) {
        val layoutParams=v.layoutParams
        // Only LinearLayout and ConstraintLayout params receive the margin; other parent types are
        // left as they are.
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.topMargin = StatusBarUtil.getStatusBarHeight()

        } else if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.topMargin = StatusBarUtil.getStatusBarHeight()
        }
    }

    open fun showToast(strRes: Int) {
        showToast(resources.getString(strRes))
    }

    open fun showToast(msg: String?) {
        // A null or empty message shows nothing and leaves any current toast on screen; otherwise
        // the previous toast is cancelled so the new one replaces it.
        if (!TextUtils.isEmpty(msg)) {
            toast?.cancel()
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast?.setGravity(Gravity.CENTER, 0, 0)
            toast?.show()
        }
    }

    open fun showInput(et: EditText) {
        et.requestFocus()
        //显示输入法
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    //隐藏软键盘
    protected open fun hideInput() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null before the window's decor view exists, in which case nothing
        // is hidden.
        val v = window.peekDecorView()
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    fun sendRequest(
        baseRequest: BaseRequest,
        clazz: Class<*>?,
        listener: OnRequestListener?
    ) {
        RequestManager.sendRequest(baseRequest, clazz, false, listener)
    }

    fun sendRequestForList(
        baseRequest: BaseRequest,
        clazz: Class<*>?,
        listener: OnRequestListener?
    ) {
        RequestManager.sendRequest(baseRequest, clazz, true, listener)
    }

    override fun onRequestFailure(request: BaseRequest, response: BaseResponse<Any>) {
        // runOnUiThread runs the block at once when already on the main thread, otherwise posts it
        // there.
        runOnUiThread { onRequestFailureOnUi(request, response) }
    }

    override fun onRequestSuccess(request: BaseRequest, response: BaseResponse<Any>) {
        runOnUiThread { onRequestSuccessOnUi(request, response) }
    }

    open fun onRequestFailureOnUi(request: BaseRequest, response: BaseResponse<Any>) {
            hideLoading()
            showToast(response.msg)


    }

    open fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        // The response content is cast to String, matching the String class that getYears passes
        // with its request.
        if (request.isSameUrl("https://api.example//api/Index/yang_to_yin")) {
            tvYear.text = response.content as String
        }
        hideLoading()

    }

    override fun onDestroy() {
        super.onDestroy()
        RequestManager.cancel(this)
    }

    fun getYears(date: String, tvYears: TextView) {
        // Only one target is held, so a second call before the first reply arrives sends both
        // results to the newer TextView.
        tvYear = tvYears
        val request = YearsRequest(date)
        sendRequest(request, String::class.java, this)
    }


}
