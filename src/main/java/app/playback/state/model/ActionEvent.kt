package app.playback.state.model

import app.playback.state.ControlAction

/** A control action posted on the EventBus to the running PlayMusicService. */
class ActionEvent(val action: ControlAction)
