/*
 * When the interval row is tapped, keyboardHider is posted on the input with a 150 ms delay; when
 * it runs, it focuses that field through SystemUtil.focusEditText.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

public final class SlideshowSettingClickListener implements View.OnClickListener {
  public final SlideshowSettingDialog owner;

  public SlideshowSettingClickListener(SlideshowSettingDialog dialog) {
    owner = dialog;
  }

  @Override
  public void onClick(View view) {
    SlideshowSettingDialog dialog = owner;
    dialog.binding.imageView10.postDelayed(dialog.keyboardHider, 150L);
  }
}
