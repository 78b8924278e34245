/*
 * A deferred step in a guide-tip sequence: when run, it asks the session to show the tip for the
 * item after the stored position, using the container, tip view and list captured at construction.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ga.editor.basecommon.widget.GuideTipView;

public final class GuideTipShowTask implements Runnable {
    public GuideTipShowTask(GraffitiSession graffitiSession, FrameLayout frameLayout, GuideTipView guideTipView, RecyclerView recyclerView, int position) {
        this.owner = graffitiSession;
        this.tipContainer = frameLayout;
        this.tipView = guideTipView;
        this.list = recyclerView;
        this.position = position;
    }

    public final GraffitiSession owner;

    public final FrameLayout tipContainer;

    public final GuideTipView tipView;

    public final RecyclerView list;

    public final int position;

    @Override
    public final void run() {
        // The +1 moves the sequence forward; for example, a task built with position 2 shows the
        // tip for position 3.
        this.owner.showGuideTip(this.tipContainer, this.tipView, this.list, this.position + 1);
    }
}
