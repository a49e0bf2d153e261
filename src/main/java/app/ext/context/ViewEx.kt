/*
 * Lets an AppCompatEditText call these helpers directly; each extension passes its receiver as the
 * first argument.
 */
package app.ext.context

import androidx.appcompat.widget.AppCompatEditText

/** EditTextKt's helpers as Kotlin extensions. */
fun AppCompatEditText.addTextChangeListener(onTextChange: (String) -> Unit) = EditTextKt.onTextChange(this, onTextChange)

fun AppCompatEditText.requestFocusAndSelectToEnd() = EditTextKt.requestFocusAndSelectToEnd(this)
