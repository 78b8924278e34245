/*
 * Emits values for the edit-mode model on subscription. Mode 0 turns the current selection into an
 * AlbumInfo. Folder selections are expanded into their media through a batch query; media
 * selections are looked up again by path. It then sets the property type, item count, root
 * directory for private folders and total size text, and emits once. Any other mode emits a
 * Boolean for the selected folders, checking saved names for private folders and matched paths for
 * others.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.text.TextUtils;
import android.util.ArraySet;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.MediaFileUtils;
import com.selvovan.util.PrivateMediaMover;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import app.base.BaseApplication;
import app.dispatch.DispatchCallback;
import gallery.photogallery.pictures.vault.album.activity.arrange.MediaListFiller;
import app.dispatch5.DateFormatter2;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import prefs.PreferenceStore;
import app.data.model.AlbumInfo;
import app.editor.support.PrivateDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SelectionInfoEmitter implements io.reactivex.ObservableOnSubscribe {
    /**
     * A value of 0 builds an AlbumInfo; any other value runs the Boolean folder check.
     */
    public final int mode;
    public final EditModeModel model;

    public SelectionInfoEmitter(EditModeModel editModeModel, int mode) {
        this.mode = mode;
        this.model = editModeModel;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        switch (this.mode) {
            case 0:
                BaseEditModeModel baseEditModeModel = this.model;
                int defaultFlag = BaseEditModeModel.defaultFlag;
                // The selection is refreshed before it is copied, so the snapshot below reflects
                // the latest state.
                baseEditModeModel.refreshSelection();
                AlbumInfo albumInfo = new AlbumInfo();
                ArrayList selected = new ArrayList(baseEditModeModel.selectedBeans);
                ArrayList<String> folderNames = new ArrayList<>();
                ArrayList<String> parentPaths = new ArrayList<>();
                albumInfo.selectedCount = selected.size();
                // The first bean decides the branch: with a directoryBean, the whole selection is
                // treated as folders, otherwise as media. An empty selection takes the media
                // branch and still emits an AlbumInfo with no items.
                if (ListUtil.isNotEmpty(selected) && ((ImageBean) selected.get(0)).directoryBean != null) {
                    // Path, name and date are filled only for a single folder. With two or more,
                    // the name stays empty, which later sends the code to resolvePropertyType
                    // instead of setting type 6.
                    if (selected.size() == 1) {
                        albumInfo.path = ((ImageBean) selected.get(0)).directoryBean.parentPath;
                        albumInfo.name = MediaFileUtils.getDisplayName(((ImageBean) selected.get(0)).directoryBean.parentPath);
                        // For private folders, the stored folder name replaces the display name
                        // derived from the parent path.
                        if (baseEditModeModel.isPrivate) {
                            albumInfo.name = ((ImageBean) selected.get(0)).directoryBean.folderName;
                            albumInfo.path = ((ImageBean) selected.get(0)).directoryBean.parentPath;
                            // An empty private folder takes its date from the folder table.
                            // Otherwise the date comes from the medium found by folder name, and
                            // dateText stays unset if none is found.
                            if (((ImageBean) selected.get(0)).directoryBean.count == 0) {
                                HashMap<String, String> valueMap = PrivateDataUtil.valueMap;
                                long folderTime = AppDatabase.Holder.instance.folderDao().getFolderTime(((ImageBean) selected.get(0)).directoryBean.folderName);
                                albumInfo.dateText = DateFormatter2.formatTimestamp(BaseApplication.getInstance(), folderTime + "");
                            } else {
                                HashMap<String, String> valueMap = PrivateDataUtil.valueMap;
                                MediumBean beanByName = AppDatabase.Holder.instance.mediumDao().getBeanByName(((ImageBean) selected.get(0)).directoryBean.folderName);
                                if (beanByName != null) {
                                    albumInfo.dateText = DateFormatter2.formatTimestamp(BaseApplication.getInstance(), beanByName.lastModified + "");
                                }
                            }
                        }
                    }
                    // Names and parent paths are both collected, because private folders are
                    // queried by name and the others by parent path.
                    albumInfo.isMediaSelection = false;
                    for (int index = 0; index < selected.size(); index++) {
                        folderNames.add(((ImageBean) selected.get(index)).directoryBean.folderName);
                        parentPaths.add(((ImageBean) selected.get(index)).directoryBean.parentPath);
                    }
                    ArrayList results = new ArrayList();
                    boolean isPrivate = baseEditModeModel.isPrivate;
                    albumInfo.isPrivate = isPrivate;
                    if (isPrivate) {
                        // Each batch call fills results through its callback. The converted
                        // results then replace the folder entries, so from here on selected holds
                        // media beans, not folders.
                        PrivateDataUtil.batchDeletePaths(folderNames, new PrivateMediaQuery(results, 0));
                    } else {
                        PrivateDataUtil.batchDeletePaths(parentPaths, new MediaListFiller(results, 0));
                    }
                    ArrayList imageBeans = PrivateDataUtil.convertToImageBeans(results);
                    selected.clear();
                    selected.addAll(imageBeans);
                    if (baseEditModeModel.isPrivate) {
                        // Use the private directory if any item lies in it, otherwise the hidden album directory.
                        Iterator iterator = selected.iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                // The check is a substring match, and the first path containing
                                // the private directory stops the scan.
                                if (((ImageBean) iterator.next()).imageBean.path.contains(PrivateMediaMover.getPrivateDir().getAbsolutePath())) {
                                    albumInfo.rootDir = PrivateMediaMover.getPrivateDir().getAbsolutePath();
                                    break;
                                }
                            } else {
                                albumInfo.rootDir = PrivateMediaMover.getHideablumDir().getAbsolutePath();
                                break;
                            }
                        }
                    }
                    albumInfo.items.addAll(selected);
                } else {
                    ArrayList<String> mediaPaths = new ArrayList<>();
                    for (int index = 0; index < selected.size(); index++) {
                        mediaPaths.add(((ImageBean) selected.get(index)).imageBean.path);
                    }
                    ArrayList mediaResults = new ArrayList();
                    // The callback fills mediaResults for these paths. The converted beans become
                    // both the selection and the album items.
                    PrivateDataUtil.batchDeletePaths(mediaPaths, new DispatchCallback(16, baseEditModeModel, mediaResults));
                    ArrayList mediaBeans = PrivateDataUtil.convertToImageBeans(mediaResults);
                    albumInfo.isMediaSelection = true;
                    selected.clear();
                    selected.addAll(mediaBeans);
                    albumInfo.items.addAll(mediaBeans);
                }
                // A non-empty name only comes from the single-folder case, which forces property
                // type 6.
                if (TextUtils.isEmpty(albumInfo.name)) {
                    baseEditModeModel.resolvePropertyType(selected);
                } else {
                    baseEditModeModel.propertyType = 6;
                }
                // Sums imageBean.size over the expanded media: sizes 1000 and 2500 give 3500
                // before formatting.
                long totalSize = 0;
                for (int index = 0; index < selected.size(); index++) {
                    totalSize += ((ImageBean) selected.get(index)).imageBean.size;
                }
                // Two selected folders holding 10 media give an itemCount of 2 when
                // useSelectedCount is set, and 10 otherwise.
                if (baseEditModeModel.useSelectedCount) {
                    albumInfo.itemCount = baseEditModeModel.selectedItems.size();
                } else {
                    albumInfo.itemCount = albumInfo.items.size();
                }
                albumInfo.sizeText = MediaFileUtils.formatFileSize(totalSize);
                emitter.onNext(albumInfo);
                emitter.onComplete();
                return;
            default:
                int defaultValue = EditModeModel.defaultFlag;
                BaseEditModeModel editModel = this.model;
                ArraySet folderSet = editModel.selectedItems;
                // An empty selection returns without emitting or completing.
                if (!folderSet.isEmpty()) {
                    ArrayList folders = new ArrayList(folderSet);
                    // The code also returns without emitting when the first selected bean is not a
                    // folder.
                    if (!ListUtil.isEmpty(folders) && ((ImageBean) folders.get(0)).directoryBean != null) {
                        if (editModel.isPrivate) {
                            ArrayList savedNames = PrivateDataUtil.parseNamesFromJson(PreferenceStore.getString(CommonHelper.decodeString("", "")));
                            // With no saved names, no folder can be among them, so true is
                            // emitted.
                            if (ListUtil.isEmpty(savedNames)) {
                                emitter.onNext(Boolean.TRUE);
                            } else {
                                ArrayList selectedNames = new ArrayList();
                                Iterator folderIterator = folders.iterator();
                                while (true) {
                                    if (!folderIterator.hasNext()) {
                                        emitter.onNext(Boolean.FALSE);
                                        break;
                                    }
                                    String folderName = ((ImageBean) folderIterator.next()).directoryBean.folderName;
                                    selectedNames.add(folderName);
                                    // The first folder missing from the saved names emits true and
                                    // completes at once. If every folder is present, the loop ends
                                    // by emitting false.
                                    if (!savedNames.contains(folderName)) {
                                        emitter.onNext(Boolean.TRUE);
                                        emitter.onComplete();
                                        return;
                                    }
                                }
                            }
                        } else {
                            ArrayList parentPathList = new ArrayList();
                            Iterator beanIterator = folders.iterator();
                            while (beanIterator.hasNext()) {
                                DirectoryBean directoryBean = ((ImageBean) beanIterator.next()).directoryBean;
                                // Beans without a directoryBean are skipped, so parentPathList can
                                // be shorter than folders.
                                if (directoryBean != null) {
                                    parentPathList.add(directoryBean.parentPath);
                                }
                            }
                            ArrayList matched = new ArrayList();
                            PrivateDataUtil.batchDeletePaths(parentPathList, new PrivateMediaQuery(matched, 1));
                            // The condition reduces to this: false only when there are matches and
                            // their count equals the number of parent paths. For example, 3 paths
                            // with 3 matches give false, while 0 or 2 matches give true.
                            if (!ListUtil.isEmpty(matched) && (!ListUtil.isNotEmpty(matched) || matched.size() == parentPathList.size())) {
                                emitter.onNext(Boolean.FALSE);
                            } else {
                                emitter.onNext(Boolean.TRUE);
                            }
                        }
                        // Both folder branches reach this point after emitting exactly one value.
                        emitter.onComplete();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
