/*
 * Bottom popup whose dialog, when one exists, closes on outside touches, and whose message text
 * view is given a click listener. Both methods override hooks of BaseBottomPopupWindow and read
 * state it holds: the dialog and the view binding.
 */
package phone.cleaner.cache.junk.widget;

import app.theme.ClickHandler;

import android.view.View;

import com.ga.editor.basecommon.baseUtil.BaseBottomPopupWindow;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import phone.cleaner.cache.junk.databinding.DialogTemporaryFilesBinding;

public class TemporaryFilesPopupWindow extends BaseBottomPopupWindow<DialogTemporaryFilesBinding> {
   public TemporaryFilesPopupWindow(View parent) {
      super(parent);
   }

   @Override
   public final void setupViews() {
      BottomSheetDialog bs = this.dialog;
      // With no dialog, the outside-touch setting is simply skipped.
      if (bs != null) {
         bs.setCanceledOnTouchOutside(true);
      }

   }

   @Override
   public final void setupListeners() {
      // binding is dereferenced without a check, so it must already be set when this runs.
      binding.messageText.setOnClickListener(new ClickHandler(this, 1));
   }
}
