/*
 * Binds the email-entry screen layout to typed fields. inflate builds the view tree from the
 * layout resource and passes its root to bind, which finds each required child by id in a fixed
 * order and hands the results to the constructor. bind stops at the first lookup that returns null
 * and throws a NullPointerException whose message ends with that id's resource name. All fields
 * are final and set once, so a binding keeps the views found at bind time.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class CalFragmentEmailSetBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final SafeAdContainerFrameLayout bannerContainer;

   /**
    * This is the same object as rootView, because bind passes the root itself here rather than a
    * looked-up child.
    */
   @NonNull
   public final ConstraintLayout contentLayout;

   @NonNull
   public final ImageView clearButton;

   @NonNull
   public final TypeFaceTextView titleText;

   /**
    * The field for the email input. bind fills it from R.id.email_input.
    */
   @NonNull
   public final AppCompatEditText emailEdit;

   @NonNull
   public final TypeFaceTextView tipView;

   @NonNull
   public final TypeFaceTextView nextButton;

   @NonNull
   public final TypeFaceTextView errorText;

   /**
    * Holds the view found under R.id.space.
    */
   @NonNull
   public final View backgroundView;

   @NonNull
   public final NestedScrollView scrollView;

   /**
    * Holds the text view found under R.id.tv_btn.
    */
   @NonNull
   public final TypeFaceTextView chooseAccountText;

   /**
    * Stores the views exactly as given, with no checks of its own. bind supplies them
    * positionally, so the view found under R.id.messageView becomes errorText and the one under
    * R.id.buttonView becomes nextButton.
    */
   public CalFragmentEmailSetBinding(@NonNull ConstraintLayout rootView,
         @NonNull SafeAdContainerFrameLayout adContainer, @NonNull ConstraintLayout container,
         @NonNull ImageView imageView, @NonNull TypeFaceTextView titleView,
         @NonNull AppCompatEditText emailInput, @NonNull TypeFaceTextView labelView,
         @NonNull TypeFaceTextView buttonView, @NonNull TypeFaceTextView messageView,
         @NonNull View divider, @NonNull NestedScrollView scrollView,
         @NonNull TypeFaceTextView footerText) {
      this.rootView = rootView;
      this.bannerContainer = adContainer;
      this.contentLayout = container;
      this.clearButton = imageView;
      this.titleText = titleView;
      this.emailEdit = emailInput;
      this.tipView = labelView;
      this.nextButton = buttonView;
      this.errorText = messageView;
      this.backgroundView = divider;
      this.scrollView = scrollView;
      this.chooseAccountText = footerText;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }

   /**
    * This passes no parent, so the inflated root gets no layout params from a parent and is not
    * attached anywhere.
    */
   @NonNull
   public static CalFragmentEmailSetBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static CalFragmentEmailSetBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here, so the parent only supplies layout params and the add
      // happens in the next step. Passing true for attachToParent needs a non-null parent, because
      // addView is called on it.
      View root = inflater.inflate(R.layout.cal_fragment_email_set, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static CalFragmentEmailSetBinding bind(@NonNull View rootView) {
      // Each id is recorded before its lookup so a missing view can be named in the exception.
      int id;
      // Any failed lookup breaks out of this block to the throw below. The constructor is reached
      // only when all twelve lookups succeed.
      missingId: {
         id = R.id.adContainer;
         SafeAdContainerFrameLayout adContainer = ViewFinder.findView(R.id.adContainer, rootView);
         if (adContainer == null) {
            break missingId;
         }
         // The root doubles as the content layout. A root that is not a ConstraintLayout fails
         // here with a ClassCastException, before any lookup runs.
         ConstraintLayout container = (ConstraintLayout) rootView;

         id = R.id.imageView;
         ImageView imageView = ViewFinder.findView(R.id.imageView, rootView);
         if (imageView == null) {
            break missingId;
         }

         id = R.id.titleView;
         TypeFaceTextView titleView = ViewFinder.findView(R.id.titleView, rootView);
         if (titleView == null) {
            break missingId;
         }

         id = R.id.email_input;
         AppCompatEditText emailInput = ViewFinder.findView(R.id.email_input, rootView);
         if (emailInput == null) {
            break missingId;
         }

         id = R.id.labelView;
         TypeFaceTextView labelView = ViewFinder.findView(R.id.labelView, rootView);
         if (labelView == null) {
            break missingId;
         }

         id = R.id.buttonView;
         TypeFaceTextView buttonView = ViewFinder.findView(R.id.buttonView, rootView);
         if (buttonView == null) {
            break missingId;
         }

         // R.id.layout_btn and R.id.progress_bar must both be present for bind to succeed, but the
         // binding keeps no reference to either.
         id = R.id.layout_btn;
         ConstraintLayout layoutBtn = ViewFinder.findView(R.id.layout_btn, rootView);
         if (layoutBtn == null) {
            break missingId;
         }

         id = R.id.messageView;
         TypeFaceTextView messageView = ViewFinder.findView(R.id.messageView, rootView);
         if (messageView == null) {
            break missingId;
         }

         id = R.id.progress_bar;
         LottieAnimationView progressBar = ViewFinder.findView(R.id.progress_bar, rootView);
         if (progressBar == null) {
            break missingId;
         }

         id = R.id.space;
         View space = ViewFinder.findView(R.id.space, rootView);
         if (space == null) {
            break missingId;
         }

         id = R.id.sv;
         NestedScrollView sv = ViewFinder.findView(R.id.sv, rootView);
         if (sv == null) {
            break missingId;
         }

         id = R.id.tv_btn;
         TypeFaceTextView tvBtn = ViewFinder.findView(R.id.tv_btn, rootView);
         if (tvBtn == null) {
            break missingId;
         }

         // The argument order must match the constructor's parameter order, since the values are
         // assigned positionally.
         return new CalFragmentEmailSetBinding((ConstraintLayout) rootView, adContainer, container,
             imageView, titleView, emailInput, labelView, buttonView, messageView, space, sv,
             tvBtn);
      }
      // Reached only through a break, so id holds the first id that failed. For example, a layout
      // lacking R.id.sv fails after the ten lookups before it have succeeded.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
   }
}
