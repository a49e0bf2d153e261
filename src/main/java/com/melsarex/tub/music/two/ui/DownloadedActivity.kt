/*
 * Lists the audio files that LocalAudioLoader finds, but only while storage permission is held.
 * initViews wires the list and checks the permission. If it is held, the songs load at once; if
 * not, the request button appears, and a grant from that request triggers the same load. loadSongs
 * reads the files on the IO thread and fills the adapter on the main thread.
 */
package com.melsarex.tub.music.two.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.audio.local.LocalAudioLoader
import app.ext.context.getVerticalLayoutManager
import app.ext.context.gone
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import app.ext.context.setOnClickNoDouble
import app.ext.context.visible
import app.playback.state.model.SongItem
import app.ui.binding.ActivityDownloadedBinding
import app.ui.list.SongAdapter
import app.util.PathProvider
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.base_ui.BaseActivity

/** The songs in the app's download folder; a tapped one plays from its file. */
class DownloadedActivity : BaseActivity<ActivityDownloadedBinding>(ActivityDownloadedBinding::inflate) {
    /**
     * Created with the activity, so it already exists when initViews attaches it and when a load
     * fills it.
     */
    private val songAdapter = SongAdapter()

    /**
     * The launcher must be registered while the activity is being built, before it starts. A
     * denial does nothing here, so the button stays visible and the user can ask again.
     */
    private val askStoragePermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) loadSongs()
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.downloaded))
        binding.folderLocationLabel.text = PathProvider.musicDir
        binding.songListView.layoutManager = getVerticalLayoutManager()
        binding.songListView.adapter = songAdapter
        songAdapter.setOnItemClickListener { playSong(it) }
        binding.requestStoragePermissionButton.setOnClickNoDouble {
            askStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // This is checked on each initViews. A held permission skips the button entirely.
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permission == PackageManager.PERMISSION_GRANTED) loadSongs() else binding.requestStoragePermissionButton.visible()
    }

    private fun loadSongs() {
        // The button is hidden first, since this is reached only once permission is held.
        binding.requestStoragePermissionButton.gone()
        runOnIO {
            val songs = LocalAudioLoader().loadAudioFromFolder()
            runOnMain {
                // Clearing first makes a repeated load replace the rows rather than append to
                // them.
                songAdapter.clear()
                songs.forEach { songAdapter.addItem(SongItem(it)) }
                if (songs.isEmpty()) binding.deviceItemListEmptyImage.visible() else binding.deviceItemListEmptyImage.gone()
            }
        }
    }
}
