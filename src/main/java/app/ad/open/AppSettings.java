package app.ad.open;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsarex.tub.music.two.MainApplication;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppSettings {
    @NotNull
    public static final Companion Companion = new Companion();
    private static AppSettings mInstance;
    private final String mSharedPreferenceName = "main.app.settings.preference";
    private final String mShowDailyNotificationKey = "settings.show.daily.notification";
    private final String mRateAppKey = "settings.rate.app.key";
    private final String mDownloadedCountKey = "downloaded.count.key";
    private final String mRewardAdShowTimeKey = "reward.ad.show.time_key";
    private final String mInterAdShowTimeKey = "inter.ad.show.time_key";
    private final String mOpenAppAdShowTimeKey = "open.app.ad.show.time_key";

    public static final class Companion {
        private Companion() {
        }

        @Nullable
        public final AppSettings getInstance() {
            if (AppSettings.mInstance == null) {
                AppSettings.mInstance = new AppSettings();
            }
            return AppSettings.mInstance;
        }
    }

    public static AppSettings getInstance() {
        return Companion.getInstance();
    }

    private final SharedPreferences getPreferences() {
        return MainApplication.Companion.getContext().getApplicationContext().getSharedPreferences(this.mSharedPreferenceName, Context.MODE_PRIVATE);
    }

    public final int getDownloadedCount() {
        return getPreferences().getInt(this.mDownloadedCountKey, 0);
    }

    public final long getInterAdShowTime() {
        return getPreferences().getLong(this.mInterAdShowTimeKey, -1);
    }

    public final long getOpenAppAdShowTime() {
        return getPreferences().getLong(this.mOpenAppAdShowTimeKey, -1);
    }

    public final boolean isAppRated() {
        return getPreferences().getBoolean(this.mRateAppKey, false);
    }

    public final long getRewardAdShowTime() {
        return getPreferences().getLong(this.mRewardAdShowTimeKey, -1);
    }

    public final boolean isShowDailyNotification() {
        return getPreferences().getBoolean(this.mShowDailyNotificationKey, true);
    }

    public final void increaseDownloadedCount() {
        int count = getDownloadedCount();
        SharedPreferences.Editor edit = getPreferences().edit();
        if (edit != null) {
            edit.putInt(this.mDownloadedCountKey, count + 1);
            edit.apply();
        }
    }

    public final void saveInterAdShowTime() {
        SharedPreferences.Editor edit = getPreferences().edit();
        if (edit != null) {
            edit.putLong(this.mInterAdShowTimeKey, System.currentTimeMillis());
            edit.apply();
        }
    }

    public final void saveOpenAppAdShowTime() {
        SharedPreferences.Editor edit = getPreferences().edit();
        if (edit != null) {
            edit.putLong(this.mOpenAppAdShowTimeKey, System.currentTimeMillis());
            edit.apply();
        }
    }

    public final void saveRewardAdShowTime() {
        SharedPreferences.Editor edit = getPreferences().edit();
        if (edit != null) {
            edit.putLong(this.mRewardAdShowTimeKey, System.currentTimeMillis());
            edit.apply();
        }
    }

    public final void setAppRated(boolean state) {
        SharedPreferences.Editor edit = getPreferences().edit();
        if (edit != null) {
            edit.putBoolean(this.mRateAppKey, state);
            edit.apply();
        }
    }

    public final void setShowDailyNotification(boolean state) {
        SharedPreferences.Editor edit = getPreferences().edit();
        if (edit != null) {
            edit.putBoolean(this.mShowDailyNotificationKey, state);
            edit.apply();
        }
    }
}
