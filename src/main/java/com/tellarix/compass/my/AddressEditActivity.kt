/*
 * Form for adding a shipping address or editing an existing one; the mode depends on whether an
 * AddressInfo arrives under the "address_info" extra. initData fills the inputs and copies the
 * address into one EditAddressRequest. The region picker, the default toggle and confirm then
 * update that same request in place. Confirm checks the fields in order, sends the request, and
 * closes the screen after the add_address URL succeeds.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.AddressInfo
import com.tellarix.compass.databinding.ActivityAddressEditBinding
import com.tellarix.compass.my.request.EditAddressRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.CityUtil

/**
 * 添加修改地址
 */
class AddressEditActivity : BaseActivity<ActivityAddressEditBinding>(), View.OnClickListener {
    /**
     * Non-null only in edit mode; the success callback reads it to choose between the edit and add
     * toasts.
     */
    var addressInfo: AddressInfo? = null
    /**
     * Assigned in initData before any click listener is registered, so onClick never reaches it
     * uninitialized.
     */
    lateinit var editRequest: EditAddressRequest

    override fun initData() {
        setStatusBarType(3)
        // Runs before the region field gets its listener, so CityUtil is prepared before any tap
        // can call showAddress.
        CityUtil.inItCity(this)
        // Only startEdit sets this extra; start leaves it out, so data is null and the form stays
        // blank for a new address.
        var data = intent.getSerializableExtra("address_info")
        editRequest = EditAddressRequest()
        if (data != null) {
            addressInfo = data as AddressInfo
            binding.etName.setText(addressInfo!!.name)
            binding.etPhone.setText(addressInfo!!.phone)
            binding.tvArea.text =
                "${addressInfo!!.province}-${addressInfo!!.city}-${addressInfo!!.area}"
            binding.etAddress.setText(addressInfo!!.address)
            // Only the value 1 shows the default marker as selected; any other value shows it
            // unselected.
            if (addressInfo!!.ismoren == 1) binding.ivDefult.isSelected = true
            else binding.ivDefult.isSelected = false
            // The request starts as a full copy of the address, including its id, so an unchanged
            // field is resent with its old value.
            editRequest.name = addressInfo!!.name
            editRequest.phone = addressInfo!!.phone
            editRequest.province = addressInfo!!.province
            editRequest.city = addressInfo!!.city
            editRequest.area = addressInfo!!.area
            editRequest.address = addressInfo!!.address
            editRequest.ismoren = addressInfo!!.ismoren
            editRequest.id = addressInfo!!.id
        }

        binding.tvArea.setOnClickListener(this)
        binding.ivDefult.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_defult -> {
                // The view's selected state and editRequest.ismoren are flipped together, so the
                // checkmark always matches what will be sent.
                if (binding.ivDefult.isSelected) {
                    binding.ivDefult.isSelected = false
                    editRequest.ismoren = 0
                }else{
                    binding.ivDefult.isSelected = true
                    editRequest.ismoren = 1
                }
            }
            R.id.tv_area -> {
                // The keyboard is hidden before the picker opens, so the picker is not covered by
                // the soft keyboard.
                hideInput()
                CityUtil.showAddress(this, object : CityUtil.OnCitySelectListener {
                    override fun onCitySelect(province: String, city: String, area: String) {
                        // The picker writes only the region fields; name, phone and detail are
                        // read from the inputs at confirm time.
                        binding.tvArea.text = "$province-$city-$area"
                        editRequest.province = province
                        editRequest.city = city
                        editRequest.area = area
                    }
                })
            }
            R.id.tv_confirm -> {
                // Checks stop at the first empty field, so only one toast appears at a time;
                // trimming makes input made only of spaces count as empty.
                var name = binding.etName.text.toString().trim()
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入收货人")
                    return
                }
                var phone = binding.etPhone.text.toString().trim()
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号")
                    return
                }
                // The region is validated on the request, not on tvArea's text, because only the
                // initData copy or the picker fills it.
                if (TextUtils.isEmpty(editRequest.province)) {
                    showToast("请选择所在地区")
                    return
                }
                var address = binding.etAddress.text.toString().trim()
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入详细地址")
                    return
                }
                editRequest.name = name
                editRequest.phone = phone
                editRequest.address = address
                // The reply is parsed as a String; only success matters, and onRequestSuccessOnUi
                // handles it.
                sendRequest(editRequest, String::class.java, this)
            }
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // One URL check covers both modes; addressInfo being null or not decides which success
        // toast is shown before the screen closes.
        if (request.isSameUrl("https://app.example//api/shop/add_address")) {
            if (addressInfo != null) {
                showToast("修改成功")
            } else {
                showToast("添加成功")
            }
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            var intent = Intent(context, AddressEditActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startEdit(context: Context, addressInfo: AddressInfo) {
            var intent = Intent(context, AddressEditActivity::class.java)
            intent.putExtra("address_info", addressInfo)
            context.startActivity(intent)
        }
    }
}
