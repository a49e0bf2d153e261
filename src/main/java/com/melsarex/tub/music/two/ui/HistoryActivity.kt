/*
 * Shows the stored play history as a song list whose toolbar title carries the row count.
 * initViews registers with EventBus, wires the list, swipe refresh and a top-bar menu, then calls
 * loadHistory. loadHistory clears the adapter, covers the list with a skeleton, reads history on
 * the IO side and fills the adapter back on main. The item menu removes one entry or saves it to a
 * playlist. The top menu clears all history and reloads, or sends every listed song id to
 * DownloadActivity.
 */
package com.melsarex.tub.music.two.ui

import app.extractor.stream.AllStreamExtractor
import com.melsarex.tub.music.two.R
import app.song.actions.DownloadChannelAction
import app.song.actions.HistoryActions
import app.song.actions.ItemMenus
import app.ad.open.AdConfig
import com.melsarex.tub.music.two.base_ui.BaseActivity
import app.ui.binding.ActivityHistoryBinding
import app.ext.context.getVerticalLayoutManager
import app.ext.context.gone
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import app.ext.context.visible
import app.playback.state.model.SongItem
import app.ui.list.SongAdapter
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

class HistoryActivity : BaseActivity<ActivityHistoryBinding>(ActivityHistoryBinding::inflate) {

    /**
     * Set only by the swipe listener, and cleared 200 ms after a refresh starts, whether or not
     * the load has finished.
     */
    private var isRefreshing = false
    private val songAdapter = SongAdapter()
    /**
     * Non-null only between setupSkeleton and dismissSkeleton.
     */
    private var skeleton: SkeletonScreen? = null

    private fun loadHistory() {
        songAdapter.clear()
        setupSkeleton()
        runOnIO {
            // The read starts at least 100 ms after the skeleton appears.
            delay(100)
            // History is read only when AdConfig is enabled; otherwise the list stays
            // empty and the empty view is shown.
            val allSong = if (AdConfig.getInstance().isEnabled) {
                AllStreamExtractor.getInstance(this).getAllHistoryData()
            } else arrayListOf()
            runOnMain {
                dismissSkeleton()
                // A load that overlaps another replaces its rows instead of adding to them.
                songAdapter.clear()
                // A zero-length result shows the empty image and no rows.
                if (allSong.size == 0) showEmptyView() else {
                    allSong.forEach { songAdapter.addItem(SongItem(it)) }
                    hideEmptyView()
                }
                // Runs after the rows are added, so three songs give a title like "History (3)".
                updateTitle()
            }
        }
    }

    private fun hideEmptyView() {
        binding.emptyImageContainer.gone()
    }

    private fun dismissSkeleton() {
        skeleton?.hide()
        // Clearing the reference makes a second dismiss a no-op.
        skeleton = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this)
    }

    private fun initListView() {
        binding.songListView.adapter = songAdapter
        binding.songListView.layoutManager = getVerticalLayoutManager()
        initSwipeLayout()
        songAdapter.setOnItemClickListener { playSong(it) }
        songAdapter.setOnItemMenuListener { view, data ->
            ItemMenus.getInstance()?.showHistoryItemMenu(view, data, object : DownloadChannelAction {
                override fun removeFromHistory() {
                    // The stored entry is deleted on IO. The row and title update at once, without
                    // waiting for the delete.
                    runOnIO { AllStreamExtractor.getInstance(this@HistoryActivity).removeHistoryDataById(data.id) }
                    songAdapter.removeItem(data)
                    updateTitle()
                }

                override fun saveToPlaylist() {
                   onAddToPlaylist(data)
                }
            })
        }
    }

    /** The screen's own menu (clear history, download all) opens from a more button at the top bar's end. */
    private fun initHistoryMenu() {
        // Converts 48 dp to pixels. At a density of 2.0 that is 96 px, and the quarter padding of
        // 24 px per side leaves a 48 px icon.
        val size = (resources.displayMetrics.density * 48).toInt()
        val menuButton = AppCompatImageView(this)
        menuButton.setImageResource(R.drawable.ic_more)
        menuButton.setColorFilter(ContextCompat.getColor(this, R.color.textOnColor))
        menuButton.contentDescription = getString(R.string.more)
        menuButton.setPadding(size / 4, size / 4, size / 4, size / 4)
        baseBinding.baseTopBar.addView(menuButton, size, size)
        menuButton.setOnClickListener { view ->
            ItemMenus.getInstance()?.showHistoryMenu(view, object : HistoryActions {
                override fun clear() {
                    runOnIO {
                        AllStreamExtractor.getInstance(this@HistoryActivity).clearHistory()
                        // Reloads on main after the clear, so the list then shows the empty view.
                        runOnMain { loadHistory() }
                    }
                }

                override fun downloadAll() {
                    // Ids come from the rows now in the adapter. An empty list passes an empty
                    // ArrayList.
                    DownloadActivity.start(this@HistoryActivity, ArrayList(songAdapter.items.map { it.songData.id }))
                }
            })
        }
    }

    private fun initSwipeLayout() {
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Ignore pulls while a refresh is still in progress
            if (isRefreshing) {
                // A pull during a refresh only stops this spinner and starts no second load.
                binding.swipeRefreshLayout.isRefreshing = false
            } else {
                isRefreshing = true
                loadHistory()
                // The spinner is stopped on a fixed 200 ms timer, not when loadHistory completes.
                runOnIO {
                    delay(200)
                    runOnMain {
                        binding.swipeRefreshLayout.isRefreshing = false
                        isRefreshing = false
                    }
                }
            }
        }
    }

    private fun showEmptyView() {
        binding.emptyImageContainer.visible()
    }

    private fun setupSkeleton() {
        hideEmptyView()
        // Covers the list with 24 placeholder rows of item_song_skeleton until dismissSkeleton
        // hides them.
        skeleton = Skeleton.bind(binding.songListView)
            .adapter(songAdapter)
            .load(R.layout.item_song_skeleton)
            .count(24)
            .show()
    }

    private fun updateTitle() {
        setToolbarTitle("${getString(R.string.history)} (${songAdapter.itemCount})")
    }

    override fun shouldShowBack(): Boolean {
        return false
    }

    override fun initViews() {
        // initListView runs before loadHistory, so the list has its adapter and layout manager
        // before the skeleton binds to it.
        EventBus.getDefault().register(this)
        setToolbarTitle(getString(R.string.history))
        initListView()
        initHistoryMenu()
        loadHistory()
    }
}
