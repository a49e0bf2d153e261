/*
 * Exposes the nine required views of the activity_search layout as typed final fields under a
 * FrameLayout root. Callers use inflate to build the tree or bind to wrap an existing one. inflate
 * ends by calling bind on the new root. bind looks each view up by ID, builds the binding only
 * when all nine exist, and otherwise throws naming the first ID that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarex.tub.music.two.R;

public final class SearchBinding implements ViewBinding {
  /**
   * bannerContainer is also a FrameLayout but is a separate child, found by its own ID beneath
   * this root.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout bannerContainer;

  @NonNull public final AppCompatTextView buttonTryAgain;

  @NonNull public final LinearLayout emptyImageContainer;

  @NonNull public final AppCompatImageView icBack;

  @NonNull public final AppCompatImageView icClose;

  @NonNull public final AppCompatEditText inputQueryEditText;

  @NonNull public final AppCompatTextView notifylabel;

  @NonNull public final RecyclerView searchListView;

  @NonNull public final RelativeLayout topBar;

  /**
   * Parameter order must match bind's argument list. Two AppCompatImageView parameters sit side by
   * side, and swapping them in bind would compile but mis-wire the back and close icons.
   */
  private SearchBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerContainer,
      @NonNull AppCompatTextView buttonTryAgain, @NonNull LinearLayout emptyImageContainer,
      @NonNull AppCompatImageView icBack, @NonNull AppCompatImageView icClose,
      @NonNull AppCompatEditText inputQueryEditText, @NonNull AppCompatTextView notifylabel,
      @NonNull RecyclerView searchListView, @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.buttonTryAgain = buttonTryAgain;
    this.emptyImageContainer = emptyImageContainer;
    this.icBack = icBack;
    this.icClose = icClose;
    this.inputQueryEditText = inputQueryEditText;
    this.notifylabel = notifylabel;
    this.searchListView = searchListView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root given to bind, typed as FrameLayout.
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // attachToRoot is forced to false so the inflater returns the layout root, not the parent,
    // which lets bind cast it. parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When attaching is requested, parent must not be null or addView throws NullPointerException.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Every failed check breaks here, past the return, leaving id on the ID that could not be
    // found.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.buttonTryAgain;
      AppCompatTextView buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.emptyImageContainer;
      LinearLayout emptyImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageContainer == null) {
        break missingId;
      }

      id = R.id.icBack;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.icClose;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.inputQueryEditText;
      // The lookup is cast to AppCompatEditText at assignment, so a different view class under
      // this ID throws ClassCastException before the null check.
      AppCompatEditText inputQueryEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputQueryEditText == null) {
        break missingId;
      }

      id = R.id.notifylabel;
      AppCompatTextView notifylabel = ViewBindings.findChildViewById(rootView, id);
      if (notifylabel == null) {
        break missingId;
      }

      id = R.id.searchListView;
      RecyclerView searchListView = ViewBindings.findChildViewById(rootView, id);
      if (searchListView == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      // Worked case: with topBar absent, the eight lookups above succeed, this one breaks out, and
      // the message reports topBar's ID.
      if (topBar == null) {
        break missingId;
      }

      // Runs only with all nine views found. The cast requires the layout's root to be a
      // FrameLayout.
      return new SearchBinding((FrameLayout) rootView, bannerContainer, buttonTryAgain,
          emptyImageContainer, icBack, icClose, inputQueryEditText, notifylabel, searchListView,
          topBar);
    }
    // getResourceName yields the ID's full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
