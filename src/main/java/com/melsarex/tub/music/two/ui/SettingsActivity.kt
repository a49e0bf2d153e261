/*
 * Fills the settings screen from AppSettings and writes the toggle back to it each time the user
 * flips it.
 */
package com.melsarex.tub.music.two.ui

import app.ad.open.AppSettings
import app.config.BuildConfig
import app.ui.binding.SettingsBinding
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.base_ui.BaseActivity

/** Settings: the daily notification's switch, the store page and the app's version. */
class SettingsActivity : BaseActivity<SettingsBinding>(SettingsBinding::inflate) {

    override fun initViews() {
        setToolbarTitle(getString(R.string.settings))
        val settings = AppSettings.getInstance()
        // This is set before the listener below is attached, so the starting value is not written
        // back as a change.
        binding.showDailyNotificationToggle.isChecked = settings.isShowDailyNotification
        binding.showDailyNotificationToggle.setOnCheckedChangeListener { _, isChecked ->
            settings.setShowDailyNotification(isChecked)
        }
        binding.updateButton.setOnClickListener { openStorePage(this) }
        // The build's version name is formatted into the version_name string.
        binding.versionNameLabel.text = getString(R.string.version_name, BuildConfig.VERSION_NAME)
    }
}
