/*
 * Binds the junk_footer layout, whose only exposed view is its ConstraintLayout root, so bind does
 * no child lookups and only checks the root.
 */
package phone.cleaner.cache.junk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import phone.cleaner.cache.junk.R;

import androidx.viewbinding.ViewBinding;

/**
 * Layout binding for JunkFooter
 */
public final class JunkFooterBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;

   public JunkFooterBinding(@NonNull ConstraintLayout rootLayout) {
     this.rootLayout = rootLayout;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootLayout;
   }

   @NonNull
   public static JunkFooterBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static JunkFooterBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates with attachToRoot false so that the footer's own root is returned; when attaching,
     // the parent must be non-null.
     View root = inflater.inflate(R.layout.junk_footer, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static JunkFooterBinding bind(@NonNull View rootView) {
     // Without this check, a null root would pass the cast below and produce a binding whose
     // getRoot returns null. Failing here gives an immediate NullPointerException with the message
     // rootView.
     if (rootView == null) {
       throw new NullPointerException("rootView");
     }

     // A root of any type other than ConstraintLayout makes this cast throw a ClassCastException.
     return new JunkFooterBinding((ConstraintLayout) rootView);
   }
}
