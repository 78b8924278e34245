/*
 * A Runnable whose work depends on the index and on the fragment subtype it was built with. It is
 * meant to be posted to a view or handler so the work runs later on the UI thread. Each branch
 * casts fragment to one of three preview or list fragments, so index and fragment must be paired
 * correctly.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import androidx.fragment.app.Fragment;

import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeCommandRunnable;
import gallery.photogallery.pictures.vault.album.databinding.FragmentSelectVideoListBinding;

public final class PreviewPostRunnable implements Runnable {
    public final int index;
    public final Fragment fragment;

    public PreviewPostRunnable(int i, Fragment fragment) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override public void run() {
        switch (index) {
            case 0: {
                BasePreviewFragment.PreviewFragmentListener listener =
                        ((PreviewVideoFragment) fragment).mFragmentListener;
                // The listener is optional; without one, clearing the first-enter state is
                // skipped.
                if (listener != null) {
                    listener.clearFirstEnterPreview();
                }
                break;
            }
            case 1: {
                PreviewImageFragment.notifySaveDone((PreviewImageFragment) fragment);
                break;
            }
            // Index 2 and any other value reach this branch.
            default: {
                SelectVideoListFragment videoFragment = (SelectVideoListFragment) fragment;
                FragmentSelectVideoListBinding binding = videoFragment.getBinding();
                // With no binding there is no list to post to, and the step is dropped.
                if (binding != null) {
                    // Posting again defers the command to a later turn of the list view's message
                    // queue instead of running it now.
                    binding.videoList.post(new ArrangeCommandRunnable(videoFragment, 12));
                }
                break;
            }
        }
    }
}
