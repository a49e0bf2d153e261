package com.melsarex.tub.music.two.base_ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.InputTextDialogBinding
import app.ui.binding.NoticeDialogBinding

/** A dialog over the whole window showing [root]; a tap on its dim background [dim] closes it. */
fun showOverlayDialog(context: Context, root: View, dim: View): Dialog {
    val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
    dim.setOnClickListener { dialog.dismiss() }
    dialog.setContentView(root)
    dialog.show()
    return dialog
}

/** dialog_notice: [title], [message]; OK closes it and runs [onOk], cancel closes it. */
fun showNotice(context: Context, title: String, message: String, onOk: (() -> Unit)?): Dialog {
    val notice = NoticeDialogBinding.inflate(LayoutInflater.from(context))
    notice.title.text = title
    notice.contentString.text = message
    val dialog = showOverlayDialog(context, notice.root, notice.blackView)
    notice.buttonOk.setOnClickListener {
        dialog.dismiss()
        onOk?.invoke()
    }
    notice.buttonCancel.setOnClickListener { dialog.dismiss() }
    return dialog
}

/** dialog_input_text: asks for a text under [title]; OK with a text closes it and hands the text on, an empty one is refused. */
fun showInputTextDialog(context: Context, title: String, text: String = "", onOk: (String) -> Unit): Dialog {
    val input = InputTextDialogBinding.inflate(LayoutInflater.from(context))
    input.titleLabel.text = title
    input.editText.setText(text)
    val dialog = showOverlayDialog(context, input.root, input.blackView)
    input.buttonOk.setOnClickListener {
        val entered = input.editText.text.toString()
        if (entered.isEmpty()) return@setOnClickListener
        dialog.dismiss()
        onOk(entered)
    }
    input.buttonCancel.setOnClickListener { dialog.dismiss() }
    return dialog
}
