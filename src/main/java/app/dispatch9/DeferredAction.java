/*
 * Stores an owner, an extra object, an int and a kind, and on run casts them to the types the kind
 * expects. Kinds 0, 1 and the default forward the values to an ad method, a camera device error
 * callback or a capture failure handler. Kind 2 refreshes one RecyclerView row only if the stored
 * position still fits the list.
 */
package app.dispatch9;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.recyclerview.widget.RecyclerView;

import com.inmobi.media.a2_2;
import com.inmobi.media.gi;

import adapter.ItemAdapter;

import gallery.photogallery.pictures.vault.album.activity.edit.LookupInitHelper;

/**
 * Runs one of several deferred calls, chosen by {@code kind}, with an owner,
 * an extra object and an index.
 */
public final class DeferredAction implements Runnable {
    /**
     * Chooses the branch in run; any value other than 0, 1 or 2 takes the capture-failure branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Holds a position for kinds 0 and 2 and an error code for kind 1.
     */
    public final int index;
    public final Object extra;
    /**
     * The two constructors differ only in the order of index and extra; kind is last in both.
     */
    public DeferredAction(Object owner, int index, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                gi item = (gi) this.extra;
                int position = this.index;
                a2_2.a((a2_2) this.owner, item, position);
                return;
            case 1:
                CameraDevice camera = (CameraDevice) this.extra;
                // Forwarded as the error code to the wrapped callback's onError along with the
                // camera device.
                int errorCode = this.index;
                ((androidx.camera.camera2.internal.compat.l_2.b_2) this.owner).a.onError(camera, errorCode);
                return;
            case 2:
                LookupInitHelper helper = (LookupInitHelper) this.owner;
                int intValue = this.index;
                RecyclerView recyclerView = helper.binding.recyclerView;
                // Stays zero when the RecyclerView has no adapter, so every index is then
                // rejected.
                int itemCount = 0;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    itemCount = adapter.getItemCount();
                }
                // The position can go stale between posting and running; for example index 5 with
                // a list now holding 3 items returns without notifying.
                if (intValue < 0 || intValue >= itemCount) {
                    return;
                }
                // The extra adapter is notified, while the bounds check uses the RecyclerView's
                // current adapter count.
                ItemAdapter itemAdapter = (ItemAdapter) this.extra;
                itemAdapter.notifyItemChanged(intValue);
                return;
            default:
                // Default branch for every kind above 2: passes index and the capture failure to
                // method c of the owner.
                CameraCaptureFailure failure = (CameraCaptureFailure) this.extra;
                ((androidx.camera.core.impl.l_2) this.owner).c(this.index, failure);
        }
    }

    /**
     * Same fields as the first constructor with extra before index, so a call can use whichever
     * order it has.
     */
    public DeferredAction(Object owner, Object extra, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.index = index;
    }
}
