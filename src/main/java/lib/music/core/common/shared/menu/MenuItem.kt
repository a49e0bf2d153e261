package lib.music.core.common.shared.menu

import com.melsarex.tub.music.two.R

/** The tools of Home's tool row, in the row's order: icon and title of each. */
enum class MenuItem(val iconRes: Int, val titleRes: Int) {
    HISTORY(R.drawable.ic_history, R.string.history),
    DOWNLOADED(R.drawable.ic_downloaded, R.string.downloaded),
    FEEDBACK(R.drawable.ic_feedback, R.string.feedback),
    SETTINGS(R.drawable.ic_settings, R.string.settings)
}
