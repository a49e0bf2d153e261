/*
 * Builds the home screen from four lists: tool menu entries, up to 20 shuffled songs stored on the
 * device, followed channels and playlists. Each list gets its adapter and layout manager in
 * initViews and then loads its data. The data is read inside a runOnIO block, and the views are
 * changed only inside runOnMain blocks. Screens opened through mOpenActContract or
 * openPlaylistDetailsContract reload channels, playlists or the native ad when they return. The
 * device song list loads only after storage permission is granted. EventBus registration and the
 * isRunning flag are set in initViews and undone in onDestroy.
 */
package com.melsarex.tub.music.two.ui

import android.Manifest
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.base_ui.BaseActivity
import app.ui.binding.HomeBinding
import com.melsarex.tub.music.two.play_music.PlayMusicService
import app.ad.open.AdConfig
import app.ad.open.AdManager
import app.ad.open.AppSettings
import app.config.BuildConfig
import app.audio.local.LocalAudioLoader
import app.extractor.stream.AllStreamExtractor
import app.ext.context.AdViewHelper
import app.ext.context.broadcastMediaScan
import app.ext.context.getHorizontalLayoutManager
import app.ext.context.getVerticalLayoutManager
import app.ext.context.openSettings
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import app.ext.context.startNewActivity
import app.song.actions.DeviceActions
import app.song.actions.ItemMenus
import lib.music.core.common.shared.adapter.ChannelAdapter
import app.ui.list.SongAdapter
import lib.music.core.common.shared.adapter.MenuAdapter
import lib.music.core.common.shared.adapter.PlaylistAdapter
import lib.music.core.common.shared.contract.OpenActContract
import app.model.PlaylistEntry
import lib.music.core.common.shared.menu.MenuItem
import lib.music.core.common.shared.item.ChannelItem
import app.playback.state.model.SongItem
import app.action.PlaylistItemAction
import lib.music.core.common.shared.screen.playlist.OpenPlaylistDetailsContract
import app.database.entity.ChannelData
import app.database.entity.Playlist
import app.config2.model.StreamData
import app.util.ToastUtil
import java.io.File
import java.util.Collections
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

/**
 * Home activity of the application.
 * Inherits from BaseActivity and uses HomeBinding for view reference.
 */
class HomeActivity : BaseActivity<HomeBinding>(HomeBinding::inflate) {

    /**
     * Set true in initViews and false in onDestroy, so it reflects whether a HomeActivity is
     * between those two calls.
     */
    companion object {
        var isRunning: Boolean = false
    }

    /**
     * Time in milliseconds of the last native ad load, or -1 if none has been loaded. showNativeAd
     * uses it to load at most once per 60000 ms.
     */
    private var mLastTimeToShowNative: Long = -1

    /**
     * The result callbacks are registered in field initializers because AndroidX requires
     * registerForActivityResult to run before the activity is started. This callback runs whenever
     * a screen launched through mOpenActContract returns, and it refreshes the ad, the channels
     * and the playlists.
     */
    private val mOpenActContract = registerForActivityResult(OpenActContract()) {
        showNativeAd()
        getSubscribedChannel()
        getAllPlaylist()
    }

    val openPlaylistDetailsContract = registerForActivityResult(OpenPlaylistDetailsContract()) {
        getAllPlaylist()
    }

