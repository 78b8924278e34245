/*
 * Generic RecyclerView adapter base whose items bind to DialogViewHolder.
 */
package dialog.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogAdapter <T> extends RecyclerView.Adapter<DialogViewHolder> {
}
