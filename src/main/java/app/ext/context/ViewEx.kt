package app.ext.context

import android.view.View
import androidx.appcompat.widget.AppCompatEditText

/** EditTextKt's helpers and setOnClickNoDouble as Kotlin extensions. */
fun AppCompatEditText.addTextChangeListener(onTextChange: (String) -> Unit) = EditTextKt.onTextChange(this, onTextChange)

fun AppCompatEditText.requestFocusAndSelectToEnd() = EditTextKt.requestFocusAndSelectToEnd(this)

fun View.onClick(onClick: (v: View) -> Unit) = setOnClickNoDouble(onClick)
