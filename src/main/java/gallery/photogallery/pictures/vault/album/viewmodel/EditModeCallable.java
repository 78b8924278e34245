/*
 * Computes a day-level selection change for the edit-mode grid and returns it as an
 * EditModeModel.SelectionResult. call() first seeds the model's pending paths from the story list.
 * It then lets the model group the images by day and apply the selection, and finally recounts the
 * selected items across the whole list. MediaLoaderTask.accept reads the returned result's
 * selected items, unselected items and count.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.GLog;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryListHolder;
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class EditModeCallable implements Callable<Object> {
    public final EditModeModel model;
    public final List items;
    public final String path;
    public final boolean keepSelection;
    public final int position;

    public EditModeCallable(EditModeModel model, List items, String dateKey, boolean isSelected, int index) {
        this.model = model;
        this.items = items;
        this.path = dateKey;
        this.keepSelection = isSelected;
        this.position = index;
    }

    @Override
    public final Object call() {
        List images = items;
        String dateKey = path;
        boolean isSelected = keepSelection;
        int index = position;
        EditModeModel model = this.model;
        EditModeModel.SelectionResult result;
        model.getClass();
        try {
            ArrayList<StoryManageBean> cards = (ArrayList) StoryListHolder.instance.items;
            // Seeds pendingPaths only while it is empty, so repeated calls do not add the same
            // story paths again; only cards of item type 14 contribute their image path.
            if (!cards.isEmpty() && model.pendingPaths.isEmpty()) {
                Iterator<StoryManageBean> it = cards.iterator();
                while (it.hasNext()) {
                    StoryManageBean card = it.next();
                    if (card.getItemType() == 14) {
                        model.pendingPaths.add(card.getImagePath());
                    }
                }
            }
            result = model.applyDaySelection(model.groupByDay(dateKey, images), isSelected, index);
            // Counts over the whole list, not just the chosen day. For example, five items with
            // two selected normal items and one selected item of showType 3 give 2.
            int selected = 0;
            for (int i = 0; i < images.size(); i++) {
                ImageBean img = (ImageBean) images.get(i);
                if (img != null && img.showType != 3 && img.isSelect) {
                    selected++;
                }
            }
            result.selectedCount = selected;
        } catch (Exception e) {
            GLog.logMessageWithError(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), e);
            result = new EditModeModel.SelectionResult();
        }
        return result;
    }
}
