/*
 * Edits one piece of text and returns it to the calling activity as a result. start() launches
 * this screen for a result with input_type and the current content. On submit, the trimmed text is
 * sent back under "content_txt" with RESULT_OK. Type 1 uses the multi-line introduce field with a
 * character counter, and every other type uses the name field; type 2 only changes the title. Back
 * closes the screen without setting a result.
 */
package com.tellarix.compass.my

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.databinding.ActivityInputBinding
import com.tellarix.compass.widget.SimpleTextWatcher

class InputActivity : BaseActivity<ActivityInputBinding>(), View.OnClickListener {

    /**
     * Type 1 selects the introduce field. Type 2 only retitles the screen. Any other value keeps
     * the layout's default name field.
     */
    var inputType = 0

    override fun initData() {
        setStatusBarType(3)
        inputType = intent.getIntExtra("input_type", 0)
        val contentTxt = intent.getStringExtra("content")

        // Both fields are filled with the same text, so whichever field is visible shows the
        // current content.
        binding.etInputname.setText(contentTxt)
        binding.etInputIntroduce.setText(contentTxt)
        // A null content shows 0/100. The 100 is only displayed here and is not enforced by this
        // code.
        binding.tvCount.text = "${contentTxt?.length ?: 0}/100"

        when(inputType) {
            1 -> {
                // 自我介绍
                binding.llIntroduce.visibility = View.VISIBLE
                binding.llName.visibility = View.GONE
                binding.tvTitle.text = "自我介绍"
            }
            2 -> {
                // 邀请码
                binding.tvTitle.text = "邀请码"
            }
        }
        binding.ivBack.setOnClickListener(this)
        binding.ivDel.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)

        binding.etInputIntroduce.addTextChangedListener(object: SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // The counter is blanked while the text changes, and afterTextChanged rewrites it
                // right away. For example, typing "abc" shows 3/100.
                binding.tvCount.text = ""
            }

            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                binding.tvCount.text = "${binding.etInputIntroduce.text.toString().length}/100"
            }
        })
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_del -> {
                // Clears only the name field, even when the introduce field is the one shown.
                binding.etInputname.setText("")
            }
            R.id.tv_submit -> {
                // Trimming makes whitespace-only input count as empty, so it triggers the toast
                // and nothing is returned.
                var content = binding.etInputname.text.toString().trim()
                if (inputType == 1) {
                    content = binding.etInputIntroduce.text.toString().trim()
                }

                if (content.isEmpty()) {
                    showToast("请输入")
                    return
                }

                val intent = Intent()
                intent.putExtra("content_txt", content)
                // The caller gets this in onActivityResult with the requestCode it passed. Closing
                // any other way returns RESULT_CANCELED with no data.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, inputType: Int, content: String, requestCode: Int) {
            val intent = Intent(activity, InputActivity::class.java)
            intent.putExtra("content", content)
            intent.putExtra("input_type", inputType)
            // startActivityForResult needs an Activity, which is why this takes an Activity rather
            // than a Context.
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
