package app.async

import android.text.Html
import java.util.Locale

fun String.toLowCaseLocalDefault(): String = lowercase(Locale.getDefault())

/** The same, taking the text as an argument. */
@JvmName("toLowCaseLocalDefaultOf")
fun toLowCaseLocalDefault(text: String): String = text.toLowCaseLocalDefault()

/** A scraped title or channel name with its JSON and HTML escapes turned back into characters. */
fun replaceToTrueName(name: String): String =
    Html.fromHtml(name.replace("\\u0026", "&"), Html.FROM_HTML_MODE_LEGACY).toString()
