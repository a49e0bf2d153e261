package com.melsarex.tub.music.two.base_ui

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ad.open.AppSettings
import app.config2.model.StreamData
import app.ext.context.gone
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import app.ext.context.visible
import app.playback.state.ControlAction
import app.playback.state.NowPlayingStore
import app.playback.state.model.CurrentSongEvent
import app.playback.state.model.PlayingStateEvent
import app.playback.state.model.PositionEvent
import app.playback.state.model.StopEvent
import app.ui.binding.ActivityBaseBinding
import app.playlist.bottom.BottomPlaylistView
import app.ui.binding.DialogPlayOrAddToQueueBinding
import app.util.ImageLoader
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.play_music.PlayMusicService
import com.melsarex.tub.music.two.ui.DownloadActivity
import com.melsarex.tub.music.two.ui.now_playing_act.NowPlayingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every screen: activity_base (top bar, content, the mini now-playing bar) with the screen's own
 * binding in its content area. The screen fills itself in [initViews].
 */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : AppCompatActivity() {
    lateinit var baseBinding: ActivityBaseBinding
    lateinit var binding: VB

    /** The song the mini bar shows; null hides the bar. */
    private var miniSong: StreamData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseBinding = ActivityBaseBinding.inflate(layoutInflater)
        binding = inflate(layoutInflater)
        baseBinding.contentContainer.addView(binding.root)
        setContentView(baseBinding.root)
        setupBaseViews()
        initViews()
        // Screens that register themselves get the player's events here too; EventBus throws on
        // a second register.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        if (miniSong == null) restoreMiniPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /** Fills the screen; runs once, from onCreate. */
    protected abstract fun initViews()

    /** True when the screen draws its own top bar, so the base one is hidden. */
    open fun isCustomTitleBar(): Boolean = false

    open fun shouldShowBack(): Boolean = true

    /** False on a screen that is itself the player, so the mini now-playing bar stays hidden there. */
    open fun shouldShowMiniPlayer(): Boolean = true

    /** The top bar, its back arrow and the mini bar's buttons; onCreate runs it, a screen may run it again. */
    fun setupBaseViews() {
        if (isCustomTitleBar()) baseBinding.baseTopBar.gone() else baseBinding.baseTopBar.visible()
        if (shouldShowBack()) baseBinding.icBack.visible() else baseBinding.icBack.gone()
        baseBinding.icBack.setOnClickListener { onBackPressed() }
        val mini = baseBinding.miniBottomNowPlayingView.binding
        mini.root.setOnClickListener { startActivity(Intent(this, NowPlayingActivity::class.java)) }
        mini.icPlayAndPause.setOnClickListener {
            val song = miniSong ?: return@setOnClickListener
            // A song restored from the store is not in the player yet: play it.
            if (EventBus.getDefault().getStickyEvent(CurrentSongEvent::class.java) == null) playSong(song)
            else PlayMusicService.sendControlAction(this, ControlAction.PLAY)
        }
        mini.buttonClose.setOnClickListener {
            PlayMusicService.sendControlAction(this, ControlAction.STOP)
            showMiniPlayer(null)
        }
    }

    fun setToolbarTitle(title: String) {
        baseBinding.baseTitle.text = title
    }

    fun playSong(song: StreamData) {
        PlayMusicService.playSong(this, song)
    }

    /** Opens the add-to-playlist sheet for [song]. */
    fun onAddToPlaylist(song: StreamData) {
        BottomPlaylistView.show(this, song)
    }

    /** The notice dialog: [title], [message] and OK; [onOk] runs when OK is tapped. */
    fun showNoticeDialog(title: String, message: String, onOk: (() -> Unit)? = null): Dialog =
        showNotice(this, title, message, onOk)

    /** Play now, add to the queue or download [song]. */
    fun showPlayOrAddToQueueDialog(song: StreamData): Dialog {
        val choice = DialogPlayOrAddToQueueBinding.inflate(layoutInflater)
        val dialog = showOverlayDialog(this, choice.root, choice.blackView)
        choice.icPlay.setOnClickListener {
            dialog.dismiss()
            playSong(song)
        }
        choice.icAddToQueue.setOnClickListener {
            dialog.dismiss()
            PlayMusicService.addSongToQueue(this, song)
        }
        choice.icDownload.setOnClickListener {
            dialog.dismiss()
            DownloadActivity.start(this, arrayListOf(song.id))
        }
        return dialog
    }

    /** Asks for a rating: OK marks the app rated and opens its store page. */
    fun showRatingDialog() {
        showNoticeDialog(getString(R.string.feedback), getString(R.string.rate_app_message)) {
            AppSettings.getInstance()?.setAppRated(true)
            openStorePage(this)
        }
    }

    /** The app's page in the store app, or on the store's web site when no store app answers. */
    fun openStorePage(context: Context) {
        val id = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }

    fun showKeyboard() {
        val view = currentFocus ?: window.decorView
        getSystemService(InputMethodManager::class.java).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onCurrentSongEvent(event: CurrentSongEvent) {
        showMiniPlayer(event.song)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPlayingStateEvent(event: PlayingStateEvent) {
        baseBinding.miniBottomNowPlayingView.binding.icPlayAndPause
            .setImageResource(if (event.isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPositionEvent(event: PositionEvent) {
        baseBinding.miniBottomNowPlayingView.binding.simpleTimeProgress.progress = (event.positionMs / 1000).toInt()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopEvent(event: StopEvent) {
        showMiniPlayer(null)
    }

    /** The last song the player kept, shown paused when the player holds none. */
    private fun restoreMiniPlayer() {
        runOnIO {
            val song = NowPlayingStore.getInstance().getNowPlayingSong() ?: return@runOnIO
            runOnMain { if (miniSong == null) showMiniPlayer(song) }
        }
    }

    private fun showMiniPlayer(song: StreamData?) {
        miniSong = song
        val bar = baseBinding.miniBottomNowPlayingView
        if (song == null || !shouldShowMiniPlayer()) {
            bar.gone()
            return
        }
        bar.visible()
        bar.binding.titleView.text = song.title
        bar.binding.subTitle.text = song.artist
        bar.binding.simpleTimeProgress.max = song.durationSec.toIntOrNull() ?: 0
        if (song.isOnline) {
            ImageLoader.loadImage(bar.binding.thumbView, ImageLoader.getThumbnailUrl(song.id),
                (resources.displayMetrics.density * 40).toInt())
        }
    }
}
