/*
 * After each edit, keeps the slideshow interval typed into SlideshowSettingDialog within bounds
 * and refreshes its step buttons through updateButtons.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ga.editor.basecommon.widget.TypeFaceEditTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class IntervalTextWatcher implements TextWatcher {
  public final SlideshowSettingDialog owner;

  public IntervalTextWatcher(SlideshowSettingDialog dialog) {
    owner = dialog;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    SlideshowSettingDialog dialog = owner;
    String text = dialog.binding.imageView10.getText().toString();
    // Empty text disables both step buttons through the default flag, without parsing.
    if (TextUtils.isEmpty(text)) {
      SlideshowSettingDialog.updateButtons(dialog, true);
    } else if (Integer.parseInt(text) == 0) {
      dialog.binding.imageView10.setText(CommonHelper.decodeString("", ""));
    } else if (Integer.parseInt(text) > 10) {
      dialog.binding.imageView10.setText(String.valueOf(10));
    } else {
      // For any other value the cursor moves to the end and the buttons are recomputed from the
      // parsed number.
      TypeFaceEditTextView typeFaceEditTextView = dialog.binding.imageView10;
      typeFaceEditTextView.setSelection(typeFaceEditTextView.getText().length());
      SlideshowSettingDialog.updateButtons(dialog, false);
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
