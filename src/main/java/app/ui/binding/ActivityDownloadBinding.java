/*
 * Wraps the download screen layout: a RelativeLayout root with two AppCompatTextViews, a
 * RecyclerView and a NativeAdSmall view. Either inflate overload builds the tree from
 * R.layout.activity_download and passes it to bind. bind looks up the four children by id and
 * hands them, in the constructor's parameter order, to the private constructor. Any missing child
 * aborts binding with a NullPointerException that carries its resource name, so every public field
 * is set to a found view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.ad_and_settings.native_ad.NativeAdSmall;

/**
 * View binding for the {@code activity_download.xml} layout.
 */
public final class ActivityDownloadBinding implements ViewBinding {
    /**
     * Private root, reached through getRoot. It is the same view that was passed to bind.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatTextView checkAllButton;

    @NonNull
    public final AppCompatTextView downloadButton;

    @NonNull
    public final RecyclerView downloadDetailsListView;

    /**
     * Typed as NativeAdSmall, so the view with id smallNativeAdView in the layout must be of that
     * type for the assignment in bind to succeed.
     */
    @NonNull
    public final NativeAdSmall smallNativeAdView;

    /**
     * Only bind calls this, after all four lookups succeed. Arguments must stay in the order bind
     * passes them, since the two AppCompatTextView parameters share a type.
     */
    private ActivityDownloadBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView checkAllButton, @NonNull AppCompatTextView downloadButton,
            @NonNull RecyclerView downloadDetailsListView, @NonNull NativeAdSmall smallNativeAdView) {
        this.root = rootView;
        this.checkAllButton = checkAllButton;
        this.downloadButton = downloadButton;
        this.downloadDetailsListView = downloadDetailsListView;
        this.smallNativeAdView = smallNativeAdView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDownloadBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // If the third lookup fails, for instance, id is R.id.downloadDetailsListView when the
        // block breaks, and the ad view is never searched.
        missingId: {
            id = R.id.checkAllButton;
            AppCompatTextView checkAllButton = ViewBindings.findChildViewById(rootView, id);
            if (checkAllButton == null) {
                break missingId;
            }

            id = R.id.downloadButton;
            AppCompatTextView downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.downloadDetailsListView;
            RecyclerView downloadDetailsListView = ViewBindings.findChildViewById(rootView, id);
            if (downloadDetailsListView == null) {
                break missingId;
            }

            id = R.id.smallNativeAdView;
            NativeAdSmall smallNativeAdView = ViewBindings.findChildViewById(rootView, id);
            if (smallNativeAdView == null) {
                break missingId;
            }

            return new ActivityDownloadBinding((RelativeLayout) rootView, checkAllButton, downloadButton, downloadDetailsListView, smallNativeAdView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root, which bind casts to
        // RelativeLayout.
        View root = inflater.inflate(R.layout.activity_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