    /**
     * If the permission is granted, the request button is hidden and device songs load. If it is
     * denied, the button is shown. If the system then reports that no rationale should be shown,
     * as after a permanent denial, the app settings are opened instead.
     */
    private val mAskStoragePermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
        if (result) {
            AdViewHelper.gone(binding.buttonRequestStoragePermission)
            initDeviceItemData()
        } else {
            AdViewHelper.visible(binding.buttonRequestStoragePermission)
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openSettings(this)
            }
        }
    }

    private val mItemInDeviceAdapter = SongAdapter()
    private val mChannelAdapter = ChannelAdapter()
    private val mPlaylistAdapter = PlaylistAdapter()

    /**
     * Prevents a second swipe refresh from starting while one is still running. It is set and
     * cleared only in initSwipeLayout.
     */
    private var mIsRefreshing: Boolean = false

    /**
     * The order matters: each init method attaches its adapter before starting its own load.
     * initDeviceList ends with a permission request, so the device songs arrive later through
     * mAskStoragePermission.
     */
    override fun initViews() {
        isRunning = true

        initUpdateButton()
        AdManager.getInstance().loadInterstitialAd(this)

        EventBus.getDefault().register(this)

        setupBaseViews()

        initMenuList()
        initDeviceList()
        initChannelList()
        setupPlaylistAdapter()
        initSwipeLayout()

        initClickListeners()
        showNativeAd()
    }

    /**
     * The adapter is cleared at once on the calling thread. The playlists are then read after a
     * 300 ms delay, and the songs of each playlist are fetched one playlist at a time before
     * anything is shown.
     */
    private fun getAllPlaylist() {
        mPlaylistAdapter.clear()
        runOnIO(this@HomeActivity) {
            delay(300L)
            val dataList = ArrayList<PlaylistEntry>()
            val appConfig = AdConfig.getInstance()
            // A disabled config yields an empty list, which shows the empty-playlist
            // image.
            val playlistList = if (!appConfig.isEnabled) {
                ArrayList<Playlist>()
            } else {
                AllStreamExtractor.getInstance(this@HomeActivity).getAllPlaylist()
            }

            if (playlistList.isEmpty()) {
                runOnMain(this@HomeActivity) {
                    AdViewHelper.visible(binding.playlistEmptyImage)
                }
            } else {
                runOnMain(this@HomeActivity) {
                    AdViewHelper.gone(binding.playlistEmptyImage)
                }
                for (item in playlistList) {
                    val songs = AllStreamExtractor.getInstance(this@HomeActivity).getAllItemInPlaylist(item.id.toString())
                    dataList.add(PlaylistEntry(item.id.toString(), item.playlistName, songs, false))
                }
                runOnMain(this@HomeActivity) {
                    // Adds the entries in the reverse of the extractor's order. For extractor
                    // playlists A, B, C, the adapter receives C, then B, then A.
                    for (position in dataList.size - 1 downTo 0) {
                        val entry = dataList[position]
                        mPlaylistAdapter.addItem(PlaylistItemAction(entry))
                    }
                    // The count comes from the adapter after the entries are added. With three
                    // playlists, the label shows the play_list string followed by " (3)".
                    binding.playlistLabel.text = getString(R.string.play_list) + " (" + mPlaylistAdapter.itemCount + ")"
                }
            }
        }
    }

    private fun getSubscribedChannel() {
        mChannelAdapter.clear()
        runOnIO(this@HomeActivity) {
            val appConfig = AdConfig.getInstance()
            // A disabled config, or a null result from the extractor, both become an empty
            // list, which hides the channel row and label.
            val channelList = if (!appConfig.isEnabled) {
                ArrayList<ChannelData>()
            } else {
                AllStreamExtractor.getInstance(this@HomeActivity).getAllFollowingChannel() ?: ArrayList<ChannelData>()
            }

            val channelItems = ArrayList<ChannelItem>()
            // As with playlists, the channels are added in the reverse of the extractor's order.
            for (i in channelList.size - 1 downTo 0) {
                val channelData = channelList[i]
                channelItems.add(ChannelItem(channelData))
            }

            runOnMain(this@HomeActivity) {
                if (channelItems.size > 0) {
                    AdViewHelper.visible(binding.channelListView)
                    AdViewHelper.visible(binding.channelLabel)
                } else {
                    AdViewHelper.gone(binding.channelListView)
                    AdViewHelper.gone(binding.channelLabel)
                }

                for (item in channelItems) {
                    mChannelAdapter.addItem(item)
                }
            }
        }
    }

    /**
     * Shuffles the whole device song list and shows only its first 20 entries. With 35 songs, 20
     * random songs are shown. With 7, all 7 are shown in random order. With none, the list stays
     * empty.
     */
    private fun initDeviceItemData() {
        mItemInDeviceAdapter.clear()
        runOnIO(this@HomeActivity) {
            val songList = LocalAudioLoader().queryAllAudio()
            // Collections.shuffle reorders the list in place, so the list returned by
            // queryAllAudio must be mutable.
            Collections.shuffle(songList)
            val endIndex = if (songList.size <= 20) songList.size else 20
            runOnMain(this@HomeActivity) {
                for (index in 0 until endIndex) {
                    val entry = songList[index]
                    mItemInDeviceAdapter.addItem(SongItem(entry))
                }
            }
        }
    }

    /**
     * A refresh asks for storage permission again, which reloads the device songs if it is
     * granted, and reloads the channels. Playlists are not reloaded here. The spinner stops after
     * 200 ms, whether or not these loads have finished.
     */
    private fun initSwipeLayout() {
        binding.swipeLayout.setColorSchemeResources(R.color.colorAccent)
        binding.swipeLayout.setOnRefreshListener {
            // A pull that starts while a refresh is running only stops the spinner.
            if (mIsRefreshing) {
                binding.swipeLayout.isRefreshing = false
                return@setOnRefreshListener
            }
            mIsRefreshing = true
            requestStoragePermission()
            getSubscribedChannel()
            runOnIO(this@HomeActivity) {
                delay(200L)
                runOnMain(this@HomeActivity) {
                    binding.swipeLayout.isRefreshing = false
                    mIsRefreshing = false
                }
            }
        }
    }

    /**
     * The first call always loads an ad. Later calls load one only if more than 60000 ms have
     * passed since the last load. For example, with the last load at t=1000 and a return at
     * t=50000, the gap of 49000 ms means no new ad is loaded.
     */
    private fun showNativeAd() {
        if (mLastTimeToShowNative < 0) {
            AdManager.getInstance().loadNativeAd(this, binding.maxNativeAdView)
            mLastTimeToShowNative = System.currentTimeMillis()
        } else {
            if (System.currentTimeMillis() - mLastTimeToShowNative > 60000) {
                AdManager.getInstance().loadNativeAd(this, binding.maxNativeAdView)
                mLastTimeToShowNative = System.currentTimeMillis()
            }
        }
    }

    private fun initUpdateButton() {
        binding.updateNowButton.setOnClickListener {
            openStorePage(this@HomeActivity)
        }
        // The callback either shows a notice dialog with the new version name and reveals the
        // update button, or hides the button.
        AdConfig.getInstance().checkNewVersion {
            val appConfig = AdConfig.getInstance()
            val versionCode = appConfig.latestVersionCode
            // A remote version code above the app's own means an update is available
            if (versionCode > BuildConfig.VERSION_CODE) {
                val versionName = appConfig.latestVersionName
                showNoticeDialog(getString(R.string.notice), getString(R.string.new_version) + "\n" + versionName)
                AdViewHelper.visible(binding.updateNowButton)
            } else {
                AdViewHelper.gone(binding.updateNowButton)
            }
        }
    }

    private fun requestStoragePermission() {
        mAskStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The search and device screens open through mOpenActContract, so returning from either one
     * refreshes the ad, the channels and the playlists.
     */
    private fun initClickListeners() {
        AdViewHelper.setOnClick(binding.searchButton) {
            mOpenActContract.launch(SearchActivity::class.java)
        }

        AdViewHelper.setOnClick(binding.buttonShowAllPlaylist) {
        }

        AdViewHelper.setOnClick(binding.buttonRequestStoragePermission) {
            requestStoragePermission()
        }

        AdViewHelper.setOnClick(binding.buttonShowAllDevice) {
            mOpenActContract.launch(DeviceActivity::class.java)
        }
    }

    private fun initChannelList() {
        binding.channelListView.adapter = mChannelAdapter
        binding.channelListView.layoutManager = getHorizontalLayoutManager(this)
        getSubscribedChannel()
    }

    private fun initDeviceList() {
        binding.itemInDeviceListView.adapter = mItemInDeviceAdapter
        binding.itemInDeviceListView.layoutManager = getVerticalLayoutManager(this)

        mItemInDeviceAdapter.setOnItemClickListener { song ->
            playSong(song)
        }

        // The menu actions work on the SongItem data of the row whose menu was opened.
        mItemInDeviceAdapter.setOnItemMenuListener { view, data ->
            ItemMenus.getInstance()?.showDeviceMenu(view, object : DeviceActions {
                override fun addToPlaylist() {
                    onAddToPlaylist(data)
                }

                // The same path is deleted, then sent to broadcastMediaScan, and only then is the
                // item removed from the list. A file that is not deleted, or any exception, ends the
                // steps with a toast, so the item stays in the list.
                override fun delete() {
                    try {
                        val file = File(data.filePath)
                        if (!file.delete()) {
                            ToastUtil.show(getString(R.string.delete_failed))
                            return
                        }
                        broadcastMediaScan(this@HomeActivity, data.filePath)
                        mItemInDeviceAdapter.removeItem(data)
                    } catch (e: Exception) {
                        ToastUtil.show(getString(R.string.delete_failed))
                    }
                }
            })
        }

        // Device songs are never loaded directly at startup. They load only from the permission
        // callback once the permission is granted.
        requestStoragePermission()
    }

    private fun setupPlaylistAdapter() {
        binding.playlistListView.adapter = mPlaylistAdapter
        binding.playlistListView.layoutManager = getHorizontalLayoutManager(this)

        // The interstitial is shown with an empty callback, and song resolution starts right away
        // without waiting for it. Each song's tubeId is turned into StreamData in turn, and null
        // results are skipped. For example, if 2 of 5 songs resolve to null, 3 songs are passed to
        // playSongList.
        mPlaylistAdapter.setOnPlaylistClick { entry: PlaylistEntry ->
            AdManager.getInstance().showInterstitialAd(this@HomeActivity) {
            }
            runOnIO(this@HomeActivity) {
                val listItem = ArrayList<StreamData>()
                for (song in entry.songs) {
                    val streamData = AllStreamExtractor.getInstance(this@HomeActivity).getStreamData(song.tubeId)
                    if (streamData != null) {
                        listItem.add(streamData)
                    }
                }
                PlayMusicService.playSongList(this@HomeActivity, listItem)
            }
        }

        // Sends the playlist id and name under the contract's keys. Because the details screen is
        // opened through openPlaylistDetailsContract, the playlists reload when it returns.
        mPlaylistAdapter.setOnPlaylistDetailClick { id: String, name: String ->
            val bundle = Bundle()
            bundle.putString(OpenPlaylistDetailsContract.keys.idKey, id)
            bundle.putString(OpenPlaylistDetailsContract.keys.nameKey, name)
            openPlaylistDetailsContract.launch(bundle)
        }

        getAllPlaylist()
    }

    private fun initMenuList() {
        // The menu adapter is local because only its click listener needs it after setup.
        val menuAdapter = MenuAdapter()

        binding.toolListView.layoutManager = getHorizontalLayoutManager(this)
        binding.toolListView.adapter = menuAdapter

        menuAdapter.setOnMenuItemClick { menuItem ->
            when (menuItem) {
                MenuItem.HISTORY -> {
                    // History opens through mOpenActContract so that returning from it refreshes
                    // the home lists. Downloaded and settings open through startNewActivity and
                    // trigger no refresh on return.
                    mOpenActContract.launch(HistoryActivity::class.java)
                }
                MenuItem.DOWNLOADED -> {
                    startNewActivity(this@HomeActivity, DownloadedActivity::class.java)
                }
                MenuItem.FEEDBACK -> {
                    // If AppSettings.getInstance() is null, the app is treated as rated, so the
                    // store page opens instead of the rating dialog.
                    if (AppSettings.getInstance()?.isAppRated ?: true) {
                        openStorePage(this@HomeActivity)
                    } else {
                        showRatingDialog()
                    }
                }
                MenuItem.SETTINGS -> {
                    startNewActivity(this@HomeActivity, SettingsActivity::class.java)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initViews, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this)
        isRunning = false
    }

    override fun isCustomTitleBar(): Boolean = true
}
