/*
 * Bottom sheet for confirming a delete, showing one of two panels: clTop, a message-style prompt,
 * or clBottom, the alternative button panel. Each constructor sets either canDelete and isForever
 * or showDeleteOnly. setupViews then picks the text and panel and attaches action-coded listeners
 * to the four buttons and to dismissal. showContent, setTitleText, setSubtitleText and setSelected
 * later change texts and the selected background. Back presses reach the ActionCallback listener.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog;

import app.ui.callbacks.MultiCallback;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter;
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler;
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;
import gallery.photogallery.pictures.vault.album.databinding.DeleteFileDialogBinding;

public class DeleteDialog extends BaseBottomSheetHideNavigationDialog<DeleteFileDialogBinding> {

    public final Activity activity;
    public ActionCallback listener;
    public boolean canDelete;
    public boolean isForever;
    public boolean selected = false;

    public boolean showDeleteOnly;

    /**
     * canDelete and isForever both start true, so setupViews shows the permanent-delete text.
     * Because showDeleteOnly stays false, canDelete then selects the clBottom panel.
     */
    public DeleteDialog(BaseAppActivity activity) {
        super((Context) activity);
        this.activity = activity;
        this.canDelete = true;
        this.isForever = true;
        setupViews();
    }


    /**
     * Only showDeleteOnly is set and isForever stays false, so the trash-bin text is used and
     * clTop is shown whatever canDelete holds.
     */
    public DeleteDialog(Activity activity) {
        super((Context) activity);
        this.activity = activity;
        this.showDeleteOnly = true;
        setupViews();
    }

    public final void setupViews() {
        Activity activity = this.activity;
        // When the activity is not alive, all text and listener setup is skipped and the buttons
        // have no handlers.
        if (!CompatUtil.isActivityAlive(activity)) return;
        if (isForever) {
            binding.titleText.setText(CompatUtil.getString2(R.string.title_dialog_delete_sure_delete));
            binding.messageText.setText(CompatUtil.getString2(R.string.title_dialog_delete_sure_delete));
        } else {
            binding.messageText.setText(CompatUtil.getStringForContext(R.string.trash_bin, activity));
            binding.titleText.setText(CompatUtil.getStringForContext(R.string.trash_bin, activity));
        }

        // showDeleteOnly decides first. Otherwise canDelete true gives clBottom. With canDelete
        // false, the MultiCallback flag decides: false gives clBottom and true gives clTop.
        if (this.showDeleteOnly) {
            this.binding.clTop.setVisibility(View.VISIBLE);
            this.binding.clBottom.setVisibility(View.GONE);
        } else if (this.canDelete || !MultiCallback.getBooleanFlag("", "", true)) {
            this.binding.clTop.setVisibility(View.GONE);
            this.binding.clBottom.setVisibility(View.VISIBLE);
        } else {
            this.binding.clTop.setVisibility(View.VISIBLE);
            this.binding.clBottom.setVisibility(View.GONE);
        }
        // Each listener is built with this dialog, so the handlers can reach listener, selected
        // and the binding through it.
        binding.thirdButton.setOnClickListener(new ClickActionRouter(this, 16));
        binding.negativeButton.setOnClickListener(new GuideClickListener(this, 18));
        binding.fourthButton.setOnClickListener(new ClickHandler(this, 18));
        binding.positiveButton.setOnClickListener(new DeleteDialogConfirmListener(this));
        setOnDismissListener(new DeleteDialogDismissListener(this));
    }

    /**
     * Switches to the clTop panel. title fills both the title and the message line, and tag fills
     * the detail line. Nothing happens when binding or clTop is null.
     */
    public final void showContent(String title, String tag) {
        if (binding != null && binding.clTop != null) {
            binding.clTop.setVisibility(View.VISIBLE);
            binding.clBottom.setVisibility(View.GONE);
            binding.titleText.setText(title);
            binding.messageText.setText(title);
            binding.messageDetailText.setText(tag);
        }
    }

    /**
     * The background follows the current selected field, and negativeButton is relabelled with the
     * next string. setSubtitleText relabels it with restore instead, so whichever of the two runs
     * last sets the label.
     */
    public final void setTitleText(String title) {
        if (binding != null && binding.thirdButton != null) {
            binding.thirdButton.setText(title);
            if (this.selected) {
                this.binding.thirdButton.setBackgroundResource(R.drawable.bg_selected_text);
            } else {
                this.binding.thirdButton.setBackgroundResource(R.drawable.bg_unselected_text);
            }
            binding.negativeButton.setText(CompatUtil.getString2(R.string.next));
        }
    }

    public final void setSubtitleText(String subtitle) {
        if (binding != null && binding.fourthButton != null) {
            binding.fourthButton.setText(subtitle);
            if (this.selected) {
                this.binding.fourthButton.setBackgroundResource(R.drawable.bg_selected_text);
            } else {
                this.binding.fourthButton.setBackgroundResource(R.drawable.bg_unselected_text);
            }
            binding.negativeButton.setText(CompatUtil.getString2(R.string.restore));
        }
    }

    /**
     * Only thirdButton's background changes here; fourthButton keeps its look until
     * setSubtitleText runs again.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
        if (binding != null && binding.thirdButton != null) {
            binding.thirdButton.setBackgroundResource(selected ? R.drawable.bg_selected_text : R.drawable.bg_unselected_text);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener is told first and then super handles the key, so the dialog's default back
        // handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            listener.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * By default onBackPressed forwards to onBack and onDismiss forwards to onDismissed, so
     * implementers may override either name. Only onConfirm and onCancel must be implemented.
     */
    public interface ActionCallback {
        default void onBackPressed() {
            onBack();
        }

        /** The back key, under the name the editor's dialog listeners give it. */
        default void onBack() {
        }

        default void onShow() {
        }

        void onConfirm();

        void onCancel();

        default void onDismissed() {
        }

        /** The dialog's dismissal, as DeleteDialogDismissListener reports it. */
        default void onDismiss() {
            onDismissed();
        }
    }
}
