/*
 * Each row action goes, with its position and action type, to
 * BaseDirectoryProvider.dispatchViewHolderClick, along with the provider and view binding this
 * listener was built with.
 */
package dispatch;

import androidx.viewbinding.ViewBinding;

import gallery.photogallery.pictures.vault.album.adapter.BaseDirectoryProvider;

import swipe.actions.ItemActionListener;

/** A directory row's touch actions (kind 14): each tap or press goes to the row's provider. */
public final class ConfirmDialog implements ItemActionListener<Object> {
    private final int kind;
    /**
     * The provider and binding are fixed when the listener is made, so every action it reports
     * goes to the same row's provider and views.
     */
    private final BaseDirectoryProvider provider;
    private final ViewBinding binding;

    public ConfirmDialog(int kind, BaseDirectoryProvider provider, ViewBinding binding) {
        this.kind = kind;
        this.provider = provider;
        this.binding = binding;
    }

    @Override
    public void onActionTriggered(int position, int actionType) {
        BaseDirectoryProvider.dispatchViewHolderClick(provider, binding, position, actionType);
    }
}
