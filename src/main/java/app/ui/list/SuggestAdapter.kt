/*
 * Shows each SuggestionItem as a text row, marks saved searches with a history icon, and hands the
 * row's text to one of two listeners the screen sets. Taps before a listener is set do nothing.
 */
package app.ui.list

import android.view.View
import app.ui.binding.ItemSearchSuggestTextBinding
import com.melsarex.tub.music.two.R

/** The search suggestions: a tap on a row searches its text, a tap on its arrow fills the field. */
class SuggestAdapter : BaseListAdapter<SuggestionItem>() {
    private var onSuggestClick: ((String) -> Unit)? = null
    private var onFillQuery: ((String) -> Unit)? = null

    fun setOnSuggestClickListener(listener: (String) -> Unit) {
        onSuggestClick = listener
    }

    fun setOnFillQueryListener(listener: (String) -> Unit) {
        onFillQuery = listener
    }

    override fun getItemLayout(position: Int): Int = R.layout.item_search_suggest_text

    override fun bindItem(view: View, item: SuggestionItem, position: Int) {
        val binding = ItemSearchSuggestTextBinding.bind(view)
        binding.inQueryLabel.text = item.text
        // INVISIBLE rather than GONE keeps the icon's space, so the texts of both kinds line up.
        binding.historyIcon.visibility = if (item.isHistory) View.VISIBLE else View.INVISIBLE
        binding.root.setOnClickListener { onSuggestClick?.invoke(item.text) }
        binding.editIcon.setOnClickListener { onFillQuery?.invoke(item.text) }
    }
}
