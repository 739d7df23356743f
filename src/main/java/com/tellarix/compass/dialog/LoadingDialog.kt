package com.tellarix.compass.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.databinding.DialogLoadingBinding

/**
 * [LoadingDialog] 是一个自定义的加载对话框类。
 * 它继承自 [Dialog]，用于在应用程序中显示加载中的提示信息。
 *
 * @param context 上下文对象，用于创建和显示对话框。
 * @param themeResId 对话框的主题资源 ID，默认为 [R.style.LoadingDialog]。
 * @param canCancel 是否可取消，默认为 false。
 */
class LoadingDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = R.style.LoadingDialog,
    canCancel: Boolean = false
) : Dialog(context, themeResId) {

    // 布局绑定实例，用于访问布局文件中的控件。
    var binding: DialogLoadingBinding

    /**
     * Runs for every constructor, including the secondary one, so canCancel always reaches
     * setCancelable.
     */
    init {
        // 通过视图绑定技术初始化布局。
        binding = DialogLoadingBinding.inflate(layoutInflater)
        // 设置对话框的内容视图为根视图。
        setContentView(binding.getRoot())
        setCancelable(canCancel)
    }

    /**
     * 次构造函数，允许仅指定是否可取消。
     *
     * @param context 上下文对象。
     * @param canCancel 是否可取消。
     */
    constructor(context: Context, canCancel: Boolean) : this(context, R.style.LoadingDialog, canCancel)


    /**
     * 设置加载信息文本。
     *
     * @param msg 需要显示的加载信息文本。
     */
    fun setMsg(msg: String?) {
        binding.tvMsg.text = msg
    }

    /**
     * 重写 [Dialog.show] 方法，用于显示对话框并在显示前添加延迟逻辑。
     */
    override fun show() {
        // 隐藏进度条和加载信息
        binding.pbProgress.visibility = View.INVISIBLE
        // Both views are hidden on each show and appear after 500 ms. A dialog dismissed sooner
        // never shows the spinner or message.
        binding.tvMsg.visibility = View.INVISIBLE

        // 延迟显示进度条和加载信息
        binding.pbProgress.postDelayed(Runnable {
            binding.pbProgress.visibility = View.VISIBLE
            binding.tvMsg.visibility = View.VISIBLE
        }, 500) // 延迟 500 毫秒

        // 调用父类的 show 方法以显示对话框
        super.show()
    }
}
