package com.melsarex.tub.music.two.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ad.open.AdConfig;
import app.ad.open.AdManager;
import app.ext.context.ActivityExKt;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\u0018\0 \u000b2\u00020\u0001:\u0001\fB\u0007\u00a2\u0006\u0004\b\n\u0010\u0004J\u000f\u0010\u0003\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0019\u0010\u0007\u001a\u00020\u00022\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005H\u0014\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\t\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\t\u0010\u0004\u00a8\u0006\r", d2 = {"Lcom/melsarex/tub/music/two/ui/SplashActivity;",
        "Landroidx/appcompat/app/AppCompatActivity;", "Lh/j2;", "l0", "()V", "Landroid/os/Bundle;",
        "savedInstanceState", "onCreate", "(Landroid/os/Bundle;)V", "onDestroy", "<init>", "H1", "a", "app_release"}, k = 1, mv = {1,
        4, 2})
*/
public final class SplashActivity extends AppCompatActivity {
    private static boolean isRunning;
    @NotNull
    public static final Companion Companion;

    static {
        Companion companion = new Companion(null);
        Companion = companion;
    }

    public static final boolean access$isRunning$cp() {
        return isRunning;
    }

    public static final void access$navigateToHome(SplashActivity activity) {
        activity.navigateToHome();
    }

    public static final void access$setRunning$cp(boolean running) {
        isRunning = running;
    }

    private final void navigateToHome() {
        ActivityExKt.startNewActivity(this, HomeActivity.class, null);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.melsarex.tub.music.two.R.layout.activity_splash);
        isRunning = true;
        AdConfig adConfig = AdConfig.Companion.getInstance();
        if (adConfig != null) {
            adConfig.loadConfig(() -> {
                AdManager.Companion.getInstance().showOpenAd(SplashActivity.this, () -> {
                    SplashActivity.access$navigateToHome(SplashActivity.this);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\u000b\n\u0002\b\t\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nR\"\u0010\u0003\u001a\u00020\u00028\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\u000b", d2 = {"com/melsarex/tub/music/two/ui/SplashActivity$a",
            "", "", "isRunning", "Z", "a", "()Z", "b", "(Z)V", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    */
    public static final class Companion {
        private Companion() {
        }

        public final boolean isRunning() {
            return SplashActivity.access$isRunning$cp();
        }

        public final void setRunning(boolean running) {
            SplashActivity.access$setRunning$cp(running);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
