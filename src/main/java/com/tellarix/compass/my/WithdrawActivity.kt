/*
 * Lets the user withdraw part of their balance to a bound Alipay account. onResume fetches the
 * account on every return to the screen. Its response fills myAccountInfo, the balance text, and
 * either the bind prompt or the bound account row. The fill-all, bind and withdraw taps all read
 * myAccountInfo, so they do nothing until that response has arrived. A successful withdraw
 * response closes the screen.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.MyAccountInfo
import com.tellarix.compass.databinding.ActivityWithdrawBinding
import com.tellarix.compass.my.request.MyAccountRequest
import com.tellarix.compass.my.request.WithdrawWithAlRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse

class WithdrawActivity : BaseActivity<ActivityWithdrawBinding>(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawActivity::class.java))
        }
    }

    /**
     * Null until the account response lands, and replaced by each later one.
     */
    var myAccountInfo: MyAccountInfo? = null
    override fun initData() {
        setStatusBarType(1)
        setMarginTop(binding.rlTitle)
        binding.ivBack.setOnClickListener(this)
        binding.tvAll.setOnClickListener(this)
        binding.tvGobind.setOnClickListener(this)
        binding.tvWithdraw.setOnClickListener(this)
        binding.etMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // This is the same two-decimal trim as on the top-up screen: each delete re-enters the
            // watcher until at most two digits follow the first dot.
            override fun afterTextChanged(s: Editable) {
                val strMoney = s.toString()
                val dotIndex = strMoney.indexOf(".")
                if (dotIndex > 0) {
                    if (strMoney.length - dotIndex - 1 > 2) {
                        s.delete(dotIndex + 3, dotIndex + 4)
                    }
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in initData refreshes the balance and bind state after
        // returning from BindingAlActivity or from any other screen.
        sendRequest(MyAccountRequest(), MyAccountInfo::class.java, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            // Copies the whole balance string into the amount field, which then passes through the
            // decimal trim.
            R.id.tv_all -> myAccountInfo?.let {
                binding.etMoney.setText(it.yue)
            }
            R.id.tv_gobind -> myAccountInfo?.let {
                BindingAlActivity.start(
                    this,
                    it.zhifubao_code,
                    it.zhifubao_name
                )
            }
            R.id.tv_withdraw -> {
                myAccountInfo?.let {
                    val money = binding.etMoney.text.toString().trim()
                    // Anything that does not parse as a float is rejected, including empty input.
                    // Because let is inline, return leaves onClick itself.
                    if (money.toFloatOrNull() == null) {
                        showToast("请输入提现金额")
                        return
                    }
                    // Compares as floats: with yue "100", an entry of "100.5" is refused and "100"
                    // is allowed. The trimmed string, not the parsed value, is what gets sent.
                    if (money.toFloat() > it.yue.toFloat()) {
                        showToast("余额不足")
                        return
                    }

                    showLoading()
                    sendRequest(
                        WithdrawWithAlRequest(money),
                        String::class.java,
                        this
                    )
                }
            }
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        if (request.isSameUrl("https://api.example//api/index/zhanghu_detail")) {
            response.content?.let {
                myAccountInfo = it as MyAccountInfo
                myAccountInfo?.let {
                    binding.tvMoney.text = it.yue
                    // An empty or null Alipay code means nothing is bound, so the bind prompt
                    // shows and the bound row hides. Otherwise the code is displayed in the bound
                    // row.
                    if (TextUtils.isEmpty(it.zhifubao_code)) {
                        binding.llGobind.visibility = View.VISIBLE
                        binding.clBinded.visibility = View.GONE
                    } else {
                        binding.tvBinded.text = it.zhifubao_code
                        binding.llGobind.visibility = View.GONE
                        binding.clBinded.visibility = View.VISIBLE
                    }
                }
            }
        } else if (request.isSameUrl("https://api.example//api/index/add_tixian")) {
            showToast("提现成功")
            finish()
        }
    }


}
