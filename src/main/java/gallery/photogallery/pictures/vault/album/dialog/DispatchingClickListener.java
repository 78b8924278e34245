/*
 * Routes clicks for many unrelated screens through one View.OnClickListener. The constructor
 * stores a target object and an integer type, and onClick switches on the type, casts the target
 * to the class that branch expects and calls that screen's own handler. Types 0–9, 12 and 13 have
 * their own cases, and every other value falls to the default SimilarListActivity branch. The
 * caller must pair each type with a target of the matching class, or the cast throws
 * ClassCastException when the view is clicked.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;
import android.view.View;

import com.android.ratelib.RateUsDialog;
import com.selvovan.util.ViewFinder;

import action.ActionHolder;
import app.analytics.AnalyticsLogger;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.ValueSupplier;
import gallery.photogallery.pictures.vault.album.activity.safe.RecoveryPasswordActivity;
import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionBaseFragment;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity;
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailActivity;
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment;
import gallery.photogallery.pictures.vault.album.fragment.LockFingerprintFragment;

import me.selnotec.imaging.fragment.ColorFragment;
import app.retouch.RetouchPrefs;
import app.editor.support.PrivateDataUtil;

import java.util.HashMap;

// One click listener shared by several screens; the type selects the action
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is fixed at construction.
     */
    public final int type;
    /**
     * Object the chosen branch casts and acts on; its runtime class must match what the type's
     * case expects.
     */
    public final Object target;

    /**
     * Argument order is target first, then type.
     */
    public DispatchingClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                int defaultMode = UnlockModeSelectDialog.DEFAULT_MODE;
                ((UnlockModeSelectDialog) obj).dismiss();
                return;
            case 1:
                String tag = UnlockResultFolderDialog.TAG;
                ((UnlockResultFolderDialog) obj).dismiss();
                return;
            case 2:
                WhatsAppFilesWarningDialog whatsAppFilesWarningDialog = (WhatsAppFilesWarningDialog) obj;
                // Clears result before dismissing, so the dialog closes with result false.
                whatsAppFilesWarningDialog.result = false;
                whatsAppFilesWarningDialog.dismiss();
                return;
            case 3:
                // Delegates to a static helper on the fragment that takes both the fragment and
                // the clicked view.
                AllImageFragment.relayLayoutClick((AllImageFragment) obj, view);
                return;
            case 4:
                ((LockFingerprintFragment) obj).onPinConfirmClick(view);
                return;
            case 5:
                RateUsDialog rateUsDialog = (RateUsDialog) obj;
                // Toggles between two states: state 3 moves to 2, and any other state, including
                // 2, moves to 3.
                if (rateUsDialog.state == 3) {
                    rateUsDialog.updateState(2);
                    return;
                } else {
                    rateUsDialog.updateState(3);
                    return;
                }
            case 6:
                me.selnotec.imaging.TextEditBottomSheet editorController = (me.selnotec.imaging.TextEditBottomSheet) obj;
                // While the sheet is showing, a beforeDismiss supplier that returns true vetoes
                // the close. A null supplier, a false result or a sheet that is not showing all go
                // on to dismiss().
                if (editorController.isShowing()) {
                    ValueSupplier valueSupplier = editorController.beforeDismiss;
                    if (valueSupplier != null && ((Boolean) valueSupplier.invoke()).booleanValue()) {
                        return;
                    }
                }
                editorController.dismiss();
                return;
            case 7:
                me.selnotec.imaging.fragment.ArrayFragment arrayFragment = (me.selnotec.imaging.fragment.ArrayFragment) obj;
                // The event is logged only on the first click after firstDirty was set, because
                // the flag is cleared here.
                if (arrayFragment.getFirstDirty()) {
                    arrayFragment.setFirstDirty(false);
                    me.selnotec.imaging.ImageEditorConfig.ImageEventTracker arrayFinder = me.selnotec.imaging.ImageEditorConfig.ImageEventTracker.INSTANCE;
                    me.selnotec.imaging.ImageEditorConfig.ImageEventTracker.track("edit_array__edit_array_align_mid");
                }
                // Runs on every click, whether or not the event was logged: style flag, then tab
                // 1, then alignment 1.
                arrayFragment.getViewModel().getStyleChanged().setValue(true);
                arrayFragment.selectTab(1);
                arrayFragment.getViewModel().getAlignment().setValue(1);
                return;
            case 8:
                ColorFragment colorFragment = (ColorFragment) obj;
                // Refreshes the type and logs the event with the current type name only when the
                // menu is visible and the color is dirty; clearing the flag keeps repeat clicks
                // from logging again.
                if (colorFragment.getMenuVisible() && colorFragment.getColorDirty()) {
                    colorFragment.refreshType();
                    colorFragment.setColorDirty(false);
                    me.selnotec.imaging.ImageEditorConfig.ImageEventTracker colorFinder = me.selnotec.imaging.ImageEditorConfig.ImageEventTracker.INSTANCE;
                    me.selnotec.imaging.ImageEditorConfig.ImageEventTracker.track("edit_general__edit_straw", java.util.Collections.singletonList(colorFragment.getTypeName()));
                }
                // Only the dark-icon state swaps the image; otherwise the current image is kept.
                if (colorFragment.isDarkIcon()) {
                    colorFragment.getBinding().imageView.setImageResource(R.drawable.me_ic_test_color_white);
                }
                // On every click: flags the style as changed, resets the picker, clears the color
                // selection, marks the font loaded and enables text.
                colorFragment.getViewModel().getStyleChanged().setValue(true);
                colorFragment.resetPicker();
                colorFragment.getBinding().colorView.clearSelection();
                colorFragment.getViewModel().getFontLoaded().setValue(true);
                colorFragment.setTextEnabled(true);
                return;
            case 9:
                ((ActionHolder) obj).action.invoke();
                return;
            // 10 and 11: myTarget ad clicks, reached only inside that library.
            case 12:
                RecoveryPasswordActivity recoveryPasswordActivity = (RecoveryPasswordActivity) obj;
                int requestCode = RecoveryPasswordActivity.REQUEST_CODE;
                RetouchPrefs retouchPrefs = RetouchPrefs.INSTANCE;
                retouchPrefs.getClass();
                if (RetouchPrefs.hasStoredKey()) {
                    HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
                }
                // Opens the email screen through the activity's own launcher, then logs the
                // analytics event.
                SetEmailActivity.startEnterWithLauncher(recoveryPasswordActivity, recoveryPasswordActivity.launcher, false, 0);
                AnalyticsLogger.logLockerPassNew(CommonHelper.decodeString("",
                        ""));
                return;
            case 13:
                ((SecurityQuestionBaseFragment) obj).requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                // Catch-all: any type without its own case lands here and must carry a
                // SimilarListActivity target.
                SimilarListActivity.forwardBackClick((SimilarListActivity) obj, view);
                return;
        }
    }
}
