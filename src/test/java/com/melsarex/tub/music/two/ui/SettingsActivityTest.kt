/*
 * Checks that the daily notification switch in SettingsActivity starts on, that tapping it writes
 * false to AppSettings, and that a freshly built SettingsActivity reads that stored false back.
 */
package com.melsarex.tub.music.two.ui

import app.ad.open.AppSettings
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Test
    fun dailyNotificationSwitchIsStoredAndReadBack() {
        val first = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertTrue(first.binding.showDailyNotificationToggle.isChecked)
        first.binding.showDailyNotificationToggle.performClick()
        assertFalse(AppSettings.getInstance().isShowDailyNotification)

        val second = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertFalse(second.binding.showDailyNotificationToggle.isChecked)
    }
}
