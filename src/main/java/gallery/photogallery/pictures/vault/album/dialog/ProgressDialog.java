/*
 * Shows a progress sheet that cannot be cancelled by back or outside taps. The constructor sets
 * window flags and installs a dismiss listener. show() hides system UI, clears the window flag,
 * copies message into the title and sets the static isShowing, which dismiss() clears.
 * updateProgress writes a count text and a percentage, and reset clears both. Every view write is
 * skipped when mBinding is null.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import com.ga.editor.basecommon.baseUtil.BaseBottomDialog;
import com.ga.editor.basecommon.baseUtil.SystemUtil;

import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeDismissListener;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.DialogDeleteProgressBinding;

public class ProgressDialog<T extends ViewBinding> extends BaseBottomDialog<DialogDeleteProgressBinding> {
    /**
     * Static, so it is shared by all instances and reflects whichever ProgressDialog was last
     * shown or dismissed.
     */
    public static boolean isShowing;
    public String message;

    public ProgressDialog(Context context) {
        super(context, 0);
        this.context = context;
        SystemUtil.setWindowFlag(getWindow());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new ArrangeDismissListener(1));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        isShowing = false;
    }

    /**
     * Reads the title view rather than the message field, so it returns what show() last wrote, or
     * "" when there is no binding.
     */
    public final String getMessage() {
        ViewBinding vb = this.mBinding;
        if (vb == null) {
            return "";
        }
        return ((DialogDeleteProgressBinding) vb).title.getText().toString();
    }

    public final void reset() {
        ViewBinding vb = this.mBinding;
        if (vb != null) {
            ((DialogDeleteProgressBinding) vb).txtFinished.setText("");
            ((DialogDeleteProgressBinding) this.mBinding).sweetAlertDialogView.setProgress(0);
        }
    }

    public final void updateProgress(int total, int current) {
        ViewBinding vb = this.mBinding;
        // total 0 is skipped to avoid division by zero; example: current 3 and total 4 give 3/4 =
        // 0.75, times 100, truncated to 75.
        if (vb != null && total != 0) {
            ((DialogDeleteProgressBinding) vb).txtFinished.setText(current + CommonHelper.decodeString("", "") + total);
            ((DialogDeleteProgressBinding) this.mBinding).sweetAlertDialogView.setProgress((int) ((float) current / total * 100.0f));
        }
    }

    @Override
    public final void show() {
        super.show();
        SystemUtil.hideSystemUi(getWindow());
        SystemUtil.clearWindowFlag(getWindow());
        // message is read only here, so it must be set before show() for the title to display it.
        String str = this.message;
        ViewBinding vb = this.mBinding;
        if (vb != null) {
            ((DialogDeleteProgressBinding) vb).title.setText(str);
        }
        isShowing = true;
    }
}
