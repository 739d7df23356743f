/*
 * Collects a birth date and gender for a given point and orientation, then opens the geomantic
 * analysis screen with them. onCreate inflates the binding and registers this dialog as the one
 * click listener for every control, so onClick routes each tap by view id. The date picker
 * callback fills years, months and days together and shows the date. The gender row opens the
 * shared flPop overlay, and its two options write gender while popType is 0. Confirm needs a
 * non-empty birthday field, then dismisses and passes all values on. No branch changes luck, so it
 * keeps its default.
 */
package com.tellarix.compass.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.compass.GeomanticAnalysisActivity
import com.tellarix.compass.databinding.DialogInputAssessBinding
import com.tellarix.compass.utils.PickerUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * point and orientationType are not used in this class except to be passed unchanged to
 * GeomanticAnalysisActivity on confirm.
 */
class InputAssessDialog(
    val activity: BaseActivity<*>,  // 宿主 Activity
    var point: String,
    var orientationType: String
) : Dialog(activity,  // 调用父类构造函数，传入 Activity 和样式
    R.style.dialog_sty), View.OnClickListener {  // 实现 OnClickListener 接口，重写 onClick() 方法
    // 绑定生成的 DialogInputAssessBinding 类实例
    lateinit var binding: DialogInputAssessBinding

    // 记录 pop 弹窗类型，0 表示性别选择
    var popType = 0

    // 性别，默认为"男"
    var gender: String = "男"

    // 运势，默认为九运
    var luck: String = "九运2024-2043"

    // 出生年份
    var years: String = ""

    // 出生月份
    var months: String = ""

    // 出生日
    var days: String = ""
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 通过 ViewBinding 直接初始化布局
        binding = DialogInputAssessBinding.inflate(LayoutInflater.from(activity))
        // binding is lateinit and is only assigned here, so onClick relies on onCreate having run
        // first, which showing the dialog ensures.
        setContentView(binding.root)  // 使用根 view 作为 Dialog 显示内容
        // 设置点击外部空白区域，是否取消 dialog
        setCanceledOnTouchOutside(true)

        //参数调整，重新指定 dialog 窗口宽高和位置（居中）
        val w = getWindow()
        // The layout params are read after the content view is set, and only size, centering and
        // dim are changed.
        w!!.setGravity(Gravity.CENTER)
        val lp = w.attributes
        // 设置宽度、高度为 WRAP_CONTENT（内容自适应）
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 背景暗度
        lp.dimAmount = 0.5f

        //按钮及控件绑定，为各视图设置点击时的监听（本类即为监听处理）
        binding.ivClose.setOnClickListener(this)
        // Every listener is this dialog, so adding a new clickable control also needs a matching
        // branch in onClick.
        binding.tvGender.setOnClickListener(this)
        binding.tvLuck.setOnClickListener(this)
        binding.flPop.setOnClickListener(this)
        binding.tvOption1.setOnClickListener(this)
        binding.tvOption2.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.etYear.setOnClickListener(this)
    }

    // 实现点击事件的统一分发/- 通过 view.id 判断点击的控件分别处理
    override fun onClick(v: View) {
        when (v.id) {
            R.id.et_year -> {  // 点击出生日期输入框，弹出日期选择器
                // The date is formatted three times with separate patterns, so 5 March 1990 gives
                // years "1990", months "03" and days "05". That shows as 1990年03月05日, and
                // "1990-03-05" goes to activity.getYears together with tvYears.
                PickerUtils.showBirthdayPicker(activity) { date, _ ->
                    years = getDateStr(date, "yyyy")
                    months = getDateStr(date, "MM")
                    days = getDateStr(date, "dd")
                    binding.etYear.setText("${years}年${months}月${days}日")
                    activity.getYears(
                        "$years-$months-$days",
                        binding.tvYears
                    ) // 调用宿主 Activity 的方法，传递选定日期
                }
            }

            // A tap on the overlay outside the options closes it without changing gender.
            R.id.fl_pop ->                // 隐藏浮动弹窗
                binding.flPop.setVisibility(View.GONE)

            R.id.iv_close, R.id.tv_cancel ->                // 点击关闭或取消按钮，关闭本 dialog
                dismiss()

            R.id.tv_confirm -> {  // 点击确定按钮，做参数检查与后续跳转
                // Only the field text is checked, not years, months or days. Whitespace-only input
                // counts as empty after trim.
                if (TextUtils.isEmpty(binding.etYear.text.toString().trim())) {
                    activity.showToast("请输入年份")
                    return
                }
                // The dialog is dismissed before the next screen starts. The dialog's context is
                // still used for the launch.
                dismiss()
                // 启动风水分析页面，传入所有与 dialog 输入相关的字段
                GeomanticAnalysisActivity.start(
                    context, point, orientationType,
                    years, gender, luck,
                    "$years-$months-$days",
                    binding.tvYears.text as String
                )
            }

            R.id.tv_gender -> {  // 点击“性别”文本，弹出选项卡
                // popType 0 makes the option branches write gender. With any other value the
                // options would only change the highlight.
                popType = 0
                binding.tvOption1.setText("男")
                binding.tvOption2.setText("女")
                binding.flPop.setVisibility(View.VISIBLE)
            }

            // Selection state and gender are set together, so the highlight shown next time
            // matches the stored value.
            R.id.tv_option1 -> {  // 点击“选项1”，选中状态切换，设置值
                binding.tvOption1.setSelected(true)
                binding.tvOption2.setSelected(false)
                if (popType == 0) {  // 对应性别
                    binding.tvGender.text = "男"
                    gender = "男"
                }
                binding.flPop.setVisibility(View.GONE)
            }

            R.id.tv_option2 -> {  // 点击“选项2”，选中状态切换，设置值
                binding.tvOption1.setSelected(false)
                binding.tvOption2.setSelected(true)
                if (popType == 0) {
                    binding.tvGender.text = "女"
                    gender = "女"
                }
                binding.flPop.setVisibility(View.GONE)
            }
        }
    }

    /**
     * 日期转时间字符串。将 Date 类型的 date 对象格式化为 yyyy-MM-dd 等如参数 format 指定的字符串形式
     */
    fun getDateStr(date: Date?, format: String?): String {
        var format = format
        // A null or empty pattern falls back to yyyy-MM-dd. The callers here always pass a
        // pattern.
        if (format == null || format.isEmpty()) format = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(format)
        return sdf.format(date)
    }
}
