/*
 * Click handler for photos in the similar-photo screens, with the action chosen by type. Type 0, a
 * thumbnail in a group's child list, moves the parent row's view pager to the tapped photo and
 * records the position in the parent list adapter. Any other type toggles a photo's selection in
 * the pager list and notifies the event bus and the linked adapter.
 */
package app.clean;

import android.view.View;

import analytics.EventTracker;
import debug.DebugLog;
import app.viewholder.SimilarViewHolder;

import com.selvovan.room.bean.SimilarDto;
import com.brinelin.cleanmodel.clean.adapter.SimilarChildListAdapter;
import com.brinelin.cleanmodel.clean.adapter.SimilarListAdapter;
import com.brinelin.cleanmodel.clean.adapter.SimilarViewPagerListAdapter;
import com.brinelin.cleanmodel.databinding.PhotoChildItemBinding;
import com.brinelin.cleanmodel.databinding.SimilarPhotoItemBinding;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.ga.editor.basecommon.widget.RoundImageView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.HashMap;

public final class SimilarClickListener implements View.OnClickListener {

    /**
     * 0 selects the thumbnail branch, and every other value selects the selection toggle. The
     * adapter must be the matching subclass, or onClick throws ClassCastException.
     */
    public final int type;

    public final BaseQuickSingleAdapter adapter;

    public final SimilarDto similarDto;

    public final SimilarViewHolder holder;

    public SimilarClickListener(BaseQuickSingleAdapter baseQuickSingleAdapter, SimilarDto similarDto, SimilarViewHolder similarViewHolder, int i) {
        this.type = i;
        this.adapter = baseQuickSingleAdapter;
        this.similarDto = similarDto;
        this.holder = similarViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SimilarViewPagerListAdapter.Listener listener;
        int i = this.type;
        SimilarDto similarDto = this.similarDto;
        BaseQuickSingleAdapter baseQuickSingleAdapter = this.adapter;
        SimilarViewHolder similarViewHolder = this.holder;
        switch (i) {
            case 0:
                final SimilarChildListAdapter similarChildListAdapter = (SimilarChildListAdapter) baseQuickSingleAdapter;
                similarChildListAdapter.getClass();
                DebugLog.log("ImagePath:" + similarDto.path);
                // Without a listener the click only logs the path.
                SimilarChildListAdapter.Listener listener2 = (SimilarChildListAdapter.Listener) similarChildListAdapter.listener;
                if (listener2 != null) {
                    int absoluteAdapterPosition = similarViewHolder.getAbsoluteAdapterPosition();
                    RoundImageView roundImageView = ((PhotoChildItemBinding) similarViewHolder.binding).avatarImage;
                    SimilarListAdapter similarListAdapter = listener2.parentAdapter;
                    // When the parent adapter has a listener, an analytics event is logged only if
                    // the tapped position differs from pendingIndex, and then pendingIndex is
                    // updated. A second tap at the same position therefore logs nothing.
                    if (similarListAdapter.listener != null) {
                        if (similarListAdapter.pendingIndex != absoluteAdapterPosition) {
                            EventTracker.logSimilarClean(CommonHelper.decodeString("", "").concat("2"));
                        }
                        similarListAdapter.pendingIndex = absoluteAdapterPosition;
                    }
                    // recordPosition receives the parent row's position and the tapped child's
                    // position. The parent row's pager then jumps to the child position, so
                    // tapping thumbnail 3 shows page 3.
                    SimilarViewHolder similarViewHolder2 = listener2.holder;
                    SimilarListAdapter.recordPosition(similarListAdapter, similarViewHolder2.getAbsoluteAdapterPosition(), absoluteAdapterPosition);
                    ((SimilarPhotoItemBinding) similarViewHolder2.binding).viewPager.setCurrentItem(absoluteAdapterPosition);
                    break;
                }
                break;
            default:
                HashMap hashMap = SimilarViewPagerListAdapter.failedPaths;
                SimilarViewPagerListAdapter similarViewPagerListAdapter = (SimilarViewPagerListAdapter) baseQuickSingleAdapter;
                similarViewPagerListAdapter.getClass();
                // Flips the selection, redraws the row and posts on the similar_select_refresh
                // channel. When a listener is set, it also redraws the same position in the
                // listener's targetAdapter.
                similarDto.isSelect = !similarDto.isSelect;
                similarViewPagerListAdapter.notifyItemChanged(similarViewHolder.getAbsoluteAdapterPosition());
                LiveEventBus.get().with("similar_select_refresh").post("similar_select_refresh");
                if (similarViewPagerListAdapter.listener != null && (listener = (SimilarViewPagerListAdapter.Listener) similarViewPagerListAdapter.listener) != null) {
                    listener.targetAdapter.notifyItemChanged(similarViewHolder.getAbsoluteAdapterPosition());
                    break;
                }
                break;
        }
    }
}
