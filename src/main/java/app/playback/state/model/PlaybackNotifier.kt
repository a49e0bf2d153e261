package app.playback.state.model

import app.config2.model.StreamData
import org.greenrobot.eventbus.EventBus

/** The song now playing (sticky). */
class CurrentSongEvent(val song: StreamData)

/** Whether the player plays (sticky). */
class PlayingStateEvent(val isPlaying: Boolean)

/** The playing song's position in ms, every 200 ms while it plays (sticky). */
class PositionEvent(val positionMs: Long)

/** The whole now-playing queue and its current song, on request and after a shuffle (sticky). */
class NowPlayingListEvent(val songs: List<StreamData>, val currentSong: StreamData?)

/** One song appended to the now-playing queue. */
class SongAddedEvent(val song: StreamData)

/** The songs recommended after the current one (sticky). */
class RecommendedListEvent(val songs: List<StreamData>)

/** Playback was closed: nothing plays and the queue is empty. */
class StopEvent

/**
 * Tells the screens of the player's song, state and list changes through greenrobot's EventBus.
 * Called from the main and IO threads; the lists are copied, so a screen may keep them.
 */
object PlaybackNotifier {
    private val bus get() = EventBus.getDefault()

    fun setCurrentSong(song: StreamData) = bus.postSticky(CurrentSongEvent(song))

    fun setPlaying(isPlaying: Boolean) = bus.postSticky(PlayingStateEvent(isPlaying))

    fun updatePosition(positionMs: Long) = bus.postSticky(PositionEvent(positionMs))

    fun setNowPlayingList(songs: ArrayList<StreamData>, currentSong: StreamData?) =
        bus.postSticky(NowPlayingListEvent(ArrayList(songs), currentSong))

    fun addSong(song: StreamData) = bus.post(SongAddedEvent(song))

    fun setRecommendedList(songs: ArrayList<StreamData>) = bus.postSticky(RecommendedListEvent(ArrayList(songs)))

    fun stop() {
        bus.removeStickyEvent(CurrentSongEvent::class.java)
        bus.removeStickyEvent(PositionEvent::class.java)
        bus.removeStickyEvent(NowPlayingListEvent::class.java)
        bus.postSticky(PlayingStateEvent(false))
        bus.post(StopEvent())
    }
}
