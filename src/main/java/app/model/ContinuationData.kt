package app.model

/** Where the next page of a channel's videos is: the video site's continuation token and its channel. */
data class ContinuationData(
    val continuation: String,
    val clickTrackingParams: String,
    val channelUrl: String?,
    val channelName: String?
)
