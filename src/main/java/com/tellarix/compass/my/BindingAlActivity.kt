/*
 * Collects a payment account and a personal name and submits them to bind that account. start
 * passes an existing account and name, which initData prefills. Tapping tv_add checks both fields,
 * copies them into the single BindingAlRequest built in initData and sends it. When the success
 * callback matches the binding endpoint, a toast confirms and the screen closes.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.databinding.ActivityBindingAlBinding
import com.tellarix.compass.my.request.BindingAlRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse

class BindingAlActivity : BaseActivity<ActivityBindingAlBinding>(), View.OnClickListener {
    var name: String? = null;
    var code: String? = null;
    override fun initData() {
        setStatusBarType(3);
        code = intent.getStringExtra("zhifubao_code");
        name = intent.getStringExtra("zhifubao_name");
        request = BindingAlRequest();
        binding.ivBack.setOnClickListener(this);
        binding.tvAdd.setOnClickListener(this);
        // Prefill needs both extras; start always supplies both because its parameters are
        // non-null Strings.
        if (code!=null&&name!=null){
            binding.etAccount.setText(code);
            binding.etName.setText(name);
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish();
            }
            R.id.tv_add -> {
                // Inputs are trimmed, so a whitespace-only entry counts as empty and stops the
                // send with a toast.
                val account = binding.etAccount.text.toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showToast("请输入支付宝账号");
                    return;
                }
                // This local name shadows the field, so the field keeps the value passed in at
                // launch.
                val name = binding.etName.text.toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入个人姓名");
                    return;
                }
                // The same request object is refilled on each tap, so a second tap resends with
                // the latest inputs.
                request.zhifubao_code = account;
                request.zhifubao_name = name;
                sendRequest(request, String::class.java, this);
            }
        }
    }

    /**
     * Assigned in initData before the click listeners are set, so onClick finds it initialised.
     */
    lateinit var request: BindingAlRequest;

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response);
        // Only the binding endpoint's response shows the toast and closes the screen; other
        // successful requests get only the base handling.
        if (request.isSameUrl("https://app.example//api/index/bangding_zfb")){
            showToast("绑定成功");
            finish();
        }
    }

    companion object{
        @JvmStatic
        fun start(context: Context,zhifubao_code:String,zhifubao_name:String) {
            val intent = Intent(context, BindingAlActivity::class.java);
            intent.putExtra("zhifubao_code",zhifubao_code);
            intent.putExtra("zhifubao_name",zhifubao_name);
            context.startActivity(intent);
        }
    }


}
