/*
 * Fragment counterpart of BaseActivity: it inflates its view binding by reflection in onCreateView
 * and calls initData from onViewCreated, with viewCreated true until onDestroyView. onAttach
 * records the host as baseActivity, and the toast and loading helpers forward to it. Reading
 * locationPermissionRequest borrows the host's launcher and enrolls the fragment as a permission
 * listener, which onPermissionRequest undoes. Request results are posted to the host's UI thread
 * and then handled by the open OnUi methods.
 */
package com.tellarix.compass.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.net.OnRequestListener
import com.tellarix.compass.net.RequestManager
import com.tellarix.compass.utils.StatusBarUtil
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VB: ViewBinding> : Fragment(),OnPermissionRequestListener , OnRequestListener {

    lateinit var binding: VB
    //是否初始化成功
    var viewCreated=false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val type=javaClass.genericSuperclass
        // The cast is unchecked, so the concrete fragment must extend BaseFragment directly with
        // its binding type, or onCreateView throws.
        val clz=(type as ParameterizedType).actualTypeArguments[0] as Class<*>
        val inflate: Method =
            clz.getMethod("inflate",
                LayoutInflater::class.java, ViewGroup::class.java,Boolean::class.java)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding= inflate.invoke(null, layoutInflater,container,false) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initData so code in initData already sees the view as created.
        viewCreated=true
        initData()
    }

    var baseActivity:BaseActivity<*>?=null

    /**
     * Each read adds this fragment once, and onPermissionRequest removes one entry on the next
     * result. Returns null before onAttach or when not hosted by a BaseActivity.
     */
    val locationPermissionRequest: ActivityResultLauncher<Array<String>>?
        get() {
        baseActivity?.let {
            it.onPermissionRequestListener.add(this)
            return it.locationPermissionRequest
        }
        return null
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a BaseActivity makes this cast throw; only a null activity leaves
        // baseActivity null.
        baseActivity= activity as BaseActivity<*>?
    }

    abstract fun initData()

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated=false
    }

    open fun isSelected() {
    }

    /**
     * These helpers require onAttach to have run, since baseActivity is dereferenced with !!.
     */
    fun showToast(strRes: Int) {
        baseActivity!!.showToast(resources.getString(strRes))
    }

    fun showToast(msg: String?) {
        baseActivity!!.showToast(msg)
    }

    fun showLoading() {
        baseActivity!!.showLoading()
    }

    fun hideLoading() {
        baseActivity!!.hideLoading()
    }


    /**
     * Left, right and bottom padding are reset to 0, as in BaseActivity.
     */
    fun setPaddingTop(v: View) {
        v.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0)
    }


    /**
     * 根据状态栏高度设置顶部margin
     * @param v 需要设置的view
     */
    fun setMarginTop(v: View) {
        val layoutParams=v.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.topMargin = StatusBarUtil.getStatusBarHeight()

        } else if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.topMargin = StatusBarUtil.getStatusBarHeight()
        }
    }
    override fun onPermissionRequest(permissions: Map<String, Boolean>) {
        baseActivity?.let {
            it.onPermissionRequestListener.remove(this)
        }
    }

    fun sendRequest(
        baseRequest: BaseRequest,
        clazz: Class<*>?,
        listener: OnRequestListener
    ) {
        RequestManager.sendRequest(baseRequest, clazz, false, listener)
    }

    fun sendRequestForList(
        baseRequest: BaseRequest,
        clazz: Class<*>?,
        listener: OnRequestListener
    ) {
        RequestManager.sendRequest(baseRequest, clazz, true, listener)
    }

    override fun onRequestFailure(request: BaseRequest, response: BaseResponse<Any>) {
        // If the fragment is detached, activity is null and the result is dropped without calling
        // the OnUi handler.
        activity?.runOnUiThread { onRequestFailureOnUi(request, response) }
    }

    override fun onRequestSuccess(request: BaseRequest, response: BaseResponse<Any>) {
        activity?.runOnUiThread { onRequestSuccessOnUi(request, response) }
    }

    open fun onRequestFailureOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        hideLoading()
        showToast(response.msg)


    }

    open fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        // Unlike BaseActivity, success handling here only hides the loading dialog.
        hideLoading()

    }
}
