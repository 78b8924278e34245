/*
 * Builds the slideshow-interval dialog. The constructor inflates the layout, wires the listeners
 * and fills the input with the stored slideshow_interval value. IntervalTextWatcher caps typed
 * values at 10 and calls updateButtons, which enables the lower and upper step buttons
 * (imageView7, imageView8) according to the current number. A soft-keyboard listener returns focus
 * to the activity content when the keyboard closes, and confirm and dismiss reach the
 * SlideshowActionListener through helper listeners.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.SoftKeyBoardListener;
import com.ga.editor.basecommon.baseUtil.SystemUtil;
import com.ga.editor.basecommon.widget.TypeFaceEditTextView;

import app.clean.ActionClickListener;
import prefs.PreferenceStore;
import app.dispatch5.StorageUtils;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter;
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler;
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener;
import gallery.photogallery.pictures.vault.album.databinding.DialogSlideshowSettingBinding;

public final class SlideshowSettingDialog {
  public final Activity activity;
  public DialogSlideshowSettingBinding binding;
  public AlertDialog dialog;
  /**
   * Set when the keyboard appears and cleared when it hides, so the hidden handler acts only after
   * a shown event.
   */
  public boolean wasShown;
  /**
   * Focuses imageView10 through SystemUtil.focusEditText; SlideshowSettingClickListener posts it
   * after a 150 ms delay.
   */
  public final Runnable keyboardHider = new Runnable() {
    @Override
    public final void run() {
      TypeFaceEditTextView input = binding.imageView10;
      if (input == null) {
        return;
      }
      SystemUtil.focusEditText(input);
    }
  };
  public static long lastShownTime;

  public SlideshowSettingDialog(Activity activity, SlideshowActionListener listener, boolean useIncludedPaint) {
    this.activity = activity;
    // All setup depends on a live activity; otherwise binding and dialog stay null.
    if (CompatUtil.isActivityAlive(activity)) {
      DialogSlideshowSettingBinding inflate = DialogSlideshowSettingBinding.inflate(LayoutInflater.from(activity));
      binding = inflate;
      dialog = new AlertDialog.Builder(activity, R.style.AppDialog)
          .setView(inflate.rootView)
      .create();

      // The confirm button background follows useIncludedPaint, using the whitev2 variant when it
      // is true.
      binding.textView77.setBackgroundResource(useIncludedPaint ? R.drawable.input_btn_confirm_off2_whitev2 : R.drawable.input_btn_confirm_off2);

      SystemUtil.setWindowFlag(dialog.getWindow());

      dialog.setOnShowListener(new PostDelayedShowListener(this));

      binding.linearLayout17.setOnClickListener(new SlideshowSettingClickListener(this));

      SoftKeyBoardListener.register(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void onKeyboardShown() {
          SlideshowSettingDialog.this.wasShown = true;
        }

        @Override
        public void onKeyboardHidden() {
          Activity host;
          if (SlideshowSettingDialog.this.wasShown && CompatUtil.isActivityAlive(host = SlideshowSettingDialog.this.activity)) {
            SlideshowSettingDialog.this.wasShown = false;
            // Focus is handed to the content view only on API 23 and newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              host.getWindow().findViewById(android.R.id.content).requestFocus();
            }
          }
        }
      });

      // The watcher is registered before the stored value is written below, so that first setText
      // is already clamped and sets the step buttons.
      binding.imageView10.addTextChangedListener(new IntervalTextWatcher(this));

      binding.imageView7.setOnClickListener(new ClickActionRouter(this, 26));

      binding.imageView8.setOnClickListener(new GuideClickListener(this, 27));

      StorageUtils.getFileHelper(activity);
      int interval = PreferenceStore.getValue(2, "slideshow_interval").intValue();
      String valueOf = String.valueOf(interval);
      binding.imageView10.setText(valueOf);
      // The cursor is placed after the value, e.g. position 1 for "5".
      binding.imageView10.setSelection(valueOf.length());
      binding.textView75.setOnClickListener(new ClickHandler(this, 25));

      binding.textView77.setOnClickListener(new ActionClickListener(5, this, listener));

      // The dismiss listener receives the same SlideshowActionListener as the confirm button.
      dialog.setOnDismissListener(new DismissChainListener(1, this, listener));
    }
  }

  /**
   * With isDefaultValue true, both buttons are disabled without reading the text. Otherwise the
   * lower button is enabled above 1 and the upper button below 10: 1 gives lower off and upper on,
   * 5 enables both, and 10 disables upper. A disabled button is drawn at alpha 0.2. When the flag
   * is false, the text must be a valid integer.
   */
  public static final void updateButtons(SlideshowSettingDialog slideshowSettingDialog, boolean isDefaultValue) {
    boolean z;
    boolean z2;
    int i;
    if (isDefaultValue) {
      i = 0;
    }
    else {
      i = Integer.parseInt(slideshowSettingDialog.binding.imageView10.getText().toString());
    }
    if (isDefaultValue || i <= 1) {
      z = false;
    }
    else {
      z = true;
    }
    if (isDefaultValue || i >= 10) {
      z2 = false;
    }
    else {
      z2 = true;
    }
    slideshowSettingDialog.binding.imageView7.setEnabled(z);
    slideshowSettingDialog.binding.imageView7.setAlpha(z ? 1.0f : 0.2f);
    slideshowSettingDialog.binding.imageView8.setEnabled(z2);
    slideshowSettingDialog.binding.imageView8.setAlpha(z2 ? 1.0f : 0.2f);
  }

  public interface SlideshowActionListener {
    void cancel();

    void onConfirm();
  }
}
