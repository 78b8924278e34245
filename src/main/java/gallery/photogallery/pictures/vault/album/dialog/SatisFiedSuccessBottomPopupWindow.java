/*
 * A bottom popup. setupViews fills firstText by formatting one string resource with another as its
 * single argument. setupListeners sends secondText clicks to a GuideClickListener and the
 * underlying dialog's dismiss to an ActivityDismissListener, each built from this popup and an
 * integer.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;

import com.ga.editor.basecommon.baseUtil.BaseBottomPopupWindow;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.activity.ActivityDismissListener;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener;
import gallery.photogallery.pictures.vault.album.databinding.DialogSatisfiedSuccessBinding;

public class SatisFiedSuccessBottomPopupWindow extends BaseBottomPopupWindow<DialogSatisfiedSuccessBinding> {
    public CommonHelper helper;

    public SatisFiedSuccessBottomPopupWindow(Context context) {
        super(context);
    }

    @Override
    public final void setupViews() {
        ((DialogSatisfiedSuccessBinding) this.binding).firstText.setText(String.format(CompatUtil.getString(2131887388), new Object[]{CompatUtil.getString(2131886185)}));
    }

    @Override
    public final void setupListeners() {
        ((DialogSatisfiedSuccessBinding) this.binding).secondText.setOnClickListener(new GuideClickListener(this, 26));
        // Requires the base class to have created dialog before setupListeners runs, since the
        // dismiss listener is set on it directly.
        this.dialog.setOnDismissListener(new ActivityDismissListener(this, 3));
    }
}
