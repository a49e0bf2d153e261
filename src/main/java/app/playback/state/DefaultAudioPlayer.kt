/*
 * Drives one reusable MediaPlayer through three flags: isPrepared, set only when the current
 * player reports it is prepared; playWhenReady, which holds a play() asked for before that; and
 * isPlaying, whose every change reaches the state listener exactly once. Callbacks are checked
 * against the current player, so those from a player that has been released are dropped.
 */
package app.playback.state

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import app.media.player.core.api.AudioPlayer

/**
 * AudioPlayer over android.media.MediaPlayer. setDataSource and play come from IO threads, the
 * rest from the main thread, so every state change is synchronized. A MediaPlayer made off a
 * Looper thread calls back on the main thread. After release() the next setDataSource makes a
 * new MediaPlayer, and the speed set last applies to every song.
 */
class DefaultAudioPlayer : AudioPlayer {
    private var player: MediaPlayer? = null
    private var isPrepared = false
    private var playWhenReady = false
    private var isPlaying = false
    private var speed = 1f
    private var onDurationReady: (Long) -> Unit = {}
    private var onError: (Throwable) -> Unit = {}
    private var onPlayingStateChanged: (Boolean) -> Unit = {}
    private var onSongUpdated: () -> Unit = {}

    @Synchronized
    override fun setDataSource(path: String) {
        // The player is made on first use and then kept; reset() returns it to the idle state, so
        // a new path may be set even while a song plays.
        val mediaPlayer = player ?: newPlayer().also { player = it }
        mediaPlayer.reset()
        isPrepared = false
        playWhenReady = false
        setPlaying(false)
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            mediaPlayer.setDataSource(path)
            // The prepared callback comes later; a bad path throws from setDataSource and goes to
            // onError, leaving isPrepared false so play() only queues.
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            onError(e)
        }
    }

    private fun newPlayer() = MediaPlayer().apply {
        setOnPreparedListener { onPrepared(it) }
        setOnCompletionListener { onCompletion(it) }
        setOnErrorListener { mp, what, extra -> onPlayerError(mp, what, extra) }
    }

    @Synchronized
    private fun onPrepared(mediaPlayer: MediaPlayer) {
        if (mediaPlayer !== player) return
        isPrepared = true
        onDurationReady(mediaPlayer.duration.toLong())
        if (playWhenReady) start(mediaPlayer)
    }

    @Synchronized
    private fun onCompletion(mediaPlayer: MediaPlayer) {
        if (mediaPlayer !== player) return
        setPlaying(false)
        onSongUpdated()
    }

    @Synchronized
    private fun onPlayerError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        if (mediaPlayer !== player) return true
        isPrepared = false
        playWhenReady = false
        setPlaying(false)
        onError(Exception("what=$what extra=$extra"))
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true
    }

    private fun start(mediaPlayer: MediaPlayer) {
        playWhenReady = false
        mediaPlayer.start()
        if (speed != 1f) applySpeed(mediaPlayer)
        setPlaying(true)
    }

    // A speed set on a paused MediaPlayer would start it, so it is applied only while playing.
    private fun applySpeed(mediaPlayer: MediaPlayer) {
        // Below Android 6.0 PlaybackParams is missing, so the speed is kept but never applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.playbackParams = PlaybackParams().setSpeed(speed)
        }
    }

    private fun setPlaying(playing: Boolean) {
        // Reports only changes: pause() on a paused player tells the listener nothing.
        if (isPlaying == playing) return
        isPlaying = playing
        onPlayingStateChanged(playing)
    }

    @Synchronized
    override fun play() {
        val mediaPlayer = player ?: return
        // Example: setDataSource then play() at once sets playWhenReady; onPrepared then calls
        // start(), which clears the flag so a later prepare does not start by itself.
        if (!isPrepared) {
            playWhenReady = true
        } else if (!isPlaying) {
            start(mediaPlayer)
        }
    }

    @Synchronized
    override fun pause() {
        // Also cancels a play() still waiting for preparation.
        playWhenReady = false
        if (isPlaying) {
            player?.pause()
            setPlaying(false)
        }
    }

    @Synchronized
    override fun togglePlayPause() {
        if (isPlaying) pause() else play()
    }

    @Synchronized
    override fun seekTo(ms: Long) {
        // Ignored before preparation; the Int cast limits a seek to about 24.8 days.
        if (isPrepared) player?.seekTo(ms.toInt())
    }

    @Synchronized
    override fun setSpeed(speed: Float) {
        this.speed = speed
        val mediaPlayer = player
        // While paused the speed is only stored; start() applies it when playback resumes.
        if (mediaPlayer != null && isPlaying) applySpeed(mediaPlayer)
    }

    @Synchronized
    override fun release() {
        player?.release()
        player = null
        isPrepared = false
        playWhenReady = false
        setPlaying(false)
    }

    @Synchronized
    override fun getPlaybackPosition(): Long {
        // Zero before preparation and after release().
        return if (isPrepared) player?.currentPosition?.toLong() ?: 0 else 0
    }

    /**
     * Listeners are replaced, not added, and set without the lock.
     */
    override fun setOnDurationReady(listener: (durationMs: Long) -> Unit) {
        onDurationReady = listener
    }

    override fun setOnError(listener: (error: Throwable) -> Unit) {
        onError = listener
    }

    override fun setOnPlayingStateChanged(listener: (isPlaying: Boolean) -> Unit) {
        onPlayingStateChanged = listener
    }

    override fun setOnSongUpdated(listener: () -> Unit) {
        onSongUpdated = listener
    }
}
