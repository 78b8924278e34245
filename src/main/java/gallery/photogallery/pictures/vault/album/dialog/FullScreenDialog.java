/*
 * Plain dialog themed fullScreenDialog that fills the screen with the full_dialog layout and sends
 * its cancel button to ClickActionRouter with code 29.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter;

public final class FullScreenDialog extends Dialog {
  public final FragmentActivity host;

  public FullScreenDialog(FragmentActivity host) {
    super(host, gallery.photogallery.pictures.vault.album.R.style.fullScreenDialog);
    this.host = host;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Feature id 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView, which
    // is why it comes first.
    requestWindowFeature(1);
    setContentView(gallery.photogallery.pictures.vault.album.R.layout.full_dialog);
    setCanceledOnTouchOutside(false);
    // The background color comes from CommonHelper.decodeString and goes through Color.parseColor,
    // which throws IllegalArgumentException for text that is not a valid color.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor(CommonHelper.decodeString("",""))));
    // Setting MATCH_PARENT in both directions after the content is set makes the window span the
    // whole screen.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // The generic findViewById is cast to TypeFaceTextView, so btn_cancel in the layout must be
    // that type.
    TypeFaceTextView button = findViewById(gallery.photogallery.pictures.vault.album.R.id.btn_cancel);
    button.setOnClickListener(new ClickActionRouter(this, 29));
  }

}
