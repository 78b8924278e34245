/*
 * Bottom sheet explaining a camera permission request, which handles its own button clicks. The
 * settings button dismisses the menu dialog and, if a feedback holder is set, starts an activity
 * for this app's package. That intent's action and URI scheme come from CommonHelper. The cancel
 * button only dismisses. Any exception thrown while building or starting the intent is caught and
 * dropped.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ga.editor.basecommon.bottom.BaseSheetDialogNew;
import com.ga.editor.basecommon.bottom.BottomSheetMenuDialog;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.feedback.CameraDialogListener;
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivityHolder;
import gallery.photogallery.pictures.vault.album.databinding.DialogApplyCameraBinding;
import refs.ActivityRef;

public class WhyApplyCameraDialog extends BaseSheetDialogNew<DialogApplyCameraBinding>
    implements View.OnClickListener{

    public FeedbackActivityHolder feedbackHolder;

    public CameraDialogListener listener;

    /**
     * Accessors over the inherited dialog field; when it is null, both buttons skip the dismissal.
     */
    public BottomSheetMenuDialog getBottomDialog() {
        return dialog;
    }

    public void setBottomDialog(BottomSheetMenuDialog bottomDialog) {
        dialog = bottomDialog;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.settingButton) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (feedbackHolder != null) {
                ActivityRef ref = feedbackHolder.activityRef;
                try {
                    Intent intent = new Intent(CommonHelper.decodeString("",""));
                    // Uri.fromParts builds the URI from the scheme, this app's package name and no
                    // fragment.
                    Uri uri = Uri.fromParts(CommonHelper.decodeString("",""),
                            ref.activity.getPackageName(), null);
                    intent.setData(uri);
                    ref.activity.startActivity(intent);
                } catch (Exception e) {

                }
            }
        } else if (id == R.id.cancel_button) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
