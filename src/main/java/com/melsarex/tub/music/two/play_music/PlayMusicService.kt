/*
 * Runs a started Android service that plays audio from local files or extracted online streams,
 * keeps a now-playing queue and a recommended list, and shows a media-style foreground
 * notification with previous, play/pause, next and close actions. Callers use the companion
 * helpers, which pack a Bundle under bundleKey into a startService intent; onStartCommand unpacks
 * it and either runs a control action or queues and plays songs. Player callbacks registered in
 * onCreate drive loading state, retries, the notification icon, a 200 ms position timer and
 * auto-advance by repeat mode. State is pushed outward through PlaybackNotifier and
 * NowPlayingStore, and the same controls also arrive as EventBus ActionEvents.
 */
package com.melsarex.tub.music.two.play_music

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.palette.graphics.Palette
import app.media.player.core.api.AudioPlayer
import app.ad.open.AdConfig
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import app.audio.local.LocalAudioLoader
import app.playback.state.ControlAction
import app.playback.state.DefaultAudioPlayer
import app.playback.state.NowPlayingStore
import app.playback.state.RepeatMode
import app.playback.state.model.ActionEvent
import app.playback.state.model.PlaybackNotifier
import app.util.AppLogger
import app.util.ImageLoader
import app.util.PathProvider
import app.util.ToastUtil
import app.extractor.stream.AllStreamExtractor
import app.config2.model.StreamData
import com.melsarex.tub.music.two.MainApplication
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.play_music.broadcast_receiver.PlayerControlBroadcastReceiver
import com.melsarex.tub.music.two.ui.now_playing_act.NowPlayingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One instance owns the player, both lists and the notification; onCreate must run before any
 * command so the player callbacks and the timeline timer exist.
 */
