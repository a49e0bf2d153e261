package app.async

import android.text.Html
import java.util.Locale

fun String.toLowerCaseLocalDefault(): String = lowercase(Locale.getDefault())

/** A scraped title or channel name with its JSON and HTML escapes turned back into characters. */
fun replaceToTrueName(name: String): String =
    Html.fromHtml(name.replace("\\u0026", "&"), Html.FROM_HTML_MODE_LEGACY).toString()
