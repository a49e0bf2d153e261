/*
 * Binds the night notification layout: a RelativeLayout root with two TextViews, an ImageView and
 * a Button. Each child is found by an id beginning with nightNoty and stored in a field with a
 * different name. inflate builds the tree and passes its root to bind. bind searches the four ids
 * in order and throws a NullPointerException naming the first one not found; otherwise it builds
 * the binding through the private constructor. Only framework widget types are declared, so any
 * TextView, ImageView or Button subclass under those ids binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;

/**
 * View binding for the {@code layout_night_notification.xml} layout.
 */
public final class LayoutNightNotificationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView appNameLabel;

    @NonNull
    public final ImageView logoImage;

    /**
     * Holds nightNotyPlayNowButton, typed as a framework Button rather than an AppCompat view.
     */
    @NonNull
    public final Button playNowButton;

    @NonNull
    public final TextView textContent;

    /**
     * Only bind calls this. No field is named after its nightNoty id, for example appNameLabel
     * holds nightNotyAppName. The argument order must match the call in bind.
     */
    private LayoutNightNotificationBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView nightNotyAppName, @NonNull ImageView nightNotyLogo,
            @NonNull Button nightNotyPlayNowButton, @NonNull TextView nightNotyTextContent) {
        this.root = rootView;
        this.appNameLabel = nightNotyAppName;
        this.logoImage = nightNotyLogo;
        this.playNowButton = nightNotyPlayNowButton;
        this.textContent = nightNotyTextContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutNightNotificationBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // With a missing logo, for example, the block breaks with id equal to R.id.nightNotyLogo,
        // and the last two ids are never searched.
        missingId: {
            id = R.id.nightNotyAppName;
            TextView nightNotyAppName = ViewBindings.findChildViewById(rootView, id);
            if (nightNotyAppName == null) {
                break missingId;
            }

            id = R.id.nightNotyLogo;
            ImageView nightNotyLogo = ViewBindings.findChildViewById(rootView, id);
            if (nightNotyLogo == null) {
                break missingId;
            }

            id = R.id.nightNotyPlayNowButton;
            Button nightNotyPlayNowButton = ViewBindings.findChildViewById(rootView, id);
            if (nightNotyPlayNowButton == null) {
                break missingId;
            }

            id = R.id.nightNotyTextContent;
            TextView nightNotyTextContent = ViewBindings.findChildViewById(rootView, id);
            if (nightNotyTextContent == null) {
                break missingId;
            }

            // Two TextViews are passed here, so their order decides which field gets the app name
            // and which gets the text content.
            return new LayoutNightNotificationBinding((RelativeLayout) rootView, nightNotyAppName, nightNotyLogo, nightNotyPlayNowButton, nightNotyTextContent);
        }
        // Reached only through a break, with id naming the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutNightNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNightNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's root, not parent. bind needs that
        // root so it can cast it to RelativeLayout.
        View root = inflater.inflate(R.layout.layout_night_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
