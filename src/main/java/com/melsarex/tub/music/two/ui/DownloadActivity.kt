/*
 * Lists the downloadable formats for the song ids it is started with, lets the user select some,
 * and downloads them while a notification reports progress. initViews wires the list and buttons.
 * loadFormats then fetches one row per format off the main thread and fills the adapter on it. The
 * download manager is built on the first download, with four callbacks that all feed showProgress.
 * onItemStarted stores an index/total state label in downloadState, and later progress calls reuse
 * it. Every update goes out under one notification id, so it replaces the one before.
 */
package com.melsarex.tub.music.two.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.ad.open.AdManager
import app.download.impl.DownloadItem
import app.download.impl.DownloadSongAdapter
import app.download.impl.DownloadSongItem
import app.download.impl.PRDownloadManagerImpl
import app.download.tag.DownloadTag
import app.ext.context.getVerticalLayoutManager
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import app.ext.context.setOnClickNoDouble
import app.extractor.stream.AllStreamExtractor
import app.ui.binding.ActivityDownloadBinding
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.base_ui.BaseActivity

/**
 * The download screen for the songs whose ids it is started with: each song's formats with their
 * sizes to pick from; the chosen ones download into PathProvider's folder with a progress notification.
 */
class DownloadActivity : BaseActivity<ActivityDownloadBinding>(ActivityDownloadBinding::inflate) {
    companion object {
        /**
         * This is the extra key for the id list that start passes in; initViews reads it.
         */
        const val songIdsKey = "download.song.ids.key"
        const val NOTIFICATION_ID = 10002
        private const val CHANNEL_ID = "com.melsarex.tub.music.two_download"

        fun start(context: Context, songIds: ArrayList<String>) {
            context.startActivity(Intent(context, DownloadActivity::class.java).putStringArrayListExtra(songIdsKey, songIds))
        }
    }

    private val songAdapter = DownloadSongAdapter()
    /**
     * Empty until the first item starts; progress updates show the latest value.
     */
    private var downloadState = ""
    /**
     * lazy: the manager is created, with its callbacks, on the first download started, and reused
     * after that.
     */
    private val downloadManager by lazy {
        PRDownloadManagerImpl(applicationContext).apply {
            onItemStarted = { index, total, fileName ->
                downloadState = "${getString(R.string.downloading)} $index/$total"
                showProgress(fileName, downloadState, 0)
            }
            onProgress = { progress ->
                if (progress.totalBytes > 0) showProgress(fileName, downloadState, (progress.currentBytes * 100 / progress.totalBytes).toInt())
            }
            onComplete = { showProgress(fileName, getString(R.string.downloaded), 100) }
            onFailed = { showProgress(fileName, getString(R.string.download_failed), 0) }
        }
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.download))
        binding.downloadDetailsListView.layoutManager = getVerticalLayoutManager()
        binding.downloadDetailsListView.adapter = songAdapter
        songAdapter.onClickItem = { updateDownloadButton() }
        binding.checkAllButton.setOnClickNoDouble { songAdapter.toggleSelectAll() }
        binding.downloadButton.setOnClickNoDouble { downloadSelectedFiles() }
        AdManager.getInstance().loadNativeAd(this, binding.smallNativeAdView)
        // Without the extra, the list stays empty.
        loadFormats(intent.getStringArrayListExtra(songIdsKey) ?: arrayListOf())
    }

    /** Each song's formats with their sizes, as the converter lists them. */
    private fun loadFormats(songIds: List<String>) {
        runOnIO {
            val extractor = AllStreamExtractor.getInstance(this)
            val items = ArrayList<DownloadSongItem>()
            for (id in songIds) {
                // When the stream data or its title is null, the song is titled by its id.
                val title = extractor.getStreamData(id)?.title ?: id
                extractor.getMateFileDetailsData(id).forEach { items.add(DownloadSongItem(title, it)) }
            }
            runOnMain {
                // Adapter changes happen only on the main thread.
                songAdapter.setItems(items)
                updateDownloadButton()
            }
        }
    }

    private fun updateDownloadButton() {
        // The label is the download text followed by the selection count, for example 3 in
        // brackets.
        binding.downloadButton.text = "${getString(R.string.download)} (${songAdapter.selectedCount})"
    }

    private fun downloadSelectedFiles() {
        val files = songAdapter.selectedFiles
        // An empty selection starts nothing. valueOf throws unless streamTagString names a
        // DownloadTag constant exactly.
        if (files.isNotEmpty()) downloadManager.start(files.map { DownloadItem(it.tubeId, DownloadTag.valueOf(it.streamTagString)) })
    }

    /** The download notification: the file's name, its state and how much of it has arrived. */
    private fun showProgress(fileName: String, state: String, percent: Int) {
        val manager = getSystemService(NotificationManager::class.java)
        // Channels exist only from Android 8 on; creating the existing one again keeps it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.download), NotificationManager.IMPORTANCE_LOW))
        }
        val view = RemoteViews(packageName, R.layout.layout_downloading_notification_view)
        view.setTextViewText(R.id.downloadingNotificationViewTitle, fileName)
        view.setTextViewText(R.id.downloadingNotificationViewDownloadStateLabel, state)
        view.setTextViewText(R.id.downloadingNotificationViewProgressLabel, "$percent%")
        view.setProgressBar(R.id.downloadingNotificationViewProgressBar, 100, percent, false)
        // Only the first post alerts, so the repeated progress updates stay quiet.
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_download)
            .setCustomContentView(view)
            .setOnlyAlertOnce(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}
