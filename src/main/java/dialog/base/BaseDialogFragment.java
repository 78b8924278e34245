/*
 * Base for dialogs whose look comes from overridable hooks: content source, size, gravity, dim,
 * vertical offset, animation, outside-touch cancel and key handling. The dialog is created without
 * a title, onCreateView builds the content, onViewCreated lets subclasses bind views through
 * setupViews and then applies dialog behaviour, and onStart writes the window attributes once the
 * dialog is starting.
 */
package dialog.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.ga.editor.basecommon.baseUtil.SystemUIKt;

public abstract class BaseDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Window features have to be requested before content is added, hence the request at
        // creation time.
        dialog.requestWindowFeature(1);
        return dialog;
    }

    public abstract View getDialogView();

    public abstract int getLayoutRes();

    public float getDimAmount() {
        return 0.2f;
    }

    public int getWidth() {
        // The default -2 is not positive, so onStart turns it into WRAP_CONTENT.
        return -2;
    }

    public int getHeight() {
        return -2;
    }

    public int getGravity() {
        return 17;
    }

    /**
     * Zero means no offset; onStart writes the window's y only for a nonzero value.
     */
    public int getMargin() {
        return 0;
    }

    public int getWindowAnimations() {
        return 0;
    }

    public boolean isCancelableOutside() {
        return true;
    }

    public DialogInterface.OnKeyListener getOnKeyListener() {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (getLayoutRes() > 0) {
            view = inflater.inflate(getLayoutRes(), container, false);
        }
        if (getDialogView() != null) {
            return getDialogView();
        }
        return view;
    }

    public abstract void setupViews(View view);

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background leaves only the content's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Example: getWidth 600 gives a 600 px wide window, while 0 or -1 both end up as
            // WRAP_CONTENT.
            if (getWidth() > 0) {
                layoutParams.width = getWidth();
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (getHeight() > 0) {
                layoutParams.height = getHeight();
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (getMargin() != 0) {
                layoutParams.y = getMargin();
            }
            layoutParams.dimAmount = getDimAmount();
            layoutParams.gravity = getGravity();
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Subclasses bind views first; animations are applied only for a resource id above zero,
        // and the dialog's window gets its system bars hidden.
        setupViews(view);
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(isCancelableOutside());
        if (dialog.getWindow() != null && getWindowAnimations() > 0) {
            dialog.getWindow().setWindowAnimations(getWindowAnimations());
        }
        if (getOnKeyListener() != null) {
            dialog.setOnKeyListener(getOnKeyListener());
        }
        if (dialog.getWindow() != null) {
            SystemUIKt.hideSystemBars(dialog.getWindow());
        }
    }
}
