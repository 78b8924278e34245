/*
 * A bottom sheet dialog built on DialogSureBinding and shown from a MediumListActivity. Two views
 * in the binding get click listeners, each given this dialog and a fixed index. The public
 * ConfirmListener field lets callers supply confirm and cancel callbacks. There is no data to
 * load.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import com.ga.editor.basecommon.bottom.BaseSheetDialogNew;

import click.DialogClickListener;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.databinding.DialogSureBinding;
import v3.IndexedClickListener;

public class AlertSheetDialog extends BaseSheetDialogNew<DialogSureBinding> {
    public ConfirmListener listener;

    public AlertSheetDialog(MediumListActivity activity) {
        super(activity);
    }

    public interface ConfirmListener {
        /**
         * 确认
         */
        void onConfirm();

        /**
         * 取消
         */
        void cancel();
    }

    @Override
    public final void initListeners() {
        ((DialogSureBinding) binding).c.setOnClickListener(new IndexedClickListener(this, 28));
        ((DialogSureBinding) binding).d.setOnClickListener(new DialogClickListener(this, 9));
    }

    /**
     * Left empty: the sheet needs no data, and the base class still requires the method.
     */
    @Override
    public final void initData() {

    }

}
