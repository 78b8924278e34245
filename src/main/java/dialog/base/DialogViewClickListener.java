/*
 * Click listener that ControllerDialogFragment.setupViews attaches to each listed view; a click
 * runs the controller's view-click action and then dismisses the dialog, and does nothing when no
 * such listener is set.
 */
package dialog.base;

import android.app.Dialog;
import android.view.View;

import app.lifecycle2.ListenerWrapper;

public final class DialogViewClickListener implements View.OnClickListener {
    public final DialogViewHolder holder;
    public final View view;

    public DialogViewClickListener(DialogViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (holder.dialogFragment.controller.getOnViewClickListener() != null) {
            CacheConfig listener = holder.dialogFragment.controller.getOnViewClickListener();
            Dialog dialog = holder.dialogFragment.getDialog();
            ((ListenerWrapper) listener).action.invoke();
            dialog.dismiss();
        }
    }
}
