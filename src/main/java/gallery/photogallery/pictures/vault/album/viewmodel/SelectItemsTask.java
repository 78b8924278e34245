/*
 * Serves two roles depending on which interface method is called, so viewModel must be the class
 * that method casts to. As a toggle listener it forwards the tag and selection flag to
 * MoreClickModel.createFolderAt. As a background task it selects or deselects every selectable
 * item of a SelectViewModel at once. It updates each item's flag, pendingSet, cacheMap and
 * selectedMap, then posts the selected list and a bus event. In every case it emits the selected
 * flag and completes.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import app.base.ToggleListener;
import reactive.DataCallback;
import reactive.Emitter;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class SelectItemsTask implements ToggleListener, DataCallback {

    public final DefaultLifecycleObserver viewModel;
    public final boolean selected;
    public final String tag;

    public SelectItemsTask(DefaultLifecycleObserver defaultLifecycleObserver, boolean isSelected, String str) {
        viewModel = defaultLifecycleObserver;
        selected = isSelected;
        tag = str;
    }

    @Override
    public void onToggled(boolean toggled) {
        boolean isSelected = selected;
        Object obj = tag;
        ((MoreClickModel) viewModel).createFolderAt((String) obj, isSelected);
    }

    @Override
    public void subscribe(Emitter emitter) {
        String logTag = SelectViewModel.TAG;
        SelectViewModel selectViewModel = (SelectViewModel) viewModel;
        selectViewModel.getClass();
        ArrayList arrayList = new ArrayList();
        List<ImageBean> list = (List) selectViewModel.getAllLive().getValue();
        if (ListUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                ImageBean imageBean = list.get(i);
                int showType = imageBean.showType;
                // Only show types 1 and 2 change; items of any other show type are left alone and
                // are not collected.
                if (showType == 1 || showType == 2) {
                    imageBean.isSelect = selected;
                    // A null medium makes the path access throw. The exception is caught and
                    // printed, but the item is still marked and collected.
                    try {
                        if (selected) {
                            selectViewModel.pendingSet.add(imageBean.imageBean.path);
                        } else {
                            selectViewModel.pendingSet.remove(imageBean.imageBean.path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    arrayList.add(imageBean);
                    String currentTag = tag;
                    // cacheMap maps a path to the tag only when a tag is given. With a null tag,
                    // cacheMap is untouched whether selecting or deselecting.
                    if (currentTag != null) {
                        MediumBean mediumBean = imageBean.imageBean;
                        if (mediumBean != null) {
                            if (selected) {
                                selectViewModel.cacheMap.put(mediumBean.path, currentTag);
                            } else {
                                selectViewModel.cacheMap.remove(mediumBean.path);
                            }
                        }
                    }
                }
            }
            LinkedHashMap linkedHashMap = selectViewModel.selectedMap;
            if (selected) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ImageBean next = (ImageBean) it.next();
                    MediumBean nextMedium = next.imageBean;
                    // Entries that are already selected are not re-inserted. The LinkedHashMap
                    // therefore keeps earlier picks first, and new ones are appended in list
                    // order.
                    if (nextMedium != null && !selectViewModel.isSelected(next)) {
                        linkedHashMap.put(nextMedium.path, next);
                    }
                }
            } else {
                selectViewModel.removeAll(arrayList);
            }
            // A new list of the map's values is posted in insertion order. With a null or empty
            // source list, nothing is posted and no bus event is sent.
            ArrayList selectedList = new ArrayList(linkedHashMap.values());
            selectViewModel.getResultLive().postValue(selectedList);
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(selected);
        }
        // Emitted even when the list was empty, so the subscriber always gets the requested flag.
        emitter.onNext(selected);
        emitter.onComplete();
    }
}
