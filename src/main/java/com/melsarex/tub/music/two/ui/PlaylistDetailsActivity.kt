/*
 * Shows and edits one stored playlist through AllStreamExtractor. initViews takes the id and name
 * from the intent, wires the list, icons and menus, then starts loadSongs. Every read and write
 * runs on the IO thread, and views and fields change only afterwards on the main thread. mSongs
 * holds the songs that play, download and the count work from. The class implements
 * PlaylistActions so the name's menu can call rename and delete on it.
 */
package com.melsarex.tub.music.two.ui

import android.view.View
import app.config2.model.StreamData
import app.extractor.stream.AllStreamExtractor
import app.ext.context.getVerticalLayoutManager
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import app.playback.state.model.SongItem
import app.song.actions.PlaylistItemActions
import app.song.actions.ItemMenus
import app.song.actions.OfflineItemActions
import app.song.actions.PlaylistActions
import app.ui.binding.PlaylistDetailsBinding
import app.ui.list.SongAdapter
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.base_ui.BaseActivity
import com.melsarex.tub.music.two.base_ui.showInputTextDialog
import com.melsarex.tub.music.two.play_music.PlayMusicService
import lib.music.core.common.shared.screen.playlist.OpenPlaylistDetailsContract

/**
 * One playlist, opened by OpenPlaylistDetailsContract with its id and name: its songs, play all,
 * download all, rename and delete (from the icons and from playlist_menu, shown by a tap on the name).
 */
class PlaylistDetailsActivity : BaseActivity<PlaylistDetailsBinding>(PlaylistDetailsBinding::inflate), PlaylistActions {
    private val mSongAdapter = SongAdapter()
    /**
     * Kept in step with the adapter: loadSongs appends to both, and removeSong removes from both.
     */
    private val mSongs = ArrayList<StreamData>()
    private var mPlaylistId = ""
    private var mPlaylistName = ""

    override fun initViews() {
        // A missing extra leaves the id and name empty rather than null.
        mPlaylistId = intent.getStringExtra(OpenPlaylistDetailsContract.keys.idKey) ?: ""
        mPlaylistName = intent.getStringExtra(OpenPlaylistDetailsContract.keys.nameKey) ?: ""
        setToolbarTitle(getString(R.string.play_list))
        binding.labelPlaylistName.text = mPlaylistName
        binding.songListView.adapter = mSongAdapter
        binding.songListView.layoutManager = getVerticalLayoutManager()
        mSongAdapter.setOnItemClickListener { song -> playSong(song) }
        mSongAdapter.setOnItemMenuListener { view, data -> showSongMenu(view, data) }

        binding.icPlay.setOnClickListener {
            // A copy is passed, so later removals here leave the handed list unchanged. An empty
            // playlist sends nothing.
            if (mSongs.isNotEmpty()) PlayMusicService.playSongList(this, ArrayList(mSongs))
        }
        binding.icDownload.setOnClickListener {
            // Only online songs' tubeIds are sent. For example, three songs with one on the device
            // give two ids. With no online songs, an empty list is still sent.
            DownloadActivity.start(this, ArrayList(mSongs.filter { it.isOnline }.map { it.tubeId }))
        }
        binding.icEdit.setOnClickListener { rename() }
        binding.icDelete.setOnClickListener { delete() }
        // Passing this as the PlaylistActions makes the menu's rename and delete land on the
        // overrides below.
        binding.labelPlaylistName.setOnClickListener { ItemMenus.getInstance().showPlaylistMenu(it, this) }
        loadSongs()
    }

    private fun loadSongs() {
        runOnIO {
            val extractor = AllStreamExtractor.getInstance(this)
            val songs = ArrayList<StreamData>()
            // Entries whose stream data comes back null are dropped. For example, five entries
            // with one lacking data show four songs, and the count reads 4.
            for (item in extractor.getAllItemInPlaylist(mPlaylistId)) {
                extractor.getStreamData(item.tubeId)?.let { songs.add(it) }
            }
            runOnMain {
                // The loaded songs are appended to anything already held, not swapped in.
                mSongs.addAll(songs)
                for (song in songs) mSongAdapter.addItem(SongItem(song))
                showCount()
            }
        }
    }

    private fun showCount() {
        // The count is read from mSongs, so this is called after every change to that list.
        binding.labelCount.text = getString(R.string.playlist_song_count, mSongs.size)
    }

    /** An online song's menu: go to channel, download, remove; a device song's: remove. */
    private fun showSongMenu(view: View, data: StreamData) {
        if (data.isOnline) {
            ItemMenus.getInstance().showPlaylistItemMenu(view, data, object : PlaylistItemActions {
                override fun removeFromPlaylist() = removeSong(data)
            })
        } else {
            ItemMenus.getInstance().showOfflineItemMenu(view, object : OfflineItemActions {
                override fun remove() = removeSong(data)
            })
        }
    }

    private fun removeSong(data: StreamData) {
        runOnIO {
            // The stored entry is deleted first; the list and count change only after that call
            // returns.
            AllStreamExtractor.getInstance(this).deleteItemInPlaylist(mPlaylistId, data)
            runOnMain {
                mSongs.remove(data)
                mSongAdapter.removeItem(data)
                showCount()
            }
        }
    }

    override fun rename() {
        showInputTextDialog(this, getString(R.string.rename), mPlaylistName) { newName ->
            runOnIO {
                // The id goes in as an Int, so it must parse as one. The screen and mPlaylistName
                // take the new name only after the write returns.
                AllStreamExtractor.getInstance(this).insertPlaylist(mPlaylistId.toInt(), newName)
                runOnMain {
                    mPlaylistName = newName
                    binding.labelPlaylistName.text = newName
                }
            }
        }
    }

    override fun delete() {
        // Nothing is deleted until the notice is confirmed. After the delete the screen closes, so
        // the removed playlist is never shown again.
        showNoticeDialog(getString(R.string.delete), getString(R.string.delete_playlist_message)) {
            runOnIO {
                AllStreamExtractor.getInstance(this).deletePlaylist(mPlaylistId)
                runOnMain { finish() }
            }
        }
    }
}