class PlayMusicService : Service() {
    private val channelId: String = "com.melsarex.tub.music.two_9"
    private val channelName: String = "channel1"
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null
    private val notificationId = 10001
    /**
     * Pauses whenever the call state leaves idle, whether ringing or off-hook; it never resumes
     * playback when the call ends.
     */
    private val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            AppLogger.log("call state = $state")
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                audioPlayer.pause()
            }
        }
    }
    /**
     * retryCount counts consecutive error retries of backupSongData and is compared against
     * maxRetryCount in the onError callback.
     */
    private var retryCount = 0
    private val maxRetryCount = 3
    private var currentSongData: StreamData? = null
    private var nextSongData: StreamData? = null
    /**
     * autoNextSongData is a random pick from the recommended list, used by playNextSong when the
     * queue has no song after the current one.
     */
    private var autoNextSongData: StreamData? = null
    /**
     * isLoading is true from the moment playSong starts a new song until a source is set, a
     * duration is reported, or an error arrives; while it is true, new play requests are refused
     * and song-updated callbacks are ignored.
     */
    private var isLoading = false
    private var backupSongData: StreamData? = null
    private val audioPlayer: AudioPlayer = DefaultAudioPlayer()
    private val nowPlayingList = ArrayList<StreamData>()
    private val recommendedPlaylist = ArrayList<StreamData>()
    /**
     * timelineTimer is created in onCreate and started or cancelled only by the playing-state
     * callback.
     */
    private var timelineTimer: CountDownTimer? = null

    /**
     * Companion state is static, so repeat mode, speed and the running flag outlive any one
     * service instance and can be read without binding.
     */
    companion object {
        private var currentRepeatMode = RepeatMode.ALL
        private var currentSpeed = 1f
        val speed get() = currentSpeed
        //action and event keys
        private const val addToQueueKey = "add_to_queue"
        private const val videoDataKey = "video_data_key"
        private const val seekTimeKey = "seek_time_key"
        private const val bundleKey = "bundle_key"
        private const val controlActionEventKey = "control.action.event.key"
        private const val changeSpeedValueKey = "change.speed.value.event.key"

        //check service is running or not
        private var isServiceRunning = false
        /**
         * Set true in onCreate and in every onStartCommand, and false in onDestroy; the setter
         * lets outside code overwrite it directly.
         */
        var isRunning: Boolean
            get() = isServiceRunning
            set(value) {
                isServiceRunning = value
            }
        val repeatMode get() = currentRepeatMode
        /**
         * Only stores the value for the speed getter; it does not reach the player, unlike
         * changeSpeed, which goes through onStartCommand and calls audioPlayer.setSpeed.
         */
        fun setSpeed(speed: Float) {
            currentSpeed = speed
        }

        /**
         * The enum name is sent as a string and turned back with ControlAction.valueOf in
         * onStartCommand, so the two must stay in step.
         */
        fun changeSpeed(context: Context, speed: Float) {
            val intent = Intent(context, PlayMusicService::class.java)
            val extra = Bundle()
            extra.putString(controlActionEventKey, ControlAction.CHANGE_SPEED.toString())
            extra.putFloat(changeSpeedValueKey, speed)
            intent.putExtra(bundleKey, extra)
            context.startService(intent)
        }

        fun setRepeatMode(mode: RepeatMode) {
            currentRepeatMode = mode
        }

        /**
         * Every queue request travels as one Serializable ArrayList plus an addToQueue flag;
         * onStartCommand treats one item and several items differently.
         */
        private fun startServiceWithQueue(
            context: Context,
            queueData: ArrayList<StreamData>,
            addToQueue: Boolean
        ) {
            val intent = Intent(context, PlayMusicService::class.java)
            val data = Bundle()
            data.putBoolean(addToQueueKey, addToQueue)
            data.putSerializable(videoDataKey, queueData)
            intent.putExtra(bundleKey, data)
            context.startService(intent)
        }

        /**
         * The seek position goes under seekTimeKey; onStartCommand reads it only for SEEK_TO,
         * defaulting to 0 if absent.
         */
        fun sendSeekAction(context: Context, seekTo: Long, action: ControlAction) {

            val intent = Intent(context, PlayMusicService::class.java)
            val extra = Bundle()
            extra.putString(controlActionEventKey, action.toString())
            extra.putLong(seekTimeKey, seekTo)
            intent.putExtra(bundleKey, extra)
            context.startService(intent)
        }

        /**
         * Any exception thrown while building or sending the intent is swallowed, so a failed send
         * does nothing and reports nothing.
         */
        fun sendControlAction(context: Context, action: ControlAction) {
            try {
                val intent = Intent(context, PlayMusicService::class.java)
                val extra = Bundle()
                extra.putString(controlActionEventKey, action.toString())
                intent.putExtra(bundleKey, extra)
                context.startService(intent)
            } catch (e: Exception) {

            }
        }


        /**
         * With addToQueue false, the song plays at once even when a queue already exists.
         */
        fun playSong(context: Context, data: StreamData) {
            startServiceWithQueue(context, arrayListOf(data), false)
        }

        fun playSongList(context: Context, queueItems: ArrayList<StreamData>) {
            startServiceWithQueue(context, queueItems, false)
        }

        /**
         * The toast is shown before the intent is sent, so it appears even if the service later
         * finds the song already queued and adds nothing.
         */
        fun addSongToQueue(context: Context, data: StreamData) {
            val message =
                data.title + "\n" + MainApplication.instance.getString(R.string.added_to_now_playing_queue)
            ToastUtil.show(message)
            startServiceWithQueue(context, arrayListOf(data), true)
        }

        fun addSongsToQueue(context: Context, queueItems: ArrayList<StreamData>) {
            startServiceWithQueue(context, queueItems, true)
        }

        /**
         * The reply does not come back through this call; the service answers by pushing the list
         * to PlaybackNotifier.
         */
        fun requestNowPlayingList(context: Context) {
            val intent = Intent(context, PlayMusicService::class.java)
            val data = Bundle()
            data.putString(controlActionEventKey, ControlAction.GET_NOW_PLAYING_LIST.toString())
            intent.putExtra(bundleKey, data)
            context.startService(intent)
        }

        fun requestRecommendList(context: Context) {
            val intent = Intent(context, PlayMusicService::class.java)
            val data = Bundle()
            data.putString(controlActionEventKey, ControlAction.GET_RECOMMEND_LIST.toString())
            intent.putExtra(bundleKey, data)
            context.startService(intent)
        }

        fun shuffleNowPlaying(context: Context) {
            val intent = Intent(context, PlayMusicService::class.java)
            val data = Bundle()
            data.putString(controlActionEventKey, ControlAction.RANDOM.toString())
            intent.putExtra(bundleKey, data)
            context.startService(intent)
        }

        /**
         * The service matches the removed song by url, not by object identity.
         */
        fun removeFromNowPlaying(context: Context, songData: StreamData) {
            val intent = Intent(context, PlayMusicService::class.java)
            val data = Bundle()
            data.putString(controlActionEventKey, ControlAction.REMOVE_FROM_NOW_PLAYING_QUEUE.toString())
            data.putSerializable(videoDataKey, songData)
            intent.putExtra(bundleKey, data)
            context.startService(intent)
        }
    }

    /**
     * Releases the player and clears the queue, the store, every notification from this app and
     * the channel on Android O and later, then leaves the foreground. Setting notificationBuilder
     * to null lets a later command rebuild the notification through startForegroundNotification.
     */
    private fun tearDown() {
        audioPlayer.release()
        currentSongData = null
        timelineTimer?.cancel()
        notificationBuilder = null
        notificationManager = null
        nowPlayingList.clear()
        NowPlayingStore.getInstance().clear()
        val manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.deleteNotificationChannel(channelId)
        stopForeground(true)
        PlaybackNotifier.stop()
    }

    /**
     * Builds the notification from scratch with bundled artwork; called only from
     * startForegroundNotification, which guards against rebuilding while a builder exists.
     */
    private fun buildNotification() {
        val intentPreviousAction = Intent(this, PlayerControlBroadcastReceiver::class.java)
        intentPreviousAction.action = "music.ac.pre"
        val intentPlayAction = Intent(
            this,
            PlayerControlBroadcastReceiver::class.java
        )
        intentPlayAction.action = "music.ac.play_and_pause"

        val intentNextAction = Intent(
            this,
            PlayerControlBroadcastReceiver::class.java
        )
        intentNextAction.action = "music.ac.next"

        val intentCloseAction = Intent(
            this,
            PlayerControlBroadcastReceiver::class.java
        )
        intentCloseAction.action = "music.ac.close"

        val notificationLargeArtWork =
            BitmapFactory.decodeResource(resources, R.drawable.new_logo_03)
        // All four broadcasts use request code 0; they stay separate PendingIntents because their
        // actions differ, and FLAG_UPDATE_CURRENT refreshes extras on the same action.
        val pendingIntentPrevious = PendingIntent.getBroadcast(
            this,
            0,
            intentPreviousAction,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val pendingIntentPlay = PendingIntent.getBroadcast(
            this,
            0,
            intentPlayAction,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val pendingIntentNext =
            PendingIntent.getBroadcast(this, 0, intentNextAction, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val pendingIntentClose =
            PendingIntent.getBroadcast(this, 0, intentCloseAction, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        var vibrant: Int

        // The accent color comes from the bundled artwork, falling back to dark gray if Palette
        // throws.
        try {
            vibrant = Palette.Builder(notificationLargeArtWork).generate().getVibrantColor(Color.DKGRAY)
        } catch (exception: Exception) {
            vibrant = Color.DKGRAY
        }
        val pendingIntent: PendingIntent?
        val resultIntent = Intent(this, NowPlayingActivity::class.java)
        resultIntent.putExtra(NowPlayingActivity.fromNotificationKey, true)
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // CLEAR_TOP with SINGLE_TOP reuses an existing NowPlayingActivity on top instead of
        // stacking a new one; the extra marks that it was opened from the notification.
        pendingIntent = PendingIntent.getActivity(
            this,
            0,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // media style notification with previous, play/pause, next and close actions
        notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(currentSongData?.title ?: "")
            .setContentText(currentSongData?.artist ?: "")
            .setSmallIcon(R.drawable.ic_raw_music)
            .setSubText(getString(R.string.now_playing))
            .setShowWhen(false)
            .setSound(null)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_LOW)
            .setLargeIcon(notificationLargeArtWork)
            .setContentIntent(pendingIntent)
            .addAction(
                R.drawable.ic_play_pre,
                "pre",
                pendingIntentPrevious
            ) //index is 0
            .addAction(R.drawable.ic_play, "play", pendingIntentPlay) //index is 1
            .addAction(
                R.drawable.ic_play_next,
                "next",
                pendingIntentNext
            ) //index is 2
            .addAction(R.drawable.ic_close, "close", pendingIntentClose) //index is 3
            .setColor(vibrant)
            .setColorized(true)
            .setStyle(
                MediaStyle()
                    .setShowActionsInCompactView(
                        *intArrayOf(0, 1, 2, 3)
                    )
            )
        // onStartCommand handles a queue before calling startForegroundNotification, so a song
        // already chosen by then gets its title and artwork applied here.
        if (currentSongData != null) {
            updateNotificationInfo(currentSongData!!)
        }
    }

    /**
     * Both fields must be set; tearDown and onDestroy null them, which stops later updates from
     * posting a notification.
     */
    private fun isNotificationReady(): Boolean {
        return notificationBuilder != null && notificationManager != null
    }

    /**
     * Does nothing before the notification exists; artwork loads on its own path and calls
     * updateNotification again when it arrives.
     */
    private fun updateNotificationInfo(songData: StreamData) {
        if (notificationManager != null && notificationBuilder != null) {
            notificationBuilder!!
                .setContentTitle(songData.title)
                .setContentText(songData.artist)
            setArtwork(songData)
            updateNotification()
        }
    }

    /**
     * create notification channel
     */
    private fun createNotificationChannel() {
        // The manager is stored here on every API level; only the channel itself needs Android O
        // or later.
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            notificationChannel.enableVibration(true)
            notificationChannel.enableLights(false)
            notificationChannel.setSound(null, AudioAttributes.Builder().build())
            // Vibration is enabled but the pattern holds only a zero-length start delay with no
            // on-period, and the sound is null.
            notificationChannel.vibrationPattern = longArrayOf(0L)
            notificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * create a block color image
     */
    private fun createSolidBitmap(color: Int): Bitmap {
        // Fills a 50 by 50 ARGB bitmap pixel by pixel with the one color.
        val bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
        for (x in 0 until bitmap.width) {
            for (y in 0 until bitmap.height) {
                bitmap.setPixel(x, y, color)
            }
        }
        return bitmap
    }

    /**
     * Finds the current song by url and returns the entry after it, or null.
     */
    private fun getNextSong() : StreamData? {
        // The loop stops one short of the end, so the last entry is never matched. Example: queue
        // [A, B, C] with B current gives C, while C current gives null, and playNextSong then
        // falls back to autoNextSongData.
        val size = nowPlayingList.size - 1
        var next: StreamData? = null
        if (currentSongData == null) return next

        val currentSongUrl = currentSongData!!.url
        for (i in 0 until size) {
            val song = nowPlayingList[i]
            val songUrl = song.url
            if (currentSongUrl == songUrl) {
                next = nowPlayingList.getOrNull(i + 1)
                break
            }
        }

        return next
    }
    /**
     * get previous song
     */
    private fun getPreviousSongIndex() : Int {
        // Returns the index before the current song, by url. Example: [A, B, C] with B current
        // gives 0; A current gives 0, so A replays; a song not in the list also gives 0.
        var index = 0
        if (currentSongData == null) return index
        val currentSongData = currentSongData!!
        val size = nowPlayingList.size

        for (i in 0 until size) {
            val song = nowPlayingList[i]
            val songUrl = song.url
            if (songUrl == currentSongData.url){
                index = if (i == 0) {
                    0
                }else
                    i - 1

                break
            }
        }

        return index
    }
    /**
     * load recommended play list
     */
    private fun loadRecommendedPlaylist(songData: StreamData) {
        // Runs off the main thread and hands results back on the main thread. Online songs use the
        // extractor's recommendations only when AdConfig is enabled; otherwise all local audio is
        // used unshuffled, and only when some exists. Any exception leaves the previous list in
        // place.
        runOnIO {
            try {
                val adConfig = AdConfig.getInstance()
                if (songData.isOnline && adConfig.isEnabled) {
                    AllStreamExtractor.getInstance(this).getTubeRecommendData(songData.videoId) {
                        runOnMain { setRecommendedPlaylist(it) }
                    }
                } else {
                    val local = LocalAudioLoader().queryAllAudio()
                    if (local.size > 0) {
                        runOnMain { setRecommendedPlaylist(local, false) }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * check is song present in now playing or not
     */
    private fun isInNowPlaying(songData: StreamData): Boolean {
        // Membership is by url, so two StreamData objects with the same url count as one song.
        nowPlayingList.forEach {
            if (it.url == songData.url)
                return true
        }
        return false
    }

    /**
     * set recommended play list
     */
    private fun setRecommendedPlaylist(list: ArrayList<StreamData>, shuffle: Boolean = true) {
        // random() needs a non-empty list; the local branch checks its size before calling, and
        // the online callback's list is passed straight through.
        recommendedPlaylist.clear()
        recommendedPlaylist.addAll(list)
        if (shuffle)
            recommendedPlaylist.shuffle()
        autoNextSongData = recommendedPlaylist.random()
        PlaybackNotifier.setRecommendedList(recommendedPlaylist)
    }

    /**
     * Reaches into the builder's internal action list, so index 1 must stay the play action added
     * in buildNotification.
     */
    @SuppressLint("RestrictedApi")
    private fun updatePlayingState(isPlaying: Boolean) {
        PlaybackNotifier.setPlaying(isPlaying)
        if (!isNotificationReady()) return

        // Above Android M the icon is swapped through the action's IconCompat resource id; on M
        // and below, the plain icon field is set instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            notificationBuilder?.mActions?.get(1)!!.iconCompat?.mInt1 = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play
        else {
            notificationBuilder?.mActions?.get(1)!!.icon = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play
        }
        updateNotification()
    }

    /**
     * Prefers the next queued song; at the end of the queue it plays the random recommended pick.
     * Any exception from playSong is dropped.
     */
    private fun playNextSong() {
        try {
            nextSongData = getNextSong()
            if (nextSongData != null) {
                playSong(nextSongData!!)
            } else {
                if (autoNextSongData != null)
                    playSong(autoNextSongData!!)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * With a single queued song, previous restarts that song by forcing playSong; otherwise it
     * plays the entry getPreviousSongIndex picks, also forced so a same-url song restarts.
     */
    private fun playPreviousSong() {
        if (currentSongData != null) {
            if (nowPlayingList.size == 1) {
                playSong(currentSongData!!, true)
            } else {
                try {
                    val previous = nowPlayingList[getPreviousSongIndex()]
                    playSong(previous, true)
                } catch (e: Exception) {
                }
            }
        }

    }

    /**
     * forcePlay restarts a song whose url matches the current one instead of just resuming it;
     * isTryAgain is passed to playOnlineSong to skip the local-file lookup.
     */
    private fun playSong(songData: StreamData, forcePlay: Boolean = false, isTryAgain: Boolean = false) {
        val adConfig = AdConfig.getInstance()
        // While the online features are off, every play request is dropped.
        if (!adConfig.isEnabled) return
        if (isLoading) {
            runOnMain {
                ToastUtil.show(getString(R.string.on_loading_music_please_wait_a_second))
            }
            return
        }

        // Choosing the song already loaded only resumes playback and leaves the queue and
        // recommendations untouched.
        if (songData.url == currentSongData?.url && !forcePlay) {
            audioPlayer.play()
            return
        }

        // backupSongData is the song setOnError retries, up to maxRetryCount (3) times. retryCount
        // resets to 0 only when a duration becomes ready, so three failures in a row stop the
        // retries.
        backupSongData = songData
        // Everything up to here runs on the calling thread; loadRecommendedPlaylist and the source
        // setup run on background work, so the recommendations and the new source can arrive in
        // either order.
        isLoading = true
        loadRecommendedPlaylist(songData)
        audioPlayer.pause()
        addToNowPlaying(songData)


        // A url containing "http" is treated as an online stream; any other url is opened directly
        // as a file path.
        runOnIO {
            val songUrl = songData.url
            // When AdConfig is disabled at this point, no source is set and isLoading is not
            // cleared here.
            if (songUrl.contains("http")) {
                if (adConfig.isEnabled)
                    playOnlineSong(songData, isTryAgain)
            } else {
                // offline file
                isLoading = false
                currentSongData = songData
                updateNotificationInfo(songData)
                audioPlayer.setDataSource(songUrl)
                audioPlayer.play()
                PlaybackNotifier.setCurrentSong(songData)
                AllStreamExtractor.getInstance(this).saveStreamData(songData)
                NowPlayingStore.getInstance().saveNowPlayingSong(songData)
            }
        }

    }

    /**
     * Posts under the one fixed notificationId, so each call replaces the shown notification
     * instead of adding another.
     */
    private fun updateNotification() {
        val manager = notificationManager
        val builder = notificationBuilder
        if (manager != null && builder != null) {
            manager.notify(notificationId, builder.build())
        }

    }

    /**
     * Online songs get a thumbnail by videoId through Glide; local files use their embedded
     * picture, read off the main thread.
     */
    private fun setArtwork(songData: StreamData) {
        if (songData.url.contains("http")) {
            val imageUrl = ImageLoader.getThumbnailUrl(songData.videoId)
            Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        applyArtwork(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // A failed thumbnail load falls back to the bundled artwork.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        try {
                            applyArtwork(BitmapFactory.decodeResource(resources, R.drawable.new_logo_03))
                        } catch (e: Exception) {
                        }
                    }
                })
        } else {
            // If MediaMetadataRetriever throws, the method returns and the notification keeps its
            // previous artwork; a file with no embedded picture gets the bundled artwork.
            runOnIO {
                var artWork: ByteArray? = null
                try {
                    val mmr = MediaMetadataRetriever()
                    mmr.setDataSource(songData.url)
                    artWork = mmr.embeddedPicture
                    mmr.release()
                } catch (e: Exception) {
                    AppLogger.log(e.message.toString())
                    return@runOnIO
                }

                try {
                    if (artWork != null) {
                        applyArtwork(
                            BitmapFactory.decodeByteArray(
                                artWork,
                                0,
                                artWork.size
                            )
                        )
                    } else {
                        applyArtwork(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.new_logo_03
                            )
                        )
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Recolors the notification from the new artwork, falling back to white here rather than the
     * dark gray used in buildNotification.
     */
    private fun applyArtwork(bitmap: Bitmap) {
        if (!isNotificationReady()) return

        val vibrant = Palette.Builder(bitmap).generate().getVibrantColor(Color.WHITE)
        notificationBuilder?.setLargeIcon(bitmap)
        notificationBuilder?.setColor(vibrant)
        updateNotification()
    }

    /**
     * Creates the channel, builds the notification and enters the foreground only once per builder
     * lifetime; it runs on every onStartCommand but returns early while a builder exists.
     */
    private fun startForegroundNotification() {
        if (notificationBuilder != null) return
        createNotificationChannel()
        buildNotification()
        notificationBuilder?.let {
            startForeground(
                notificationId,
                it.build()
            )
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Registers for EventBus and call-state changes, then wires all player callbacks; these must
     * be set before any command can start playback.
     */
    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        isServiceRunning = true

        // A reported duration is taken as a successful load, which also resets the retry budget.
        audioPlayer.setOnDurationReady {
            isLoading = false
            retryCount = 0
        }
        // Each error clears the loading flag and retries backupSongData, forced and marked as a
        // retry. Example: with maxRetryCount 3, errors at retryCount 0, 1 and 2 retry, and the
        // fourth error in a row stops.
        audioPlayer.setOnError {
            AppLogger.log("on play music error = ${it.message}")
            isLoading = false
            audioPlayer.pause()
            if (backupSongData != null && retryCount < maxRetryCount) {
                retryCount++
                playSong(backupSongData!!, true, true)
            }
        }

        // Keeps the notification icon, the store and the position timer in step with the player;
        // the timer ticks only while playing.
        audioPlayer.setOnPlayingStateChanged {
            updatePlayingState(it)
            NowPlayingStore.getInstance().setPlaying(it)
            if (it) timelineTimer?.start() else timelineTimer?.cancel()
            AppLogger.log("on state change = $it")
        }

        // Nothing happens while a new song is loading, so the callback cannot start a second song
        // mid-load. ALL advances, ONE replays the current song by forcing it, and any other mode
        // stops.
        audioPlayer.setOnSongUpdated {
            if (isLoading) return@setOnSongUpdated
            when (currentRepeatMode) {
                RepeatMode.ALL -> playNextSong()
                RepeatMode.ONE -> {
                    currentSongData?.let {
                        playSong(it, true)
                    }
                }
                else -> {}
            }
        }

        // A six-hour countdown that restarts itself in onFinish, so it acts as an endless 200 ms
        // ticker that publishes the playback position.
        timelineTimer = object : CountDownTimer(TimeUnit.HOURS.toMillis(6), 200) {
            override fun onTick(millisUntilFinished: Long) {
                val timeline = audioPlayer.getPlaybackPosition()
                PlaybackNotifier.updatePosition(timeline)
            }

            override fun onFinish() {
                start()
            }

        }
    }

    /**
     * The call listener is removed with LISTEN_NONE, so pausing on calls stops with the service.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        // Cleared first, so releasing the player posts no notification again.
        notificationManager = null
        timelineTimer?.cancel()
        audioPlayer.release()
        isServiceRunning = false
    }

    /**
     * A Bundle under bundleKey is either a control action, handled and returned from, or a queue
     * request; a missing action key becomes NONE and falls through to queue handling. The action
     * string must be a ControlAction name, since valueOf is used to read it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val bundleData: Bundle? = intent?.getBundleExtra(bundleKey)
        if (bundleData != null) {
            val action = bundleData.getString(controlActionEventKey) ?: ControlAction.NONE.toString()
            when(ControlAction.valueOf(action)) {
                ControlAction.SEEK_TO -> {
                    val seekTime = bundleData.getLong(seekTimeKey, 0)
                    audioPlayer.seekTo(seekTime)
                    return START_STICKY
                }
                ControlAction.GET_NOW_PLAYING_LIST -> {
                    PlaybackNotifier.setNowPlayingList(nowPlayingList, currentSongData)
                    return START_STICKY
                }
                ControlAction.GET_RECOMMEND_LIST -> {
                    // An empty recommended list is not sent, so a listener keeps whatever it last
                    // received.
                    if (recommendedPlaylist.size > 0)
                        PlaybackNotifier.setRecommendedList(recommendedPlaylist)
                    return START_STICKY
                }
                ControlAction.RANDOM -> {
                    // shuffle now playing list
                    nowPlayingList.shuffle()
                    PlaybackNotifier.setNowPlayingList(nowPlayingList, currentSongData)
                    return START_STICKY
                }
                ControlAction.CHANGE_SPEED -> {
                    val speed = bundleData.getFloat(changeSpeedValueKey)
                    audioPlayer.setSpeed(speed)
                    currentSpeed = speed
                    return START_STICKY
                }
                ControlAction.REMOVE_FROM_NOW_PLAYING_QUEUE -> {
                    // The last song in the queue cannot be removed; the toast is posted to the
                    // main thread.
                    if (nowPlayingList.size == 1) {
                        runOnMain {
                            ToastUtil.show(getString(R.string.can_t_remove_this_item))
                        }
                    } else {
                        // Removing the current song first moves playback on, then deletes it from
                        // the queue. Example: [A, B, C] playing B, remove B: C starts, then the
                        // queue becomes [A, C].
                        val songData = bundleData.getSerializable(videoDataKey) as StreamData
                        if (currentSongData?.url == songData.url) {
                            playNextSong()
                            removeSongFromNowPlaying(songData)
                        } else {
                            removeSongFromNowPlaying(songData)
                        }

                    }
                    return START_STICKY
                }
                ControlAction.NEXT -> {
                    playNextSong()
                    return START_STICKY
                }
                ControlAction.PREVIOUS -> {
                    playPreviousSong()
                    return START_STICKY
                }
                ControlAction.PLAY -> {
                    audioPlayer.togglePlayPause()
                    return START_STICKY
                }
                ControlAction.PAUSE -> {
                    audioPlayer.pause()
                    return START_STICKY
                }
                ControlAction.STOP -> {
                    tearDown()
                    return START_STICKY
                }
                else -> {

                }
            }

            // Reached only for actions with no branch above, including NONE; an absent flag reads
            // as false.
            val addToQueue = bundleData.getBoolean(addToQueueKey)
            val songs: ArrayList<StreamData>
            // A missing or wrongly typed extra becomes an empty list, so the command only makes
            // sure the notification is up.
            songs = try {
                bundleData.getSerializable(videoDataKey) as ArrayList<StreamData>
            } catch (e: Exception) {
                ArrayList()
            }

            if (songs.size == 1) {
                val songData = songs[0]
                // Adding to an empty queue plays the song instead, so a first add to queue also
                // starts playback.
                if (addToQueue && nowPlayingList.size != 0) {
                    addToNowPlaying(songData)
                } else {
                    playSong(songData)
                }
            } else if (songs.size > 1) {
                // playlist
                val songData = songs[0]
                // The whole list is queued, skipping urls already present, and its first item is
                // played.
                addAllToNowPlaying(songs)
                playSong(songData)
            }
        }

        // Runs after the command's work, but playSong's source setup runs in the background, so
        // the notification may be built before a current song is set.
        startForegroundNotification()
        isServiceRunning = true
        return START_STICKY
    }

    /**
     * Each newly queued song is also pushed to PlaybackNotifier; duplicates by url are skipped in
     * both places.
     */
    private fun addToNowPlaying(songData: StreamData) {
        if (!isInNowPlaying(songData)) {
            nowPlayingList.add(songData)
            PlaybackNotifier.addSong(songData)
        }
    }

    /**
     * Each item is checked against the queue as it grows, so duplicates inside the incoming list
     * are also added only once.
     */
    private fun addAllToNowPlaying(songs: ArrayList<StreamData>) {
        songs.forEach {
            if (!isInNowPlaying(it)) {
                nowPlayingList.add(it)
                PlaybackNotifier.addSong(it)
            }
        }
    }

    /**
     * Because the subscription is sticky, the last posted sticky ActionEvent is delivered as soon
     * as onCreate registers, and handlers run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onActionEvent(event: ActionEvent) {
        AppLogger.log("actions from bus = ${event.action}")
        when (event.action) {
            ControlAction.NEXT -> {
                playNextSong()
            }
            ControlAction.PLAY_AND_PAUSE -> {
                audioPlayer.togglePlayPause()
            }
            ControlAction.PREVIOUS -> {
                playPreviousSong()
            }
            ControlAction.STOP -> tearDown()
            else -> {}
        }
    }

    /**
     * Runs inside playSong's background block. Every path clears isLoading, and currentSongData,
     * the notification and the stores change only after a source is set.
     */
    suspend fun playOnlineSong(songData: StreamData, isTryAgain: Boolean) {
        var streamUrl = ""
        val extractor = AllStreamExtractor.getInstance(this)
        // The history entry is written before the source is resolved, so it is recorded even when
        // no stream url is found.
        extractor.insertHistory(songData.videoId)
        // look up this song locally first
        var localPath = ""
        // On a retry the local lookup is skipped, so a retry always asks the extractor for a fresh
        // stream url.
        if (!isTryAgain) {
            localPath = PathProvider.getLocalPath(songData.title)
        }
        // A path of five characters or fewer, including the empty default, counts as no local
        // copy.
        if (localPath.length > 5) {
            AppLogger.log("local path")
            // local audio file
            audioPlayer.setDataSource(localPath)
            isLoading = false
            audioPlayer.play()
            currentSongData = songData
            updateNotificationInfo(songData)
            PlaybackNotifier.setCurrentSong(songData)
            NowPlayingStore.getInstance().saveNowPlayingSong(songData)
        } else {
            // online music
            try {
                // A null result or an exception leaves streamUrl empty, which the length check
                // below treats as failure.
                val details = extractor.getAudioMp3DownloadUrl(songData.videoId)
                streamUrl = details?.downloadUrl ?: ""
            } catch (e: Exception) {
            }
            // A url of two characters or fewer counts as no stream.
            if (streamUrl.length > 2) {
                isLoading = false
                audioPlayer.setDataSource(streamUrl)
                audioPlayer.play()
                currentSongData = songData
                updateNotificationInfo(songData)
                PlaybackNotifier.setCurrentSong(songData)
                NowPlayingStore.getInstance().saveNowPlayingSong(songData)
            } else {
                // With no stream found, loading ends without an error callback, so no retry starts
                // and the previous song stays current.
                isLoading = false
            }
        }
    }

    /**
     * Removes only the first entry with a matching url; later ones stay, and PlaybackNotifier is
     * not told here.
     */
    fun removeSongFromNowPlaying(songData: StreamData) {
        for (index in nowPlayingList.indices) {
            val song = nowPlayingList[index]
            if (song.url == songData.url) {
                nowPlayingList.removeAt(index)
                break
            }
        }
    }
}
