/*
 * Binds the activity_subscription layout to typed fields for its logo, list, pager, five spacers
 * and five styled text views. inflate builds the tree and passes its root to bind, which looks up
 * seventeen ids in order and throws a NullPointerException naming the first one that cannot be
 * found. When all are found, sixteen of them plus the root are handed to the constructor, which
 * renames them into generic fields, so the mapping between layout ids and field names lives only
 * in the argument order of the final constructor call.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space spacer1;

  @NonNull
  public final Space spacer2;

  @NonNull
  public final Space spacer3;

  @NonNull
  public final Space spacer4;

  @NonNull
  public final Space spacer5;

  @NonNull
  public final TypeFaceTextView textView1;

  @NonNull
  public final TypeFaceTextView textView2;

  @NonNull
  public final TypeFaceTextView textView3;

  @NonNull
  public final TypeFaceTextView textView4;

  @NonNull
  public final TypeFaceTextView textView5;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivitySubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull Group group,
      @NonNull AppCompatImageView imageView, @NonNull View placeholderView,
      @NonNull RecyclerView recyclerView, @NonNull Space spacer1, @NonNull Space spacer2,
      @NonNull Space spacer3, @NonNull Space spacer4, @NonNull Space spacer5,
      @NonNull TypeFaceTextView textView1, @NonNull TypeFaceTextView textView2,
      @NonNull TypeFaceTextView textView3, @NonNull TypeFaceTextView textView4,
      @NonNull TypeFaceTextView textView5, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.group = group;
    this.imageView = imageView;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.spacer1 = spacer1;
    this.spacer2 = spacer2;
    this.spacer3 = spacer3;
    this.spacer4 = spacer4;
    this.spacer5 = spacer5;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind; the root is then added to
    // parent only when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup leaves id at the failed view, because each step assigns id before
    // searching.
    missingId: {
      // Some ids here are integer literals rather than R.id constants; they are looked up the same
      // way and must exist in the inflated layout for bind to succeed.
      id = 2131362170;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131362339;
      LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(id, rootView);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362618;
      Group group = (Group) ViewFinder.findView(id, rootView);
      if (group == null) {
        break missingId;
      }

      id = R.id.logo;
      // The logo view becomes the imageView field and placeholder_view becomes placeholderView.
      AppCompatImageView logo = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (logo == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      View placeHolderView = ViewFinder.findView(id, rootView);
      if (placeHolderView == null) {
        break missingId;
      }

      id = 2131363522;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.s1;
      // Spaces s1 to s5 map one to one onto spacer1 to spacer5 in the constructor.
      Space s1 = (Space) ViewFinder.findView(id, rootView);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      Space s2 = (Space) ViewFinder.findView(id, rootView);
      if (s2 == null) {
        break missingId;
      }

      id = R.id.s3;
      Space s3 = (Space) ViewFinder.findView(id, rootView);
      if (s3 == null) {
        break missingId;
      }

      id = R.id.s4;
      Space s4 = (Space) ViewFinder.findView(id, rootView);
      if (s4 == null) {
        break missingId;
      }

      id = R.id.s5;
      Space s5 = (Space) ViewFinder.findView(id, rootView);
      if (s5 == null) {
        break missingId;
      }

      id = R.id.subscription_bar_root;
      // subscription_bar_root must be present for bind to succeed; it is one of the views not
      // passed on to the constructor.
      ConstraintLayout subscriptionBarRoot = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (subscriptionBarRoot == null) {
        break missingId;
      }

      id = R.id.textBottom;
      // The five text views map by position: textBottom to textView1, textBottomConfirm to
      // textView2, textDescription to textView3, textIcon to textView4 and textTitle to textView5.
      TypeFaceTextView textBottom = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (textBottom == null) {
        break missingId;
      }

      id = R.id.textBottomConfirm;
      TypeFaceTextView textBottomConfirm = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (textBottomConfirm == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TypeFaceTextView textDescription = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textIcon;
      TypeFaceTextView textIcon = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (textIcon == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TypeFaceTextView textTitle = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewFinder.findView(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // Reordering these arguments silently reassigns views to the wrong fields, since many share
      // a type; rootView must be a ConstraintLayout or the cast throws.
      return new ActivitySubscriptionBinding((ConstraintLayout) rootView, linearLayout, group, logo,
          placeHolderView, recyclerView, s1, s2, s3, s4, s5, textBottom, textBottomConfirm,
          textDescription, textIcon, textTitle, viewPager);
    }
    // getResourceName converts the failed id into a readable name for the exception; an id unknown
    // to the resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.resolve("", "").concat(missingId));
  }
}
