package app.ad.open;

import android.content.SharedPreferences;

import com.melsarex.tub.music.two.MainApplication;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@h0(bv = {1, 0, 3}, d1 = {"\u00006\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\t\n\u0002\b\b\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\f\u0018\0 \n2\u00020\u0001:\u0001\"B\u0007¢\u0006\u0004\b&\u0010\u000eJ\u000f\u0010\u0003\u001a\u00020\u0002H\u0002¢\u0006\u0004\b\u0003\u0010\u0004J\u0015\u0010\b\u001a\u00020\u00072\u0006\u0010\u0006\u001a\u00020\u0005¢\u0006\u0004\b\b\u0010\tJ\r\u0010\n\u001a\u00020\u0005¢\u0006\u0004\b\n\u0010\u000bJ\u0015\u0010\f\u001a\u00020\u00072\u0006\u0010\u0006\u001a\u00020\u0005¢\u0006\u0004\b\f\u0010\tJ\r\u0010\r\u001a\u00020\u0007¢\u0006\u0004\b\r\u0010\u000eJ\r\u0010\u0010\u001a\u00020\u000f¢\u0006\u0004\b\u0010\u0010\u0011J\r\u0010\u0012\u001a\u00020\u0007¢\u0006\u0004\b\u0012\u0010\u000eJ\r\u0010\u0013\u001a\u00020\u000f¢\u0006\u0004\b\u0013\u0010\u0011J\r\u0010\u0014\u001a\u00020\u0007¢\u0006\u0004\b\u0014\u0010\u000eJ\r\u0010\u0015\u001a\u00020\u000f¢\u0006\u0004\b\u0015\u0010\u0011J\r\u0010\u0016\u001a\u00020\u0005¢\u0006\u0004\b\u0016\u0010\u000bJ\r\u0010\u0017\u001a\u00020\u0007¢\u0006\u0004\b\u0017\u0010\u000eJ\r\u0010\u0019\u001a\u00020\u0018¢\u0006\u0004\b\u0019\u0010\u001aR\u0016\u0010\u001d\u001a\u00020\u001b8\u0002@\u0002X\u0082D¢\u0006\u0006\n\u0004\b\u0019\u0010\u001cR\u0016\u0010\u001e\u001a\u00020\u001b8\u0002@\u0002X\u0082D¢\u0006\u0006\n\u0004\b\u0015\u0010\u001cR\u0016\u0010\u001f\u001a\u00020\u001b8\u0002@\u0002X\u0082D¢\u0006\u0006\n\u0004\b\u0010\u0010\u001cR\u0016\u0010!\u001a\u00020\u001b8\u0002@\u0002X\u0082D¢\u0006\u0006\n\u0004\b \u0010\u001cR\u0016\u0010#\u001a\u00020\u001b8\u0002@\u0002X\u0082D¢\u0006\u0006\n\u0004\b\"\u0010\u001cR\u0016\u0010$\u001a\u00020\u001b8\u0002@\u0002X\u0082D¢\u0006\u0006\n\u0004\b\u0013\u0010\u001cR\u0016\u0010%\u001a\u00020\u001b8\u0002@\u0002X\u0082D¢\u0006\u0006\n\u0004\b\u0016\u0010\u001c¨\u0006'"}, d2 = {"Ld/b/a/a/a/c/i;", "", "Landroid/content/SharedPreferences;", "h", "()Landroid/content/SharedPreferences;", "", "state", "Lh/j2;", "o", "(Z)V", "i", "()Z", "n", "m", "()V", "", "g", "()J", "k", "d", "l", "e", "f", "j", "", "c", "()I", "", "Ljava/lang/String;", "mRateAppKey", "mRewardAdShowTimeKey", "mOpenAppAdShowTimeKey", "b", "mShowDailyNotificationKey", "a", "mSharedPreferenceName", "mDownloadedCountKey", "mInterAdShowTimeKey", "<init>", "app_release"}, k = 1, mv = {1, 4, 2})
*/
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

    /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
    @h0(bv = {1, 0, 3}, d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\u0003\u001a\u0004\u0018\u00010\u0002¢\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e¢\u0006\u0006\n\u0004\b\u0005\u0010\u0006¨\u0006\t"}, d2 = {"d/b/a/a/a/c/i$a", "", "Ld/b/a/a/a/c/i;", "a", "()Ld/b/a/a/a/c/i;", "mInstance", "Ld/b/a/a/a/c/i;", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    */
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
        SharedPreferences sharedPreferences = MainApplication.Companion.getContext().getApplicationContext().getSharedPreferences(this.mSharedPreferenceName, 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "MainApplication.getConte…xt.MODE_PRIVATE\n        )");
        return sharedPreferences;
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
