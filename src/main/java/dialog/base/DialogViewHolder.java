/*
 * View holder carrying a dialog's content view, its owning ControllerDialogFragment and a per-id
 * view cache filled by setupViews.
 */
package dialog.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DialogViewHolder extends RecyclerView.ViewHolder {
    public ControllerDialogFragment dialogFragment;

    public View contentView;

    public SparseArray<View> viewCache;

    public DialogViewHolder(View itemView) {
        super(itemView);
    }
}
