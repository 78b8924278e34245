package app.ui3;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.L_2;
import androidx.core.view.X_2;
import androidx.core.view.c0_2;
import androidx.core.view.d0_2;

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
                WeakHashMap<View, X_2> viewMap = L_2.a;
                c0_2 insets = L_2.e_2.a(view);
                // With no insets, imeVisible stays false and the hide goes ahead. With insets, the
                // hide runs only when insets.a.o(8) is false.
                if (insets != null ? !insets.a.o(8) : !imeVisible) {
                    d0_2 controller = L_2.g(view);
                    // A null controller leaves the keyboard as it is.
                    if (controller != null) {
                        controller.a.f(8);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
