/*
 * Wraps the inflated dialog_play_or_add_to_queue layout and exposes typed references to its
 * blackView, its content LinearLayout and three FrameLayout icon views. An instance comes either
 * from inflate, which builds the layout and then hands the root to bind, or from bind on a view
 * that is already inflated. bind looks up each required view by id in a fixed order and builds the
 * binding only when every lookup succeeds, so each public field is non-null once an instance
 * exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;

public final class DialogPlayOrAddToQueueBinding implements ViewBinding {
  /**
   * Layout root. bind casts the view it receives to FrameLayout, so a root of any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout icAddToQueue;

  @NonNull
  public final FrameLayout icDownload;

  @NonNull
  public final FrameLayout icPlay;

  /**
   * Private, so instances come only from bind after all five views have been found.
   */
  private DialogPlayOrAddToQueueBinding(@NonNull FrameLayout rootView, @NonNull View blackView,
      @NonNull LinearLayout content, @NonNull FrameLayout icAddToQueue,
      @NonNull FrameLayout icDownload, @NonNull FrameLayout icPlay) {
    this.rootView = rootView;
    this.blackView = blackView;
    this.content = content;
    this.icAddToQueue = icAddToQueue;
    this.icDownload = icDownload;
    this.icPlay = icPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayOrAddToQueueBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayOrAddToQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the literal false to the inflater, so only the explicit addView below attaches the
    // root. A parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.dialog_play_or_add_to_queue, parent, false);
    // When attachToParent is true, the parent must be non-null or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayOrAddToQueueBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.blackView;
      View blackView = ViewBindings.findChildViewById(rootView, id);
      if (blackView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icAddToQueue;
      FrameLayout icAddToQueue = ViewBindings.findChildViewById(rootView, id);
      if (icAddToQueue == null) {
        break missingId;
      }

      id = R.id.icDownload;
      FrameLayout icDownload = ViewBindings.findChildViewById(rootView, id);
      if (icDownload == null) {
        break missingId;
      }

      id = R.id.icPlay;
      FrameLayout icPlay = ViewBindings.findChildViewById(rootView, id);
      if (icPlay == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new DialogPlayOrAddToQueueBinding((FrameLayout) rootView, blackView, content,
          icAddToQueue, icDownload, icPlay);
    }
    // id still holds the first id that failed in lookup order. For example, if blackView is found
    // but content is not, the message names content and the three icons are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
