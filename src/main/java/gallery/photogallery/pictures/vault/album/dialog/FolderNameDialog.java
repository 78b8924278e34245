/*
 * Drives a name-entry dialog that works in a create mode and a rename mode. submitName reads the
 * input and rejects empty, blank or invalid names with a toast placed near the dialog. It closes
 * quietly when the resulting path equals the original, and it shows an inline "already existed"
 * title when the tag table or the disk already has the path. An accepted rename goes to the
 * callback; otherwise the new path is processed on the IO scheduler through an ActionDispatcher
 * and a CallbackDispatcher.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import app.dispatch10.DispatchAdapter;
import app.base.ToastHelper;
import app.dispatch.ActionDispatcher;
import app.dispatch.MultiHandler;
import functions.ErrorHandlers;
import app.listeners.CallbackDispatcher;
import app.dispatch5.PathUtil;
import schedulers.IoScheduler;
import app.editor.support.PrivateDataUtil;

import com.selvovan.room.AppDatabase;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.SystemUtil;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener;
import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding;
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.HashMap;

public final class FolderNameDialog {

    public androidx.appcompat.app.AlertDialog dialog;
    public Activity activity;
    public CreateFoldLayoutBinding binding;
    public String folderPath;
    public DispatchListener callback;
    /**
     * In rename mode paths are built from originalPath rather than originalName, and the result
     * goes to the callback.
     */
    public boolean isRename;
    public String extension;
    public String originalName;
    public String originalPath;
    /** The current file name, as the rename dialog shows it. */
    public String fileName;
    public FocusRunnable focusRunnable;
    public SdcardPermissionHelper pathHelper;

    // Places the toast just above the dialog window when it is shown.
    /** Closes the name dialog (after the SD-card access sheet was answered). */
    public final void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Starts from a dimension resource and, when the window exists, replaces it with the window's
     * on-screen top minus the status-bar height and 64 dp. For example, a top of 900 px, a 60 px
     * status bar and 64 dp as 168 px give 672.
     */
    public final int computeYOffset() {
        int yOffset = CompatUtil.dimenToPx(2131165518);
        Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            int[] location = new int[2];
            decorView.getLocationOnScreen(location);
            int y = location[1];
            int statusBarHeight = DimensionUtil.getStatusBarHeight(activity);
            int spacing = DimensionUtil.dpToPx(64.0f);
            yOffset = y - statusBarHeight - spacing;
        }
        return yOffset;
    }

    @SuppressLint("CheckResult")
    public final void submitName() {
        String editText = binding.inputEdit.getText().toString();
        if (TextUtils.isEmpty(editText)) {
            String hintStr = CompatUtil.getString2(R.string.enter_name);
            ToastHelper.showTop(R.drawable.custom_toast_gray, computeYOffset(), hintStr);
            return;
        } else {
            // A non-empty name made only of whitespace gets its own message, because it would
            // become empty after trimming.
            if (editText.length() > 0) {
                if (TextUtils.isEmpty(editText.trim())) {
                    String hintStr = CompatUtil.getString2(R.string.stash_tap_cannot_access_a_blank_name);
                    ToastHelper.showTop(R.drawable.custom_toast_gray, computeYOffset(), hintStr);
                    return;
                }
            }
        }
        if (!PathUtil.isValidName(editText)) {
            String hintStr = CompatUtil.getString2(R.string.could_not_contain);
            ToastHelper.showTop(R.drawable.custom_toast_gray, computeYOffset(), hintStr);
            return;
        }
        if (TextUtils.isEmpty(editText)) {
            String hintStr = CompatUtil.getString2(R.string.type_a_name);
            ToastHelper.showTop(R.drawable.custom_toast_gray, computeYOffset(), hintStr);
            return;
        }
        // The name is trimmed before use, so surrounding spaces never reach the path; the decoded
        // format joins the original's parent, this name and the stored extension.
        String str = editText.trim();
        String fileName = String.format(CommonHelper.decodeString("", ""), MediaFileUtils.getParentPath(originalName), str, extension);
        if (isRename) {
            fileName =
                    String.format(CommonHelper.decodeString("", ""), MediaFileUtils.getParentPath(originalPath), str, extension);
        }
        // Nothing changed: just close the dialog.
        if (fileName.equals(isRename ? originalPath : originalName)) {
            SystemUtil.hideSoftKeyboard(binding.inputEdit);
            dialog.dismiss();
            return;
        }
        HashMap<String, String> map = PrivateDataUtil.pathToNameMap;
        // A path already known to the tag table or present on disk leaves the dialog open with an
        // inline message, so the name can be edited.
        String file = AppDatabase.Holder.instance.tagDao().findPath(fileName);
        if (!TextUtils.isEmpty(file)) {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.titleView.setText(CompatUtil.getString2(R.string.group_name_already_existed));
            return;
        }
        if (DispatchAdapter.fileExists(fileName)) {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.titleView.setText(CompatUtil.getString2(R.string.group_name_already_existed));
            return;
        }
        String replacementPath = "";
        if (isRename) {
            // For a rename, the suffix of originalPath's last segment is appended to the new name,
            // starting at the last decoded separator. If the split or the search fails, the suffix
            // stays empty and the bare name is checked.
            StringBuilder builder = MultiHandler.startBuilder(str);
            String[] originalNameSplit = originalPath.split(CommonHelper.decodeString("", ""));
            try {
                String renamedFile = originalNameSplit[originalNameSplit.length - 1];
                replacementPath = renamedFile.substring(renamedFile.lastIndexOf(CommonHelper.decodeString("", "")));
            } catch (Exception ignored) {
            }
            replacementPath = builder.append(replacementPath).toString();
            // A name already in the tag table blocks the rename in the same way.
            String file1 = AppDatabase.Holder.instance.tagDao().findName(replacementPath);
            if (!TextUtils.isEmpty(file1)) {
                binding.titleView.setVisibility(View.VISIBLE);
                binding.titleView.setText(CompatUtil.getString2(R.string.group_name_already_existed));
                return;
            }
        }
        if (isRename) {
            if (callback != null) {
                callback.loadPreviewData(fileName, replacementPath);
            }
        } else {
            ActionDispatcher dispatcher = new ActionDispatcher(8, this, fileName);
            ObservableCreate observable = new ObservableCreate<>(dispatcher);
            // The dispatcher runs on the IO scheduler. CallbackDispatcher receives its result
            // together with the full path and the trimmed name, and errors go to a shared error
            // consumer.
            observable.subscribeOn(IoScheduler.IO).subscribe(new CallbackDispatcher(this, 8, fileName, str), ErrorHandlers.ERROR_CONSUMER, ErrorHandlers.EMPTY_ACTION);
        }
        // The dialog is dismissed straight away, without waiting for the background work or the
        // callback.
        SystemUtil.hideSoftKeyboard(binding.inputEdit);
        dialog.dismiss();
    }
}
