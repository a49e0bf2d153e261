package com.melsarex.tub.music.two.ui

import android.Manifest
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import app.config2.model.StreamData
import app.ui.list.SongAdapter
import app.ext.context.broadcastMediaScan
import app.ext.context.getVerticalLayoutManager
import app.ext.context.gone
import app.ext.context.openSettings
import app.ext.context.setOnClickNoDouble
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import app.ext.context.visible
import app.playback.state.model.SongItem
import app.audio.local.LocalAudioLoader
import app.song.actions.DeviceActions
import app.song.actions.ItemMenus
import app.util.ToastUtil
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.base_ui.BaseActivity
import app.ui.binding.ActivityDeviceBinding
import java.io.File

class DeviceActivity : BaseActivity<ActivityDeviceBinding>(ActivityDeviceBinding::inflate) {

    // Adapter for displaying local audio files
    private val mSongAdapter = SongAdapter()

    /**
     * Helper to update toolbar title with device file count
     */
    private fun updateTitleWithCount() {
        setToolbarTitle("${getString(R.string.device)} (${mSongAdapter.itemCount})")
    }

    /**
     * Initializes the views
     */
    override fun initViews() {
        // Set the initial toolbar title
        setToolbarTitle(getString(R.string.device))
        setupRecyclerView()
        binding.buttonRequestStoragePermission.setOnClickNoDouble { requestStoragePermission() }
    }

    /**
     * Configures the recycler view and click handlers
     */
    private fun setupRecyclerView() {
        binding.itemInDeviceListView.adapter = mSongAdapter
        binding.itemInDeviceListView.layoutManager = getVerticalLayoutManager(this@DeviceActivity)

        // Handle song click
        mSongAdapter.setOnItemClickListener { songData: StreamData ->
            playSong(songData)
        }

        // Show the item menu with the device actions for a song
        mSongAdapter.setOnItemMenuListener { view: View, songData: StreamData ->
            val deviceActions = object : DeviceActions {
                override fun addToPlaylist() {
                    onAddToPlaylist(songData)
                }

                override fun delete() {
                    try {
                        // A file that is not deleted stays listed, and the user is told.
                        if (!File(songData.path).delete()) {
                            ToastUtil.show(getString(R.string.delete_failed))
                            return
                        }
                        broadcastMediaScan(this@DeviceActivity, songData.path)
                        // The row is removed only if the file and scan calls did not throw;
                        // otherwise it stays listed.
                        mSongAdapter.removeItem(songData)
                    } catch (e: Exception) {
                        // File deletion failed
                        ToastUtil.show(getString(R.string.delete_failed))
                    }
                }
            }
            ItemMenus.getInstance()?.showDeviceMenu(view, deviceActions)
        }

        // Request storage permission
        requestStoragePermission()
    }

    /**
     * Loads all device audio files from storage
     */
    private fun initDeviceItemData() {
        // Clearing first keeps a repeated grant callback from adding the same songs twice.
        mSongAdapter.clear()

        runOnIO(this@DeviceActivity) {
            val songList = LocalAudioLoader().queryAllAudio()

            // The query runs on the IO thread, but the adapter and title must only be changed on
            // the main thread.
            runOnMain(this@DeviceActivity) {
                for (songData in songList) {
                    // Add each song to the adapter
                    mSongAdapter.addItem(SongItem(songData))
                }

                // The title is set after all songs are added so the count is final; 12 songs gives
                // the device label followed by " (12)".
                updateTitleWithCount()
            }
        }
    }

    // Permission result launcher for storage access
    private val mAskStoragePermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (isGranted) {
            // Permission granted, hide the request button and load data
            binding.buttonRequestStoragePermission.gone()
            initDeviceItemData()
        } else {
            // Permission denied, show the request button
            binding.buttonRequestStoragePermission.visible()

            // If the user has denied permanently, open app settings
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this@DeviceActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // After a denial, a false rationale result means the system will not prompt again,
                // so settings is the only way left to grant.
                openSettings(this@DeviceActivity)
            }
        }
    }

    /**
     * Requests storage permission
     */
    private fun requestStoragePermission() {
        // Songs load only from the grant callback, so the list stays empty until permission is
        // given.
        mAskStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
