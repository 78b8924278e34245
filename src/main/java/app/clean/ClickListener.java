/*
 * Click handler shared by three list adapters, with the action chosen by type. A selected
 * similar-photo group row opens a delete confirmation when some of its photos are selected. A
 * photo in the pager list toggles its selection and refreshes both linked lists. A story item is
 * forwarded to the story adapter's item click listener. Positions always come from the holder at
 * click time, not from when the listener was made.
 */
package app.clean;

import android.view.View;

import app.scanmodel.SimilarGroup;
import app.viewholder.SimilarViewHolder;

import com.selvovan.room.bean.SimilarDto;
import com.selvovan.room.bean.story.ImageStoryBean;
import com.brinelin.cleanmodel.clean.adapter.SimilarListAdapter;
import com.brinelin.cleanmodel.clean.adapter.SimilarViewPagerListAdapter;
import com.brinelin.cleanmodel.clean.presenter.compress.SimilarPresenter;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.activity.scan.DeleteConfirmCallback;
import gallery.photogallery.pictures.vault.album.activity.scan.OuterActivityRef;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel;
import gallery.photogallery.pictures.vault.album.adapter.StoryChildListAdapter;
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 for a similar-group row, 1 for a photo in the pager list, and
     * any other value for a story item.
     */
    public final int type;

    public final BaseQuickSingleAdapter adapter;

    public final Object item;

    public final SimilarViewHolder holder;

    /**
     * The adapter must match type, because onClick casts it to SimilarListAdapter,
     * SimilarViewPagerListAdapter or StoryChildListAdapter to suit the type. A mismatch throws
     * ClassCastException on click.
     */
    public ClickListener(BaseQuickSingleAdapter baseQuickSingleAdapter, Object obj, SimilarViewHolder similarViewHolder, int i) {
        this.type = i;
        this.adapter = baseQuickSingleAdapter;
        this.item = obj;
        this.holder = similarViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SimilarViewPagerListAdapter.Listener listener;
        int i2 = this.type;
        Object obj = this.item;
        BaseQuickSingleAdapter baseQuickSingleAdapter = this.adapter;
        SimilarViewHolder similarViewHolder = this.holder;
        switch (i2) {
            case 0:
                HashMap hashMap = SimilarListAdapter.stateMap;
                SimilarListAdapter similarListAdapter = (SimilarListAdapter) baseQuickSingleAdapter;
                similarListAdapter.getClass();
                // Only a selected group reacts. If the activity listener is null, the click does
                // nothing.
                if (((SimilarGroup) obj).isSelected()) {
                    OuterActivityRef outerActivityRef = similarListAdapter.listener;
                    if (outerActivityRef != null) {
                        // getAbsoluteAdapterPosition returns RecyclerView.NO_POSITION, which is
                        // -1, when the holder is unbound. In that case no group index matches,
                        // paths stay empty and the click returns.
                        int absoluteAdapterPosition = similarViewHolder.getAbsoluteAdapterPosition();
                        SimilarListActivity similarListActivity = outerActivityRef.activity;
                        SimilarPresenter similarPresenter = ((SimilarViewModel) similarListActivity.viewModel).presenter;
                        List<SimilarGroup> groups = SimilarListActivity.getSimilarListAdapter(similarListActivity).getData();
                        similarPresenter.getClass();
                        ArrayList paths = new ArrayList<>();
                        int i = 0;
                        // The loop walks the groups only to reach the one at the clicked position.
                        // For example, position 2 skips indices 0 and 1, gathers selected paths
                        // from group 2, then stops.
                        while (i < groups.size()) {
                            SimilarGroup group = groups.get(i);
                            if (i != absoluteAdapterPosition) {
                                i++;
                                continue;
                            }
                            // Collect the selected photos of the clicked group, last first
                            for (int j = group.items.size() - 1; j >= 0; j--) {
                                List<SimilarDto> items = group.items;
                                if (items.get(j).isSelect) {
                                    paths.add(items.get(j).path);
                                }
                            }
                            break;
                        }
                        // The dialog opens only if at least one photo of the clicked group is
                        // selected.
                        if (ListUtil.isEmpty(paths)) {
                            return;
                        }
                        DeleteDialog deleteDialog = new DeleteDialog(similarListActivity);
                        // The callback receives the activity reference, the dialog itself and the
                        // clicked position.
                        deleteDialog.listener = new DeleteConfirmCallback(outerActivityRef, deleteDialog, absoluteAdapterPosition);
                        deleteDialog.setSubtitleText(CompatUtil.getString2(2131886385));
                        deleteDialog.show();
                        return;
                    }
                }
                break;
            case 1:
                HashMap hashMap2 = SimilarViewPagerListAdapter.failedPaths;
                SimilarViewPagerListAdapter similarViewPagerListAdapter = (SimilarViewPagerListAdapter) baseQuickSingleAdapter;
                similarViewPagerListAdapter.getClass();
                SimilarDto similarDto = (SimilarDto) obj;
                // Flips the photo's selection, redraws its row, then posts on the
                // similar_select_refresh LiveEventBus channel.
                similarDto.isSelect = !similarDto.isSelect;
                similarViewPagerListAdapter.notifyItemChanged(similarViewHolder.getAbsoluteAdapterPosition());
                LiveEventBus.get().with("similar_select_refresh").post("similar_select_refresh");
                // When the adapter has a listener, the row at the same position in the listener's
                // targetAdapter is redrawn too, which keeps the two lists showing the same
                // selection.
                if (similarViewPagerListAdapter.listener != null && (listener = (SimilarViewPagerListAdapter.Listener) similarViewPagerListAdapter.listener) != null) {
                    listener.targetAdapter.notifyItemChanged(similarViewHolder.getAbsoluteAdapterPosition());
                    break;
                }
                break;
            default:
                // Any other type forwards the holder's current position and the item, cast to
                // ImageStoryBean, to the story adapter's click listener if one is set.
                StoryChildListAdapter.ItemClickListener itemClickListener = ((StoryChildListAdapter) this.adapter).itemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onStoryClick(this.holder.getAbsoluteAdapterPosition(), (ImageStoryBean) this.item);
                    break;
                }
                break;
        }
    }

    /**
     * Fixes type to 2, which onClick handles in its default branch.
     */
    public ClickListener(StoryChildListAdapter storyChildListAdapter, SimilarViewHolder similarViewHolder, ImageStoryBean imageStoryBean) {
        this.type = 2;
        this.adapter = storyChildListAdapter;
        this.holder = similarViewHolder;
        this.item = imageStoryBean;
    }
}
