package app.ui.list

/** One row of the search suggestions: a saved search text (isHistory) or an online suggestion. */
data class SuggestionItem(val text: String, val isHistory: Boolean = false)
