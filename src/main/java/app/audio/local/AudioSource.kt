package app.audio.local

import app.config2.model.StreamData

/** Where the device's songs come from. */
interface AudioSource {
    fun queryAllAudio(): ArrayList<StreamData>
    fun loadAudioFromFolder(): ArrayList<StreamData>
}
