package app.media.player.core.api

/**
 * A player of one song at a time: a local file path or a stream url. setDataSource prepares the
 * song asynchronously; play() before it is ready starts it when it is.
 */
interface AudioPlayer {
    fun setDataSource(path: String)
    fun play()
    fun pause()
    fun togglePlayPause()
    fun seekTo(ms: Long)
    fun setSpeed(speed: Float)
    fun release()
    fun getPlaybackPosition(): Long
    fun setOnDurationReady(listener: (durationMs: Long) -> Unit)
    fun setOnError(listener: (error: Throwable) -> Unit)
    fun setOnPlayingStateChanged(listener: (isPlaying: Boolean) -> Unit)

    /** Called when the song has played to its end. */
    fun setOnSongUpdated(listener: () -> Unit)
}
