/*
 * DialogParams is a mutable holder whose fields the caller sets one by one. build copies each
 * field into a new DialogBuilder.DialogParams and returns that object's build result, so each call
 * starts fresh.
 */
package listdialog;

import android.graphics.Typeface;

import feedback.DialogBuilder;
import items.ImageItem;

import java.util.ArrayList;

/** The list-dialog values the unlock-result folder screen sets; builds the reason form's config (feedback.DialogBuilder). */
public final class ListDialogConfig {
   /**
    * Never instantiated; only the nested class is used.
    */
   private ListDialogConfig() {
   }

   public static final class DialogParams {
      public int primaryColorRes;
      public Typeface typeface;
      public int backgroundRes;
      public int buttonBackgroundRes;
      public int secondaryColorRes;
      public int accentColorRes;
      public final ArrayList<ImageItem> items = new ArrayList<>();

      public DialogBuilder build() {
         // The mapping: primaryColorRes becomes the theme colour, backgroundRes the selected icon,
         // buttonBackgroundRes the selected background, secondaryColorRes the reason text colour,
         // and accentColorRes the selected text colour.
         DialogBuilder.DialogParams params = new DialogBuilder.DialogParams();
         params.setThemeColor(primaryColorRes);
         params.setReasonTypeface(typeface);
         params.setSelectedIcon(backgroundRes);
         params.setSelectedBackground(buttonBackgroundRes);
         params.setReasonTextColor(secondaryColorRes);
         params.setSelectedTextColor(accentColorRes);
         // The same ImageItem objects are added, not copies, so their ticks are shared.
         params.getReasons().addAll(items);
         return params.build();
      }
   }
}
