/*
 * Drives the player screen from EventBus events, with the buttons sending commands to
 * PlayMusicService rather than changing views. The change a command causes returns as an event,
 * and the subscriber redraws the song, play icon, seek bar or list. The sticky subscribers get the
 * latest event of their type when they register, so a screen opened mid-song fills at once.
 * initViews also asks the service for both lists. fromNotification decides whether finish
 * relaunches the app.
 */
package com.melsarex.tub.music.two.ui.now_playing_act

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ad.open.AdManager
import app.config2.model.StreamData
import app.ext.context.getVerticalLayoutManager
import app.playback.state.ControlAction
import app.playback.state.RepeatMode
import app.playback.state.model.CurrentSongEvent
import app.playback.state.model.NowPlayingListEvent
import app.playback.state.model.PlayingStateEvent
import app.playback.state.model.PositionEvent
import app.playback.state.model.RecommendedListEvent
import app.playback.state.model.SongAddedEvent
import app.playback.state.model.SongItem
import app.playback.state.model.StopEvent
import app.song.actions.FullSongAction
import app.song.actions.ItemMenus
import app.song.actions.OfflineNowPlayingActions
import app.song.actions.OfflineRecommendActions
import app.ui.binding.LayoutPageNowPlayingListBinding
import app.ui.binding.LayoutPageRecommendListBinding
import app.ui.binding.NowPlayingBinding
import app.ui.list.SongAdapter
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.base_ui.BaseActivity
import com.melsarex.tub.music.two.ui.HomeActivity
import com.melsarex.tub.music.two.play_music.PlayMusicService
import com.melsarex.tub.music.two.ui.DownloadActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The player screen: the current song with its controls and seek bar, then two pages, the
 * now-playing queue and the recommendations. Opened from the playback notification (extra
 * fromNotification) and from the mini player; it follows the player through PlaybackNotifier.
 */
class NowPlayingActivity : BaseActivity<NowPlayingBinding>(NowPlayingBinding::inflate) {
    /**
     * Read in initViews and updated by onNewIntent when the running screen is opened again.
     */
    private var fromNotification = false
    /**
     * Null until the first CurrentSongEvent; until then, the add and download buttons do nothing.
     */
    private var currentSong: StreamData? = null
    private val mNowPlayingAdapter = SongAdapter()
    private val mRecommendAdapter = SongAdapter()

    /** The screen draws its own bar: close, add to playlist, download. */
    override fun isCustomTitleBar() = true

    override fun shouldShowMiniPlayer() = false

