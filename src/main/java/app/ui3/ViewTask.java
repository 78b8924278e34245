package app.ui3;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.WeakHashMap;

/**
 * Runs one keyboard change for editText. Action 0 shows the keyboard and any other value hides it.
 */
public final class ViewTask implements Runnable {
    public final int action;
    public final EditText editText;

    public ViewTask(EditText editText, int i) {
        this.action = i;
        this.editText = editText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean imeVisible = false;
        switch (this.action) {
            case 0:
                // Show the soft keyboard for the text field
                EditText editText = this.editText;
                ((InputMethodManager) editText.getContext().getSystemService("input_method")).showSoftInput(editText, 0);
                return;
            default:
                // Hide the soft keyboard (insets type 8) through the window insets controller
                View view = this.editText;
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
                // With no insets, imeVisible stays false and the hide goes ahead. With insets, the
                // hide runs only when insets.isVisible(8) is true.
                if (insets != null ? insets.isVisible(8) : !imeVisible) {
                    WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
                    // A null controller leaves the keyboard as it is.
                    if (controller != null) {
                        controller.hide(8);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
