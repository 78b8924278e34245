package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import app.editor.support.PrivateDataUtil;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.tuple.ImmutableTriple;

import callbacks.Cleanable;
import functions.ActionCallback;

public final class SelectionMerger implements Cleanable, ActionCallback {

    public final Object model;


    public final boolean isSelectAll;

    public SelectionMerger(Object model, boolean isSelectAll) {
        this.model = model;
        this.isSelectAll = isSelectAll;
    }

    @Override
    public void execute() {
        boolean isSelectAll = this.isSelectAll;
        BaseEditModeModel baseModel = ((DeleteConfirmHelper) model).editModel;
        if (isSelectAll) {
            BaseEditModeModel.applySelectAll(baseModel);
        } else {
            baseModel.applySelect();
        }
    }

    @Override
    public Object apply(Object obj) {
        EditModeModel baseModel = (EditModeModel) model;
        boolean isSelectAll = this.isSelectAll;
        ImmutableTriple trioTuple = (ImmutableTriple) obj;
        int buz3 = EditModeModel.defaultValue;
        List contentList = (List) trioTuple.left;
        List vaultList = (List) trioTuple.middle;
        Set selectedSet = (Set) trioTuple.right;
        synchronized (baseModel) {
            boolean selectAllMode;
            try {
                if (vaultList.size() == 1) {
                    ImageBean imageBean = (ImageBean) vaultList.get(0);
                    if (imageBean.isSelect && PrivateDataUtil.isNormalShowType(imageBean)) {
                        selectedSet.add(imageBean);
                        EditModeModel.selectMatching(imageBean, contentList);
                    } else {
                        baseModel.removeFromSelection(imageBean);
                        baseModel.deselectMatching(imageBean, contentList);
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
                return (Set) trioTuple.right;
            }
            if (!selectAllMode) {
                try {
                    for (ImageBean imageBean : (Set<ImageBean>) selectedSet) {
                        if (!PrivateDataUtil.isNormalShowType(imageBean) || !imageBean.isSelect) {
                            selectedSet.remove((Object) imageBean);
                        }
                    }
                } catch (Exception unused) {
                }
            }
            try {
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
        return (Set) trioTuple.right;
    }
}
