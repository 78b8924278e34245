/*
 * Keeps a set of selected images in step with the selection flags on items. apply takes a triple
 * of the content list, the changed items and the selected set, updates the set under a lock on the
 * model, and returns that same set. execute forwards a select-all request to the edit model of a
 * DeleteConfirmHelper. The two methods cast model to different types, so an instance works only
 * with the method whose cast its model passes.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import app.editor.support.PrivateDataUtil;

import java.util.List;
import java.util.Set;

import kotlin.Triple;

public final class SelectionMerger {

    public final Object model;


    public final boolean isSelectAll;

    public SelectionMerger(Object model, boolean isSelectAll) {
        this.model = model;
        this.isSelectAll = isSelectAll;
    }

    public void execute() {
        BaseEditModeModel baseModel = ((DeleteConfirmHelper) model).editModel;
        if (baseModel instanceof EditModeModel) {
            ((EditModeModel) baseModel).selectAll(this.isSelectAll);
        }
    }

    /**
     * One changed item is added or removed and also marked in contentList; several items are
     * either synced one by one in select-all, or all follow the first item's flag.
     */
    public Object apply(Object obj) {
        EditModeModel baseModel = (EditModeModel) model;
        boolean isSelectAll = this.isSelectAll;
        Triple trioTuple = (Triple) obj;
        int buz3 = EditModeModel.defaultFlag;
        List contentList = (List) trioTuple.getFirst();
        List vaultList = (List) trioTuple.getSecond();
        Set selectedSet = (Set) trioTuple.getThird();
        synchronized (baseModel) {
            boolean selectAllMode;
            try {
                if (vaultList.size() == 1) {
                    ImageBean imageBean = (ImageBean) vaultList.get(0);
                    if (imageBean.isSelect && PrivateDataUtil.isNormalItem(imageBean)) {
                        selectedSet.add(imageBean);
                        EditModeModel.selectItemInList(imageBean, contentList);
                    } else {
                        baseModel.removeFromSelected(imageBean);
                        baseModel.unselectItemInList(imageBean, contentList);
                    }
                } else {
                    int i = 0;
                    if (isSelectAll) {
                        while (i < vaultList.size()) {
                            if (((ImageBean) vaultList.get(i)).isSelect) {
                                selectedSet.add((ImageBean) vaultList.get(i));
                            } else {
                                selectedSet.remove(vaultList.get(i));
                            }
                            i++;
                        }
                    } else if (((ImageBean) vaultList.get(0)).isSelect) {
                        selectedSet.clear();
                        selectedSet.addAll(vaultList);
                    } else {
                        selectedSet.clear();
                    }
                }
                selectAllMode = baseModel.selectAllMode;
            } catch (Exception unused) {
                return (Set) trioTuple.getThird();
            }
            // Outside select-all mode, items that are not normal or no longer selected are dropped
            // from the set.
            if (!selectAllMode) {
                try {
                    for (ImageBean imageBean : (Set<ImageBean>) selectedSet) {
                        if (!PrivateDataUtil.isNormalItem(imageBean) || !imageBean.isSelect) {
                            selectedSet.remove((Object) imageBean);
                        }
                    }
                } catch (Exception unused) {
                }
            }
            try {
                // In select-all mode the set is rebuilt from every selected entry of allItems,
                // replacing what the steps above produced.
                if (ListUtil.isNotEmpty(baseModel.allItems) && baseModel.selectAllMode) {
                    selectedSet.clear();
                    for (int i2 = 0; i2 < baseModel.allItems.size(); i2++) {
                        if (((ImageBean) baseModel.allItems.get(i2)).isSelect) {
                            selectedSet.add((ImageBean) baseModel.allItems.get(i2));
                        }
                    }
                }
                selectedSet.size();
            } catch (Exception unused) {
            }
        }
        // The result is the triple's own set, changed in place.
        return (Set) trioTuple.getThird();
    }
}
