/*
 * Builds and drives a folder-name dialog: the constructors inflate the layout and wire its
 * listeners through initDialog, showDialog displays it, and createFolder turns the entered name
 * into a target path and runs the file work on an RxJava io thread before handing results back on
 * the main thread. The flags showError, autoPath and selected decide which of three pipelines
 * createFolder starts, or whether it skips file work and calls confirm directly. confirm reports
 * to the OnNameConfirmedListener and dismisses. The dismiss listener then disposes the shared
 * CompositeDisposable and re-enables the close button that each pipeline disables while it runs.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.selvovan.room.bean.DirectoryBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.SystemUIKt;
import com.ga.editor.basecommon.baseUtil.SystemUtil;

import app.analytics2.ScreenEventTracker;
import app.async2.MultiActionCallback;
import ads2.CallbackDispatcher;
import editor.listeners.DialogClickListener;
import app.editor.support.PrivateDataUtil;
import app.ui3.ViewTask;
import app.ui.text.SimpleTextWatcher;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter;
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener;
import gallery.photogallery.pictures.vault.album.activity.locker.SwitchingDelegate;
import gallery.photogallery.pictures.vault.album.activity.more.InstructionsCallback;
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener;
import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableDoFinally;

import java.io.File;

public final class CreateFolderDialog {
    /**
     * Set to 1 only by the ArrangeListActivity constructor; in that mode initDialog shows
     * labelView.
     */
    public final int mode;
    public final Activity activity;
    /**
     * When true and showError is false, createFolder runs the FolderImportTask pipeline; when
     * false, it runs the collision pipeline or calls confirm directly.
     */
    public final boolean autoPath;
    /**
     * Chooses the collision-check pipeline in createFolder, which then needs a non-empty destPath.
     * In confirm it also picks which ScreenEventTracker call is made.
     */
    public boolean showError;
    public String errorText;
    public String folderName;
    /**
     * Read only in confirm: while false, an unselected confirmation also logs a tracker event.
     */
    public boolean nameChanged;
    public CreateFoldLayoutBinding binding;
    public AlertDialog dialog;
    /**
     * Makes confirm report the name instead of a path, sets isMove to its negation for
     * FolderImportTask, and makes the non-auto branch of createFolder skip file work.
     */
    public boolean selected;
    public NameValidator nameValidator;
    public OnNameConfirmedListener listener;
    public DirectoryBean directory;
    /**
     * Static suffix placed right after the public Pictures directory when createFolder builds its
     * fallback path.
     */
    public static final String picturesPathSuffix = CommonHelper.decodeString("", "");
    /**
     * Holds every subscription createFolder starts. Once the dismiss listener disposes it, RxJava
     * disposes any later add at once, so a dismissed instance cannot run another job.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Consulted only when selected is true: true sends the name to onNameConfirmed, false sends it
     * to onNameChanged.
     */
    public boolean confirmWithName = false;
    /**
     * Gives the input focus and puts the cursor after any existing text. The dismiss listener
     * removes it from inputEdit's queue so it cannot run on a closed dialog.
     */
    public final Runnable focusRunnable = new Runnable() {
        @Override
        public final void run() {
            CreateFolderDialog owner = CreateFolderDialog.this;
            CreateFoldLayoutBinding binding = owner.binding;
            // Both are null when initDialog found the activity not alive; the runnable then does
            // nothing.
            if (binding != null && owner.dialog != null) {
                EditText editText = binding.inputEdit;
                owner.dialog.getWindow();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // With text present the cursor goes to its end, e.g. position 5 for "Trips".
                if (!TextUtils.isEmpty(editText.getText())) {
                    editText.setSelection(editText.getText().toString().length());
                }
                editText.post(new ViewTask(editText, 0));
            }
        }
    };

    /**
     * The only constructor that lets the caller choose autoPath; the others fix it at true.
     */
    public CreateFolderDialog(Activity activity, boolean autoPath) {
        this.mode = 0;
        this.showError = false;
        this.errorText = "";
        this.folderName = "";
        this.nameChanged = false;
        this.activity = activity;
        this.autoPath = autoPath;
        // All later methods rely on what initDialog builds; with a dead activity binding and
        // dialog stay null.
        initDialog();
    }

    public CreateFolderDialog(Activity activity) {
        this.mode = 0;
        this.autoPath = true;
        this.showError = false;
        this.errorText = "";
        this.folderName = "";
        this.nameChanged = false;
        this.activity = activity;
        initDialog();
    }

    /**
     * Behaves like the single-argument constructor: autoPath true and mode 0.
     */
    public CreateFolderDialog(Activity activity, int mode) {
        this.mode = 0;
        this.autoPath = true;
        this.showError = false;
        this.errorText = "";
        this.folderName = "";
        this.nameChanged = false;
        this.activity = activity;
        initDialog();
    }

    /**
     * The only constructor that sets mode 1, which makes initDialog show labelView.
     */
    public CreateFolderDialog(ArrangeListActivity activity) {
        this.autoPath = true;
        this.showError = false;
        this.errorText = "";
        this.folderName = "";
        this.nameChanged = false;
        this.activity = activity;
        this.mode = 1;
        initDialog();
    }

    /**
     * Requires dialog to be non-null. The result is the decor view's top on screen minus the
     * status bar and 64 dp, e.g. 300 − 72 − 192 = 36 px at 3× density. The dimension value is kept
     * only when the window is null.
     */
    public int computeTopOffset() {
        int topOffset = CompatUtil.dimenToPx(R.dimen.show_error_margin_top);
        Window window = this.dialog.getWindow();
        if (window != null) {
            int[] location = new int[2];
            window.getDecorView().getLocationOnScreen(location);
            topOffset = location[1] - DimensionUtil.getStatusBarHeight(this.activity) - DimensionUtil.dpToPx(64.0f);
        }
        return topOffset;
    }

    /**
     * The keyboard is hidden first, whether or not a listener is set. Without a listener nothing
     * is reported and the dialog stays open.
     */
    public void confirm(String path, String name) {
        SystemUtil.hideSoftKeyboard(this.binding.inputEdit);
        OnNameConfirmedListener onNameConfirmedListener = this.listener;
        if (onNameConfirmedListener != null) {
            if (this.selected) {
                if (this.confirmWithName) {
                    onNameConfirmedListener.onNameConfirmed(name);
                } else {
                    onNameConfirmedListener.onNameChanged(name);
                }
            } else {
                // Unselected confirmations pass the path, not the name; createFolder's selected
                // branch passes a null path and never reaches here.
                onNameConfirmedListener.onNameConfirmed(path);
                if (!this.nameChanged) {
                    if (this.showError) {
                        ScreenEventTracker.logStart();
                    } else {
                        ScreenEventTracker.logResume();
                    }
                }
            }
            // Dismissal sits inside the listener check, so it happens only after a report.
            this.dialog.dismiss();
        }
    }

    /**
     * newPath is the parent of destPath (for .../DCIM/Trips that is .../DCIM) plus a constant and
     * folderName when destPath is set and shouldEnhance is true. Otherwise it is the public
     * Pictures directory plus the suffixes and folderName. The flags then pick one pipeline, and
     * each pipeline disables the close button until it finishes.
     */
    public void createFolder(String sourcePath, String destPath, String folderName, boolean shouldEnhance) {
        String newPath;
        // In showError mode an empty destPath leaves nothing to check, so only the error text is
        // shown and no job starts.
        if (this.showError && TextUtils.isEmpty(destPath)) {
            showNameError();
            return;
        }
        if (!TextUtils.isEmpty(destPath) && shouldEnhance) {
            File parent = new File(destPath);
            newPath = parent.getParent()
                    + CommonHelper.decodeString("", "") + folderName;
        } else {
            newPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
                    + picturesPathSuffix + CommonHelper.decodeString("", "") + folderName;
        }
        if (this.showError) {
            // Stays disabled until dismissLoading runs or the dialog is dismissed.
            this.binding.closeView.setEnabled(false);
            // destPath is emitted, mapped by FileCollisionResolver(newPath, sourcePath) on io, and
            // delivered on the main thread. The result goes to CheckResultConsumer, errors go to
            // SwitchingDelegate, and InstructionsCallback runs last on either outcome.
            this.disposables.add(new ObservableDoFinally<>(
                    new io.reactivex.internal.operators.observable.ObservableMap<>(
                            io.reactivex.Observable.just(destPath).observeOn(io.reactivex.schedulers.Schedulers.io()),
                            new FileCollisionResolver(newPath, sourcePath)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
                    new InstructionsCallback(this, 4))
                    .subscribe(new CheckResultConsumer(this, folderName),
                            new SwitchingDelegate(this, 7),
                            io.reactivex.internal.functions.Functions.EMPTY_ACTION));
        } else if (this.autoPath) {
            boolean isMove = !this.selected;
            this.binding.closeView.setEnabled(false);
            // newPath is mapped on io by FolderImportTask; on success MultiActionCallback receives
            // newPath and folderName, errors go to DispatchListener, and CreateFoldCallback runs
            // at the end.
            this.disposables.add(new ObservableDoFinally<>(
                    new io.reactivex.internal.operators.observable.ObservableMap<>(
                            io.reactivex.Observable.just(newPath).observeOn(io.reactivex.schedulers.Schedulers.io()),
                            new FolderImportTask(folderName, this, isMove)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
                    new CreateFoldCallback(this))
                    .subscribe(new MultiActionCallback(this, 6, newPath, folderName),
                            new DispatchListener(this, 5),
                            io.reactivex.internal.functions.Functions.EMPTY_ACTION));
        } else {
            if (!this.selected) {
                this.binding.closeView.setEnabled(false);
                // The arguments are in the opposite order from the showError branch: source first,
                // new path second.
                FileCollisionResolver action = new FileCollisionResolver(sourcePath, newPath);

                // subscribeOn moves the create source itself onto io; CallbackDispatcher gets
                // newPath and folderName on the main thread.
                this.disposables.add(new ObservableDoFinally<>(
                        new ObservableCreate<>(action).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
                        new DispatchingListener(this, 0))
                        .subscribe(new CallbackDispatcher(this, 4, newPath, folderName),
                                new CreateFoldCallback(this),
                                io.reactivex.internal.functions.Functions.EMPTY_ACTION));
            } else {
                // Selected without autoPath does no file work: confirm gets a null path and,
                // because selected is true, reports the name.
                confirm(null, folderName);
            }
        }
    }

    /**
     * Everything happens only for a live activity. The binding is inflated before the dialog so
     * its root view can be the dialog content; the listeners are then attached to that binding.
     */
    public void initDialog() {
        Activity activity = this.activity;
        if (CompatUtil.isActivityAlive(activity)) {
            this.binding = CreateFoldLayoutBinding.inflate(LayoutInflater.from(activity));
            this.dialog = new AlertDialog.Builder(activity, R.style.AppDialog)
                    .setView(this.binding.rootView)
                    .create();
            Window window = this.dialog.getWindow();
            if (window != null) {
                SystemUIKt.hideSystemBars(window);
                // The window starts not focusable; showDialog clears the flag only after show(),
                // so the input cannot take focus before then.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }

            CreateFoldLayoutBinding binding = this.binding;
            // INVISIBLE keeps the title's space in the layout; showNameError later makes it
            // visible with the error text.
            binding.titleView.setVisibility(View.INVISIBLE);

            // The highlight colour depends on whether private mode is active.
            if (PrivateDataUtil.isInPrivateMode()) {
                binding.inputEdit.setHighlightColor(Color.parseColor(CommonHelper.decodeString("", "")));
            } else {
                binding.inputEdit.setHighlightColor(Color.parseColor(CommonHelper.decodeString("", "")));
            }

            if (this.mode == 1) {
                binding.labelView.setVisibility(View.VISIBLE);
            }

            binding.iconView.setOnClickListener(new GuideClickListener(binding, 17));

            // The show listener gets the binding so it can act on the input once the window is up.
            this.dialog.setOnShowListener(new ShowFocusListener(this, binding));

            binding.confirmButton.setOnClickListener(new DialogClickListener(2, this, binding));

            // The dismiss listener cancels the jobs in disposables and restores the close button.
            this.dialog.setOnDismissListener(new CreateFolderDismissListener(this, binding));

            binding.closeView.setOnClickListener(new ClickActionRouter(this, 15));

            binding.inputEdit.addTextChangedListener(new SimpleTextWatcher(binding, 1));
        }
    }

    /** A failed create or import: the close button works again. */
    public void dismissLoading() {
        binding.closeView.setEnabled(true);
    }

    /**
     * The field shows the text as given, but folderName keeps it trimmed, e.g. "  Trips " is
     * stored as "Trips". Null becomes "". The field is updated even before a binding exists.
     */
    public void setFolderName(String folderName) {
        CreateFoldLayoutBinding binding = this.binding;
        if (binding != null) {
            binding.inputEdit.setText(folderName);
        }
        String trimmedName;
        if (folderName != null) {
            trimmedName = folderName.trim();
        } else {
            trimmedName = "";
        }
        this.folderName = trimmedName;
    }

    /**
     * The flag is stored even without a binding; only the close button background depends on the
     * binding, using the whitev2 variant when selected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        CreateFoldLayoutBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        int resId;
        if (selected) {
            resId = R.drawable.input_btn_confirm_off2_whitev2;
        } else {
            resId = R.drawable.input_btn_confirm_off2;
        }
        binding.closeView.setBackgroundResource(resId);
    }

    /**
     * Has an effect only while the dialog is showing; otherwise the call does nothing.
     */
    public void showNameError() {
        CreateFoldLayoutBinding binding = this.binding;
        if (binding != null && this.dialog != null && this.dialog.isShowing()) {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.titleView.setText(CompatUtil.getString(R.string.error_folder_exist));
        }
    }

    /**
     * Does nothing when initDialog did not build a dialog.
     */
    public void showDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                // System bars are hidden again after show(), which is also when the window's focus
                // flag is lifted.
                SystemUIKt.hideSystemBars(window);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    public interface NameValidator {
        boolean isValid(String name);
    }

    /**
     * onNameConfirmed receives either a path or a name, depending on selected; onNameChanged is
     * called only when selected is true and confirmWithName is false.
     */
    public interface OnNameConfirmedListener {
        void onNameConfirmed(String name);

        void onNameChanged(String name);
    }
}
