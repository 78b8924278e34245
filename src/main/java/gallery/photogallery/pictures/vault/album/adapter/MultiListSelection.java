/*
 * Adapts the selectionListener of MultiListAdapter to the ImageProvider.ImageSelectionListener
 * interface. Each call reads the callback afresh and delegates to it. With no callback, the
 * delegated counts are 0 and setNewListType does nothing.
 */
package gallery.photogallery.pictures.vault.album.adapter;

public final class MultiListSelection implements ImageProvider.ImageSelectionListener {
    public final MultiListAdapter adapter;

    public MultiListSelection(MultiListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int getTotalSelectCount() {
        MultiAdapter.SelectionCallback callback = adapter.selectionListener;
        return callback != null ? callback.getSelectCount() : 0;
    }

    @Override
    public final int getPathCount(String path) {
        MultiAdapter.SelectionCallback callback = adapter.selectionListener;
        return callback != null ? callback.getPathCount(path) : 0;
    }

    @Override
    public final int getSelectCount() {
        // Unlike the other two counts, this one is not delegated to the callback and always
        // returns 0.
        return 0;
    }

    @Override
    public final void setNewListType() {
        MultiAdapter.SelectionCallback callback = adapter.selectionListener;
        if (callback != null) {
            callback.setNewListType();
        }
    }
}
