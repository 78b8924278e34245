/*
 * A RecyclerView that catches and discards any Exception thrown while attaching a child view back
 * to it, so the call returns normally instead of propagating the error.
 */
package gallery.photogallery.pictures.vault.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecycleview extends RecyclerView {
    public MyRecycleview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void attachViewToParent(View view, int i, ViewGroup.LayoutParams layoutParams) {
        try {
            super.attachViewToParent(view, i, layoutParams);
        } catch (Exception ignored) {
        }
    }
}
