/*
 * Searches the device's audio by title and suggests queries from search history and, when enabled,
 * from an online source. One list view switches between the suggestion adapter and the song
 * adapter. Typing drives the suggestions, while the keyboard search action or a tapped suggestion
 * runs a title search. Slow work runs through runOnIO, and each result is applied back through
 * runOnMain. A skeleton placeholder covers the list during a search, and an empty-state view
 * appears when nothing matches.
 */
package com.melsarex.tub.music.two.ui

import android.view.inputmethod.EditorInfo
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.base_ui.BaseActivity
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import app.ui.list.SongAdapter
import app.ui.list.SuggestAdapter
import app.ad.open.AdConfig
import app.ad.open.AdManager
import app.ui.binding.SearchBinding
import app.ext.context.addTextChangeListener
import app.ext.context.getVerticalLayoutManager
import app.ext.context.gone
import app.ext.context.requestFocusAndSelectToEnd
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import app.ext.context.setOnClickNoDouble
import app.ext.context.visible
import app.audio.local.LocalAudioLoader
import app.song.actions.ItemMenus
import app.song.actions.SongActionsExtended
import app.ui.list.SuggestionItem
import app.util.AppLogger
import app.util.Utils
import app.config2.model.StreamData
import app.extractor.stream.AllStreamExtractor
import app.playback.state.model.SongItem
import app.async.toLowerCaseLocalDefault
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

class SearchActivity : BaseActivity<SearchBinding>(SearchBinding::inflate) {
    /**
     * Holds the skeleton only while a search is loading and is set back to null afterwards, so
     * clearSkeleton can be called when no skeleton is showing.
     */
    private var mSkeleton: SkeletonScreen? = null
    private val mSuggestAdapter = SuggestAdapter()
    private val mSongAdapter = SongAdapter()

    override fun isCustomTitleBar(): Boolean = true

