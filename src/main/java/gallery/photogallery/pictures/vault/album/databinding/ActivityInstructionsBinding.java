/*
 * Wraps the inflated instructions layout so callers get typed references to its root, list, text
 * view and nested title bar without repeated lookups. Both inflate overloads inflate the layout
 * without attaching it, optionally add it to a parent, and then hand the tree to bind. bind looks
 * up each required child in a fixed order and builds the instance only when all of them are found.
 * The title bar gets its own binding from TitleBackBinding.bind on the view that was found.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivityInstructionsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TypeFaceTextView contentText;

  @NonNull
  public final TitleBackBinding titleBar;

  /**
   * The parameters run root, list, title bar, text, which is not the order the fields are declared
   * in. Positional callers, bind included, must follow this signature.
   */
  public ActivityInstructionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBackBinding titleBar,
      @NonNull TypeFaceTextView contentText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params for the root but leaves attaching to the next
    // step. When attachToParent is true, parent must be non-null, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.activity_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewFinder.findChildView(R.id.recyclerView, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewFinder.findChildView(R.id.titleBar, rootView);
      if (titleBar == null) {
        break missingId;
      }
      // TitleBackBinding.bind runs before contentText is checked, so a failure inside the title
      // bar's own binding comes out ahead of any missing-text error.
      TitleBackBinding binding_titleBar = TitleBackBinding.bind(titleBar);

      id = R.id.contentText;
      TypeFaceTextView contentText = ViewFinder.findChildView(R.id.contentText, rootView);
      if (contentText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another view type fails here with
      // ClassCastException after all children were found.
      return new ActivityInstructionsBinding((RelativeLayout) rootView, recyclerView, binding_titleBar,
          contentText);
    }
    // getResourceName turns the last id assigned into its full resource name. For example, if the
    // title bar is absent, id still holds R.id.titleBar, and that name is appended to the lookup's
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}
