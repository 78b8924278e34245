/*
 * One click listener reused by screens that have nothing in common, from lock and edit screens to
 * ad views, a junk cleaner and the language picker. The index chosen at construction decides both
 * how target is cast and what the click does. A mismatch between index and target type throws
 * ClassCastException inside onClick. Index 10, and every value outside 0–9, reaches the
 * SelectLanguageActivity branch.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import android.view.View;

import com.my.target.N_2;
import com.my.target.c1_2;
import com.my.target.d9_2;
import com.my.target.w_2;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.activity.safe.RecoveryPasswordActivity;
import gallery.photogallery.pictures.vault.album.activity.safe.SecurityQuestionActivity;
import gallery.photogallery.pictures.vault.album.activity.safe.SetRecoveryMethodActivity;
import gallery.photogallery.pictures.vault.album.activity.splash.ManageOpenActivity;
import gallery.photogallery.pictures.vault.album.activity.splash.SelectLanguageActivity;
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;

import action.ActionHolder;
import app.analytics.AnalyticsLogger;

import phone.cleaner.cache.junk.clean.JunkGroupViewHolder;
import phone.cleaner.cache.junk.widget.TemporaryFilesPopupWindow;

/* Click listener shared by several unrelated screens; the index selects the action. */
public final class ClickActionListener implements View.OnClickListener {
    public final int index;
    /**
     * The object the chosen action works on; its real type depends on index.
     */
    public final Object target;

    public ClickActionListener(Object value, int i) {
        this.index = i;
        this.target = value;
    }

    /**
     * The view argument is used only by some branches: the lock and manage-open handlers, the
     * popup anchor and the enabled check.
     */
    @Override public void onClick(View view) {
        switch (index) {
            case 0: {
                LockFingerprintFragment.onPinDeclineClick((LockFingerprintFragment) target, view);
                break;
            }
            case 1: {
                EditModeModel model = (EditModeModel) target;
                // Reads the current text of the create-folder dialog's input field and applies the
                // folder action to the model's selected items. The third argument is null.
                model.applyFolderAction(model.createFolderDialog.binding.inputEdit.getText().toString(), model.selectedItems, null);
                break;
            }
            case 2: {
                me.selnotec.imaging.fragment.ArrayFragment frag = (me.selnotec.imaging.fragment.ArrayFragment) target;
                // The dirty flag is cleared after one track call, so the align-right event is
                // logged once per time the flag is set, not once per click.
                if (frag.getThirdDirty()) {
                    frag.setThirdDirty(false);
                    me.selnotec.imaging.ImagingEvents.Tracker.track("edit_array__edit_array_align_right");
                }
                // The style-changed flag is set before the tab switch and the alignment value of
                // 2, so observers see the change marked before the new alignment arrives.
                frag.getViewModel().getStyleChanged().setValue(Boolean.TRUE);
                frag.selectTab(2);
                frag.getViewModel().getAlignment().setValue(2);
                break;
            }
            case 3: {
                ((ActionHolder) target).action.invoke();
                break;
            }
            case 4: {
                JunkGroupViewHolder holder = (JunkGroupViewHolder) target;
                try {
                    // The popup is anchored on the clicked view.
                    new TemporaryFilesPopupWindow(view).show();
                } catch (Exception e) {
                    // Any failure while showing the popup is printed and swallowed, so the click
                    // never crashes the screen.
                    e.printStackTrace();
                }
                break;
            }
            case 5: {
                N_2.a_2 listener = ((c1_2) target).p;
                // When no listener is attached the click is ignored.
                if (listener != null) {
                    ((w_2.b_2) listener).b(1);
                }
                break;
            }
            case 6: {
                d9_2 adView = (d9_2) target;
                // Clicks on a disabled view are ignored even though the listener fires.
                if (view.isEnabled()) {
                    N_2.a_2 listener = adView.s;
                    if (listener != null) {
                        ((w_2.b_2) listener).b(1);
                    }
                }
                break;
            }
            case 7: {
                RecoveryPasswordActivity activity = (RecoveryPasswordActivity) target;
                // Opens the security-question screen with the activity's current entryType and 0
                // as the third argument, then logs an analytics event.
                SecurityQuestionActivity.Launcher.launch(activity, activity.entryType, 0);
                AnalyticsLogger.logEvent(StringLookup.decodeString("", ""));
                break;
            }
            case 8: {
                ((SetRecoveryMethodActivity) target).onBackPressed();
                break;
            }
            case 9: {
                ManageOpenActivity.handleClick((ManageOpenActivity) target, view);
                break;
            }
            default: {
                // The fallback for every index not matched above.
                SelectLanguageActivity.handleClick((SelectLanguageActivity) target);
                break;
            }
        }
    }
}