    /**
     * The list and its adapters are set up before the listeners and the delayed focus, because
     * those handlers write into both adapters.
     */
    override fun initViews() {
        EventBus.getDefault().register(this)

        AdManager.getInstance().loadBannerAd(this, binding.bannerContainer)

        setupBaseViews()

        setupSearchList()
        setupListeners()
        focusAndInitHistory()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The 200 ms wait runs on the IO side, so the main thread is not blocked. The keyboard, focus
     * and history list are then set up on the main thread.
     */
    private fun focusAndInitHistory() {
        runOnIO(this) {
            delay(200)
            runOnMain(this) {
                showKeyboard()
                binding.inputQueryEditText.requestFocusAndSelectToEnd()
                initSearchHistory()
            }
        }
    }

    /**
     * Expects an already lowercased query and does a substring match against each lowercased
     * title. The full audio list is loaded again on every search. For example, "love" matches
     * "Lovely Day".
     */
    private fun searchLocalSongs(query: String): ArrayList<StreamData> {
        val localSongs = LocalAudioLoader().queryAllAudio()
        val result = ArrayList<StreamData>()
        for (song in localSongs) {
            if (song.title.toLowerCaseLocalDefault().contains(query))
                result.add(song)
        }
        return result
    }
    private fun hideEmptyImageContainer() {
        binding.emptyImageContainer.gone()
    }
    private fun clearSkeleton() {
        mSkeleton?.hide()
        mSkeleton = null
    }

    private fun bindSongAdapter() {
        binding.searchListView.adapter = mSongAdapter
    }

    /**
     * Adds the history entries in reverse, so stored queries [a, b, c] appear as c, b, a, each
     * flagged as a history item.
     */
    private fun initSearchHistory() {
        showSuggestAdapter()
        hideEmptyImageContainer()

        runOnIO(this) {
            val searchHistory = AllStreamExtractor.getInstance(this).getAllSearchQueries()
            runOnMain(this) {
                mSuggestAdapter.clear()
                for (i in (searchHistory.size - 1) downTo 0) {
                    mSuggestAdapter.addItem(SuggestionItem(searchHistory[i].query,
                        true))
                }
            }
        }
    }

    /**
     * Shows no_result when a connection is available and no_internet_connection otherwise. The
     * skeleton is cleared again before the message is shown.
     */
    private fun onResultListEmpty() {
        runOnIO(this) {
            val emptyMessage: String = if (Utils.isInternetAvailable())
                getString(R.string.no_result) else getString(R.string.no_internet_connection)
            runOnMain(this) {
                clearSkeleton()
                showEmptyMessage(emptyMessage)
            }
        }
    }

    private fun performGetSuggest(query: String) {
        showSuggestAdapter()

        runOnIO(this) {
            var onlineSuggests: List<String> = ArrayList()
            try {
                // Online suggestions are fetched only when the online features are on.
                // Otherwise, or if the fetch throws, the list stays empty and only
                // history is suggested.
                if (AdConfig.getInstance().isEnabled)
                    onlineSuggests = AllStreamExtractor.getInstance(this@SearchActivity).getSearchSuggestions(query)
            } catch (ignored: Exception) { }

            val suggestList = ArrayList<SuggestionItem>()
            val history = AllStreamExtractor.getInstance(this@SearchActivity).getSearchTextHistory()

            // Suggest history entries that start with the query
            for (historyItem in history) {
                // This is a case-insensitive prefix match, so "Ro" matches "rock songs" but not
                // "hard rock".
                if (historyItem.toLowerCaseLocalDefault().startsWith(query.toLowerCaseLocalDefault())) {
                    suggestList.add(SuggestionItem(historyItem, true))
                }
            }

            // Add online suggestions, skipping duplicates of the history items
            for (onlineSuggest in onlineSuggests) {
                // An online suggestion is dropped when it equals some history entry after that
                // entry is lowercased, the suggestion too, so each matching entry appears once, as a history item.
                if (!history.any { it.toLowerCaseLocalDefault() == onlineSuggest.toLowerCaseLocalDefault() }) {
                    suggestList.add(SuggestionItem(onlineSuggest))
                }
            }
            AppLogger.log("on suggest size = " + suggestList.size)
            // Clearing before adding replaces whatever an earlier call showed. When typing quickly
            // starts several calls, the call that finishes last decides the list.
            runOnMain(this) {
                mSuggestAdapter.clear()
                for (item in suggestList) {
                    mSuggestAdapter.addItem(item)
                }
            }
        }
    }

    private fun performSearch(query: String, fromTryAgain: Boolean = false) {
        hideEmptyImageContainer()

        // An empty query returns here, before the adapter switch, so the current list stays
        // visible.
        val lowerCaseQuery = query.toLowerCaseLocalDefault()
        if (lowerCaseQuery.isEmpty())
            return

        // Links are not searched as text
        if (lowerCaseQuery.contains("http") || lowerCaseQuery.contains("youtu") || lowerCaseQuery.contains("tube")) {
            return
        }
        // The song adapter is bound, emptied and covered by the skeleton before the background
        // search starts, so results from an earlier search are not shown while this one runs.
        bindSongAdapter()

        binding.inputQueryEditText.clearFocus()

        mSongAdapter.clear()

        showSkeleton()

        hideKeyboard()
        runOnIO(this) {
            // The query is lowercased to match what searchLocalSongs expects.
            val results = searchLocalSongs(query.toLowerCaseLocalDefault())
            runOnMain(this) {
                clearSkeleton()
                // With no matches, the empty-state message replaces the list. Otherwise each match
                // is wrapped as a SongItem.
                if (results.isEmpty()) {
                    onResultListEmpty()
                } else {
                    for (song in results) {
                        mSongAdapter.addItem(SongItem(song))
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        // Only the search action is consumed. Any other action returns false so that the default
        // editor handling still applies.
        binding.inputQueryEditText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(binding.inputQueryEditText.text.toString())
                true
            } else {
                false
            }
        }

        // Non-empty text fetches matching suggestions, and cleared text falls back to the full
        // history list.
        binding.inputQueryEditText.addTextChangeListener { query ->
            if (query.isNotEmpty()) {
                performGetSuggest(query)
            } else {
                initSearchHistory()
            }
        }

        binding.icBack.setOnClickNoDouble {
            onBackPressed()
        }

        // Does nothing when the field is already empty. Otherwise it clears the text, refocuses
        // the field and reloads the history.
        binding.icClose.setOnClickNoDouble {
            if (binding.inputQueryEditText.text.toString().isNotEmpty()) {
                binding.inputQueryEditText.setText("")
                focusAndInitHistory()
            }
        }
    }

    private fun setupSearchList() {
        binding.searchListView.layoutManager = getVerticalLayoutManager()
        // The suggestion adapter is the first one shown. performSearch later swaps in the song
        // adapter.
        binding.searchListView.adapter = mSuggestAdapter

        mSongAdapter.setOnItemClickListener { playSong(it) }
        mSongAdapter.setOnItemMenuListener { v, stream ->
            ItemMenus.getInstance()?.showNormalOnlineMenu(v, stream, object : SongActionsExtended{
                override fun saveToPlaylist() {
                    onAddToPlaylist(stream)
                }
            })
        }
        // Tapping a suggestion puts it in the field and searches it right away.
        mSuggestAdapter.setOnSuggestClickListener {
            binding.inputQueryEditText.setText(it)
            performSearch(it, false)
        }

        // Filling in a suggestion only copies it into the field with the cursor at the end, so the
        // user can keep editing before searching.
        mSuggestAdapter.setOnFillQueryListener {
            binding.inputQueryEditText.setText(it)
            binding.inputQueryEditText.requestFocusAndSelectToEnd()
        }
    }

    private fun showEmptyMessage(msg: String) {
        binding.emptyImageContainer.visible()
        binding.notifylabel.text = msg
    }

    private fun showSkeleton() {
        // Shows 24 placeholder rows from item_song_skeleton. mSongAdapter is passed so that it is
        // the adapter shown again when the skeleton is hidden.
        mSkeleton = Skeleton.bind(binding.searchListView)
            .adapter(mSongAdapter)
            .count(24)
            .load(R.layout.item_song_skeleton)
            .show()
    }




    private fun showSuggestAdapter() {
        binding.searchListView.adapter = mSuggestAdapter
    }
}
