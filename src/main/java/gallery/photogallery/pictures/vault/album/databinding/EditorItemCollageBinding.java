/*
 * Holds the views of one collage item: a thumbnail, two text views and two indicator views inside
 * a ConstraintLayout root. inflate builds the tree from a layout resource and calls bind. bind
 * looks up the five children by id in a fixed order and stops at the first missing one. It then
 * passes the views found to the constructor, which only stores them.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class EditorItemCollageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View indicatorOne;

  @NonNull
  public final View indicatorTwo;

  /**
   * Stores the arguments as given; bind calls this only once every lookup has returned non-null.
   */
  public EditorItemCollageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView thumbnail, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull View indicatorOne, @NonNull View indicatorTwo) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.indicatorOne = indicatorOne;
    this.indicatorTwo = indicatorTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorItemCollageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorItemCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value rather than parent, and addView then needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131558679, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorItemCollageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Each lookup sets id before searching, so on a null result the throw below names the view
      // that is missing.
      id = 2131362838;
      ImageView thumbnail = (ImageView) ViewFinder.findView(2131362838, rootView);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131363978;
      TextView titleText = (TextView) ViewFinder.findView(2131363978, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363979;
      TextView subtitleText = (TextView) ViewFinder.findView(2131363979, rootView);
      if (subtitleText == null) {
        break missingId;
      }

      // The indicators are typed as plain View, so any view class at these two consecutive ids is
      // accepted without a cast.
      id = 2131364350;
      View indicatorOne = ViewFinder.findView(2131364350, rootView);
      if (indicatorOne == null) {
        break missingId;
      }

      id = 2131364351;
      View indicatorTwo = ViewFinder.findView(2131364351, rootView);
      if (indicatorTwo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all five lookups, so a root of
      // another type throws ClassCastException.
      return new EditorItemCollageBinding((ConstraintLayout) rootView, thumbnail, titleText,
          subtitleText, indicatorOne, indicatorTwo);
    }
    // getResourceName turns the failed id into its name, which is appended to the text from
    // CommonHelper.decodeString.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("","").concat(missingId));
  }
}
