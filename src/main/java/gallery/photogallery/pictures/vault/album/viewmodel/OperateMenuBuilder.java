/*
 * Builds and shows the "more" popup menu for the model's current selection. The items depend on
 * whether the model is private, its selectionMode (4 or 5), its pageType, the first path's GIF
 * load state, the type of the first selected item and the selection size. Type 0 receives a Pair
 * of a Boolean and the selected list and fills the menu from those values and the model's fields.
 * It attaches an EditModeDialogHolder, shows the menu, logs analytics and re-enables the option8
 * button. Any other type only hides the loading indicator. The Boolean chooses between two
 * resource pairs for one menu entry, and several track calls fire whenever their matching entry is
 * added.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.text.TextUtils;
import android.util.Pair;

import androidx.activity.ComponentActivity;

import app.analytics.AnalyticsLogger;
import app.data.model.MenuItem2;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BaseActivity;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding;
import gallery.photogallery.pictures.vault.album.dialog.MorePopupMenu;

import java.util.ArrayList;
import java.util.List;

public final class OperateMenuBuilder implements functions.ConsumerCallback {
    public final int type;
    public final EditModeModel model;

    public OperateMenuBuilder(EditModeModel editModeModel, int i) {
        this.type = i;
        this.model = editModeModel;
    }

    @Override // functions.ConsumerCallback
    public final void accept(Object obj) {
        EditModeModel editModeModel = this.model;
        switch (this.type) {
            case 0:
                Pair pair = (Pair) obj;
                int i = EditModeModel.defaultFlag;
                // The Boolean is unboxed here, so a null first element in the Pair would throw.
                boolean zBooleanValue = (Boolean) pair.first;
                List list = (List) pair.second;
                BottomOperateBinding binding = editModeModel.bottomBinding;
                // Without a bottom binding nothing is built, and option8 is not made clickable
                // again.
                if (binding != null) {
                    editModeModel.moreMenu = new MorePopupMenu(binding.rootView.getContext(), editModeModel.bottomBinding.option8);
                    editModeModel.moreMenu.mode = editModeModel.selectionMode;
                    ArrayList arrayList = new ArrayList();
                    if (editModeModel.isPrivate) {
                        // An entry is offered only for selection modes 5 or 4 with a non-empty
                        // first path that neither GIF failure map contains, and its icon depends
                        // on which of the two modes is active.
                        if ((editModeModel.selectionMode == 5 || editModeModel.selectionMode == 4) && !TextUtils.isEmpty(editModeModel.firstPath) && BaseGlideUtil.gifLoadFailures.get(editModeModel.firstPath) == null && BaseGlideUtil.failedGifLoads.get(editModeModel.firstPath) == null) {
                            if (editModeModel.selectionMode == 5) {
                                arrayList.add(new MenuItem2(2131886439, 2131231889));
                            } else {
                                arrayList.add(new MenuItem2(2131886439, 2131232072));
                            }
                            editModeModel.trackMoveEvent();
                        }
                        // Private selections always get this entry, and mode 5 adds one more after
                        // it.
                        arrayList.add(new MenuItem2(2131886911, 2131231912));
                        if (editModeModel.selectionMode == 5) {
                            arrayList.add(new MenuItem2(2131887272, 2131231979));
                            editModeModel.trackShareEvent();
                        }
                    } else {
                        // Page type 6 leaves out the two leading entries of the non-private menu.
                        if (editModeModel.pageType != 6) {
                            arrayList.add(new MenuItem2(2131886358, 2131231627));
                            arrayList.add(new MenuItem2(2131886911, 2131231912));
                        }
                        // A first item with a directoryBean also sets currentPath to its parent
                        // path, which the delete consumer in EditModeUpdater later reports.
                        if ((editModeModel.selectionMode == 5 || editModeModel.selectionMode == 4) && ListUtil.isNotEmpty(list) && ((ImageBean) list.get(0)).directoryBean != null) {
                            editModeModel.currentPath = ((ImageBean) list.get(0)).directoryBean.parentPath;
                            arrayList.add(new MenuItem2(2131887150, 2131231897));
                            editModeModel.trackRenameEvent();
                        }
                        // This check is independent of the one above, so a first item that has
                        // both beans adds the entry twice.
                        if ((editModeModel.selectionMode == 5 || editModeModel.selectionMode == 4) && ListUtil.isNotEmpty(list) && ((ImageBean) list.get(0)).imageBean != null) {
                            arrayList.add(new MenuItem2(2131887150, 2131231897));
                            editModeModel.trackRenameEvent();
                        }
                        // The Boolean from the Pair selects both the text and the icon of this
                        // entry.
                        arrayList.add(new MenuItem2(zBooleanValue ? 2131887600 : 2131886592, zBooleanValue ? 2131231787 : 2131231788));
                        if (editModeModel.selectionMode == 5) {
                            if (!TextUtils.isEmpty(editModeModel.firstPath) && BaseGlideUtil.gifLoadFailures.get(editModeModel.firstPath) == null && BaseGlideUtil.failedGifLoads.get(editModeModel.firstPath) == null) {
                                arrayList.add(new MenuItem2(2131886439, 2131231889));
                                editModeModel.trackMoveEvent();
                            }
                            arrayList.add(new MenuItem2(2131887272, 2131231979));
                            editModeModel.trackShareEvent();
                        }
                        if (editModeModel.selectionMode == 4 && !TextUtils.isEmpty(editModeModel.firstPath) && BaseGlideUtil.gifLoadFailures.get(editModeModel.firstPath) == null && BaseGlideUtil.failedGifLoads.get(editModeModel.firstPath) == null) {
                            arrayList.add(new MenuItem2(2131886439, 2131232072));
                            editModeModel.trackMoveEvent();
                        }
                        // Two or more selected items add one further entry.
                        if (editModeModel.selectedItems.size() >= 2) {
                            arrayList.add(new MenuItem2(2131886299, 2131231885));
                        }
                    }
                    // This entry is appended last in every menu, private or not.
                    arrayList.add(new MenuItem2(2131886750, 2131231948));
                    editModeModel.moreMenu.populate(arrayList);
                    MorePopupMenu morePopupMenu = editModeModel.moreMenu;
                    if (morePopupMenu != null) {
                        // The holder receives the model and the menu, so item clicks are routed
                        // back to this EditModeModel.
                        morePopupMenu.viewModel = new EditModeDialogHolder(editModeModel, morePopupMenu);
                    }
                    morePopupMenu.show();
                    // menuVisible is set only after show() returns.
                    editModeModel.menuVisible = true;
                    if (editModeModel.isFileMode) {
                        if (editModeModel.isPrivate) {
                            AnalyticsLogger.logLockerFileSelectMore(CommonHelper.decodeString("", ""));
                        } else if (editModeModel.pageType != 4) {
                            AnalyticsLogger.logFileSelectMore(CommonHelper.decodeString("", ""));
                        }
                    } else if (editModeModel.isSingle && editModeModel.isPrivate) {
                        AnalyticsLogger.logLockerFileSelectMore(CommonHelper.decodeString("", ""));
                    }
                    if (editModeModel.isFileMode && !editModeModel.isPrivate && editModeModel.pageType != 4) {
                        AnalyticsLogger.logFileSelectMore(CommonHelper.decodeString("", ""));
                    }
                    // option8 is made clickable again after the menu is shown.
                    editModeModel.bottomBinding.option8.setClickable(true);
                    return;
                }
                return;
            default:
                int i4 = EditModeModel.defaultFlag;
                CommonHelper.decodeString("", "");
                CommonHelper.decodeString("", "");
                ComponentActivity activity = editModeModel.activity;
                // Loading is hidden only when the activity is a BaseActivity; otherwise this type
                // does nothing.
                if (activity != null && (activity instanceof BaseActivity)) {
                    ((BaseActivity) activity).showLoading(Boolean.FALSE);
                    return;
                }
                return;
        }
    }
}