    override fun initViews() {
        fromNotification = intent.getBooleanExtra(fromNotificationKey, false)
        initControls()
        initPages()
        // The repeat icon is drawn from the service's current mode before any tap.
        showRepeatMode()
        AdManager.getInstance().loadNativeAd(this, binding.smallNativeAd)
        // Both lists are shown only when onNowPlayingList and onRecommendedList receive them.
        PlayMusicService.requestNowPlayingList(this)
        PlayMusicService.requestRecommendList(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The current flag is the default, so an intent without the extra keeps the earlier value.
        fromNotification = intent.getBooleanExtra(fromNotificationKey, fromNotification)
    }

    /** Opened from the notification while Home isn't open, the screen hands over to the app when it closes. */
    override fun finish() {
        // Both conditions must hold. If the package has no launch intent, nothing is started, and
        // the screen still closes.
        if (fromNotification && !HomeActivity.isRunning) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
        super.finish()
    }

    private fun initControls() {
        binding.buttonClose.setOnClickListener { finish() }
        // The icon is not switched here; it changes only when a PlayingStateEvent arrives.
        binding.buttonPlayAndPause.setOnClickListener { PlayMusicService.sendControlAction(this, ControlAction.PLAY) }
        binding.buttonPlayNext.setOnClickListener { PlayMusicService.sendControlAction(this, ControlAction.NEXT) }
        binding.buttonPlayPre.setOnClickListener { PlayMusicService.sendControlAction(this, ControlAction.PREVIOUS) }
        binding.buttonRandom.setOnClickListener { PlayMusicService.shuffleNowPlaying(this) }
        binding.buttonChangeRepeatMode.setOnClickListener {
            val modes = RepeatMode.values()
            // Steps to the next RepeatMode in declaration order and wraps at the end. With three
            // modes, ordinal 2 gives (2 + 1) % 3 = 0, the first mode.
            PlayMusicService.setRepeatMode(modes[(PlayMusicService.repeatMode.ordinal + 1) % modes.size])
            // No event carries the mode, so the icon is redrawn right after the set.
            showRepeatMode()
        }
        // The bar counts seconds (its max comes from durationSec, its progress from positionMs),
        // and the service takes milliseconds. For example, 95 s becomes 95000 ms.
        binding.seekBar.onSeek = { seconds ->
            PlayMusicService.sendSeekAction(this, seconds * 1000L, ControlAction.SEEK_TO)
        }
        binding.buttonAddToQueue.setOnClickListener { currentSong?.let { onAddToPlaylist(it) } }
        binding.buttonDownload.setOnClickListener {
            // DownloadActivity gets a one-item list holding the current song's id.
            currentSong?.let { DownloadActivity.start(this, arrayListOf(it.id)) }
        }
    }

    private fun showRepeatMode() {
        binding.buttonChangeRepeatMode.setImageResource(
            when (PlayMusicService.repeatMode) {
                RepeatMode.ALL -> R.drawable.ic_repeat
                RepeatMode.ONE -> R.drawable.ic_repeat_one
                RepeatMode.NONE -> R.drawable.ic_repeat_none
            }
        )
    }

    /** Page 0 is the queue, page 1 the recommendations; the dots mark the page shown. */
    private fun initPages() {
        mNowPlayingAdapter.setOnItemClickListener { playSong(it) }
        mNowPlayingAdapter.setOnItemMenuListener { view, data -> showQueueMenu(view, data) }
        mRecommendAdapter.setOnItemClickListener { showPlayOrAddToQueueDialog(it) }
        mRecommendAdapter.setOnItemMenuListener { view, data ->
            ItemMenus.getInstance().showOfflineRecommendMenu(view, data, object : OfflineRecommendActions {
                override fun saveToPlaylist() = onAddToPlaylist(data)
            })
        }
        // Two fixed pages, and the view type equals the position, so each page inflates its own
        // layout once.
        binding.nowPlayingViewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 2

            override fun getItemViewType(position: Int) = position

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val list = if (viewType == 0) {
                    LayoutPageNowPlayingListBinding.inflate(layoutInflater, parent, false).nowPlayingListView
                } else {
                    LayoutPageRecommendListBinding.inflate(layoutInflater, parent, false).songListView
                }
                list.adapter = if (viewType == 0) mNowPlayingAdapter else mRecommendAdapter
                list.layoutManager = getVerticalLayoutManager()
                // The holder wraps the list's parent, so the whole page layout becomes the page,
                // not just the list.
                return object : RecyclerView.ViewHolder(list.parent as View) {}
            }

            // Nothing to bind here; each list fills through the song adapter attached when the
            // page was created.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        binding.nowPlayingViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Both dots are set from the position, so on page 0 or 1 exactly one is selected.
                binding.dot01.isSelected = position == 0
                binding.dot02.isSelected = position == 1
            }
        })
    }

    private fun showQueueMenu(view: View, data: StreamData) {
        // Online and device songs get different menus, but both offer removal from the queue and
        // saving to a playlist.
        if (data.isOnline) {
            ItemMenus.getInstance().showOnlineNowPlayingMenu(view, data, object : FullSongAction {
                override fun removeFromQueue() = removeFromQueue(data)
                override fun saveToPlaylist() = onAddToPlaylist(data)
            })
        } else {
            ItemMenus.getInstance().showOfflineNowPlayingMenu(view, data, object : OfflineNowPlayingActions {
                override fun removeFromQueue() = removeFromQueue(data)
                override fun saveToPlaylist() = onAddToPlaylist(data)
            })
        }
    }

    /** The service posts nothing on a removal, so the queue is asked for again after it. */
    private fun removeFromQueue(data: StreamData) {
        PlayMusicService.removeFromNowPlaying(this, data)
        PlayMusicService.requestNowPlayingList(this)
    }

    private fun showSong(song: StreamData) {
        currentSong = song
        binding.songTitle.text = song.title
        binding.songSubTitle.text = song.artist
        // The duration is text; "215" gives a bar of 215 seconds, and an empty or non-numeric
        // value gives 0.
        binding.seekBar.max = song.durationSec.toIntOrNull() ?: 0
    }

    /**
     * Sticky, so the song last posted before the screen registered is shown at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onCurrentSong(event: CurrentSongEvent) = showSong(event.song)

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPlayingState(event: PlayingStateEvent) {
        binding.buttonPlayAndPause.setImageResource(if (event.isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPosition(event: PositionEvent) {
        // Milliseconds are cut down to whole seconds: 61500 ms becomes 61.
        binding.seekBar.progress = (event.positionMs / 1000).toInt()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onNowPlayingList(event: NowPlayingListEvent) {
        // Each event replaces the whole queue shown.
        mNowPlayingAdapter.setItems(ArrayList(event.songs.map { SongItem(it) }))
    }

    /**
     * Not sticky: only songs added while the screen is subscribed are appended, at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSongAdded(event: SongAddedEvent) = mNowPlayingAdapter.addItem(SongItem(event.song))

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRecommendedList(event: RecommendedListEvent) {
        mRecommendAdapter.setItems(ArrayList(event.songs.map { SongItem(it) }))
    }

    /** Playback was closed: nothing is left to show. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaybackStop(event: StopEvent) = finish()

    companion object {
        // The intent extra that initViews and onNewIntent both read.
        const val fromNotificationKey = "fromNotification"
    }
}
