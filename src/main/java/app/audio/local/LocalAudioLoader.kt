/*
 * Builds lists of StreamData song entries from the device's MediaStore external audio table.
 * queryAllAudio scans every row, filters it by file existence and, depending on the AdConfig flag,
 * by music-folder location or by the app name in the path, then sorts the result by title.
 * loadAudioFromFolder lists PathProvider.musicDir and resolves each mp3 or m4a file through
 * findAudioByPath. Both map a row the same way: a missing name or artist becomes the unknown
 * string, the path fills the first two fields and the artist the last two, and every built entry
 * is also passed to AllStreamExtractor.saveStreamData through runOnIO. Exceptions are swallowed,
 * and whatever was collected so far is returned.
 */
package app.audio.local

import android.database.Cursor
import android.provider.MediaStore
import app.ad.open.AdConfig
import app.util.PathProvider
import app.config2.model.StreamData
import app.ext.context.runOnIO
import app.extractor.stream.AllStreamExtractor
import com.melsarex.tub.music.two.MainApplication
import com.melsarex.tub.music.two.R
import java.io.File

class LocalAudioLoader: AudioSource {
    override fun queryAllAudio(): ArrayList<StreamData> {
        val allAudios = ArrayList<StreamData>()
        val context = MainApplication.getContext()

        val appName = context.getString(R.string.new_app_name)

        var cursor: Cursor? = null
        try {
            val mediaStore = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val orderBy = "_display_name ASC"
            cursor = context.contentResolver.query(mediaStore, null, null, null, orderBy)
            // A null cursor throws here, and the catch below then returns an empty list.
            while(cursor!!.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA))
                // With the online features off, files under the music folder are skipped.
                if(AdConfig.getInstance()?.isEnabled == false) {
                    // This is a prefix test, so files in subfolders of the music folder are
                    // skipped as well.
                    if (path.startsWith(PathProvider.musicDir)) {
                        continue
                    }
                }
                // Rows still indexed whose file no longer exists on disk are dropped.
                if((File(path)).exists() == false) {
                    continue
                }
                var title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME))
                if(title == null) {
                    title = context.getString(R.string.unknown)
                }
                var duration = 0L
                try {
                    duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                }
                catch(error: Exception) {
                    // A row whose duration can't be read is skipped entirely rather than given a
                    // zero duration.
                    continue
                }
                var album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                if(album == null) {
                    album = context.getString(R.string.unknown)
                }
                // Integer division truncates milliseconds to whole seconds, for example 215432
                // becomes 215.
                duration = duration / 1000
                val durationString = duration.toString()
                val streamData = StreamData(path, path, title, durationString, album, album)
                // The save is queued for every row that reaches this point, including rows the
                // app-name check below then leaves out of the returned list.
                context.runOnIO { AllStreamExtractor.getInstance(MainApplication.getContext()).saveStreamData(streamData) }
                // With the online features on, rows are kept before the app-name filter; otherwise
                // paths containing the app name, in any case, are dropped.
                if (AdConfig.getInstance()?.isEnabled == true) {
                    allAudios.add(streamData)
                    continue
                }
                // The match ignores case, so a folder named with the app name in capitals is also
                // excluded.
                if (path.contains(appName, true)) {
                    continue
                }
                allAudios.add(streamData)
            }
            cursor.close()
            if(allAudios.size > 1) {
                // If an exception is thrown before this point, the catch returns the rows gathered
                // so far, unsorted.
                allAudios.sortWith(TitleComparator())
            }
        }
        catch(error: Exception) {
            cursor?.close()
        }
        return allAudios
    }

    override fun loadAudioFromFolder(): ArrayList<StreamData> {
        val subAudios = ArrayList<StreamData>()
        val context = MainApplication.getContext()
        try {
            val files = File(PathProvider.musicDir).listFiles()
            // return@groupLoop ends only the current file's lambda, so it acts as a continue.
            files?.forEach groupLoop@ {
                val path = it.absolutePath
                if(File(path).exists() == false) {
                    return@groupLoop
                }
                // The suffix test ignores case, so Song.MP3 passes and song.wav is skipped.
                if (path.endsWith("mp3", true) == false
                    && path.endsWith("m4a", true) == false
                ) {
                    return@groupLoop
                }
                // Each file makes its own MediaStore query, and a file that isn't indexed yields
                // null and is left out.
                val streamData = findAudioByPath(path)
                if (streamData != null) {
                    runOnIO(context) {
                        AllStreamExtractor.getInstance(MainApplication.getContext()).saveStreamData(streamData)
                    }
                    subAudios.add(streamData)
                }
            }
        }
        catch(error: Exception) {
        }
        return subAudios
    }

    fun findAudioByPath(inPath: String): StreamData? {
        val context = MainApplication.getContext()
        var streamData: StreamData? = null
        try {
            val mediaStore = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            // The path is bound as a selection argument rather than written into the SQL text.
            val selection = "_data =?"
            val filter = arrayOf(inPath)
            val orderBy = "_display_name ASC"
            val cursor = context.contentResolver.query(mediaStore, null, selection, filter, orderBy)
            cursor?.use {
                // The first usable row ends the loop, while rows with a missing file or an
                // unreadable duration fall through to the next match.
                while(it.moveToNext()) {
                    val path = it.getString(it.getColumnIndex(MediaStore.Audio.AudioColumns.DATA))
                    if(File(path).exists() == false) {
                        continue
                    }
                    var title = it.getString(it.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME))
                    if(title == null) {
                        title = context.getString(R.string.unknown)
                    }
                    var duration = 0L
                    try {
                        duration = it.getLong(it.getColumnIndex(MediaStore.Audio.Media.DURATION))
                    }
                    catch(error: Exception) {
                        continue
                    }
                    var album = it.getString(it.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                    if(album == null) {
                        album = context.getString(R.string.unknown)
                    }
                    duration = duration / 1000
                    val durationString = duration.toString()
                    streamData = StreamData(path, path, title, durationString, album, album)
                    break
                }
                it.close()
            }
        }
        catch(error: Exception) {
        }
        return streamData
    }

    /** Orders songs by title; compareValues orders a null title first. */
    class TitleComparator: Comparator<StreamData> {
        /**
         * The natural String order is case-sensitive, so "Zed" sorts before "apple".
         */
        override fun compare(leftStream: StreamData, rightStream: StreamData): Int {
            return compareValues(leftStream.title, rightStream.title)
        }
    }
}
