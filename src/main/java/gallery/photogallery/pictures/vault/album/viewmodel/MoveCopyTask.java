/*
 * Prepares the model's move/copy helper and runs one transfer of the current selection, reporting
 * the outcome through a reactive emitter. subscribe hands the model's source path, pending flag
 * and last error code to moveCopyModel, gathers the paths to transfer, copies the selection
 * settings across and then calls executeMove or executeCopy. When items were chosen as folders,
 * their parent paths are expanded through PrivateDataUtil callbacks instead of using each item's
 * own path. The emitter gets true once a transfer has run and false when canTransfer refuses it.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import albumtypes.AlbumTypes;
import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import gallery.photogallery.pictures.vault.album.R;
import reactive.DataCallback;
import reactive.Emitter;
import app.editor.support.IndexedLabel;
import app.editor.support.PrivateDataUtil;

import java.util.ArrayList;

public final class MoveCopyTask implements DataCallback {

    public final BaseEditModeModel model;

    /**
     * True picks the move confirmation label and executeMove, false the copy label and
     * executeCopy; isMove is passed on to either call.
     */
    public final boolean isEditMode;

    public final String sourcePath;
    public final boolean isMove;

    public MoveCopyTask(BaseEditModeModel model, boolean isEditMode, String sourcePath, boolean isMove) {
        this.model = model;
        this.isEditMode = isEditMode;
        this.sourcePath = sourcePath;
        this.isMove = isMove;
    }

    @Override
    public void subscribe(Emitter emitter) {
        boolean isEditMode = this.isEditMode;
        String sourcePath = this.sourcePath;
        boolean isMove = this.isMove;
        int i = 0;
        // With no move/copy helper, or with an empty selection, nothing is emitted and the
        // subscriber receives neither a value nor completion.
        if (model.moveCopyModel != null){
            IndexedLabel indexedLabel = new IndexedLabel();
            indexedLabel.label = CompatUtil.getString2(isEditMode?R.string.move_confirm:R.string.copy_confirm);
            indexedLabel.index = i;
            // A copy of selectedItems, so later changes to the model's selection do not affect
            // this pass.
            ArrayList<ImageBean> arrayList = new ArrayList<>(model.selectedItems);
            model.moveCopyModel.sourcePath = sourcePath;
            model.moveCopyModel.pendingFlag = model.pendingFlag;
            // The pending flag is handed to the helper and cleared on the model, so it applies to
            // this transfer only.
            model.pendingFlag = false;
            model.moveCopyModel.lastErrorCode = model.lastErrorCode;
            if (ListUtil.isNotEmpty(arrayList)) {
                ArrayList<String> arrayList2 = new ArrayList<>();
                if (model.canTransfer()) {
                    // Neither item nor media selection: each selected entry stands for a folder,
                    // so its directory's parentPath is collected instead of a file path.
                    if (!model.isItemSelection && !model.isMediaSelection) {
                        ArrayList<String> arrayList3 = new ArrayList<>();
                        while (i < arrayList.size()) {
                            arrayList3.add(arrayList.get(i).directoryBean.parentPath);
                            i++;
                        }
                        if (isEditMode) {
                            ArrayList<String> allSubpaths = new ArrayList<>();
                            // In edit mode the sub-paths found under the folders are gathered, and
                            // folder paths without a match there are deleted from the story table
                            // and from private data, but only when both lists are non-empty.
                            PrivateDataUtil.batchProcessPaths(arrayList3, new MediaListLoader(allSubpaths, 0));
                            ArrayList<String> diffPaths = PrivateDataUtil.diffLists(arrayList3, allSubpaths);
                            if (ListUtil.isNotEmpty(allSubpaths) && ListUtil.isNotEmpty(diffPaths)) {
                                AppDatabase.Holder.INSTANCE.storyDao().deleteByPaths(diffPaths);
                                PrivateDataUtil.batchRemovePaths(diffPaths);
                            }
                        }
                        // The callback fills arrayList2 with the paths to transfer; an empty
                        // result in edit mode emits false and completes here.
                        PrivateDataUtil.batchDeletePaths(arrayList3, new SelectionQueryCallback(model, arrayList2, 0));
                        if (ListUtil.isEmpty(arrayList2) && isEditMode) {
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                    } else {
                        while (i < arrayList.size()) {
                            arrayList2.add(arrayList.get(i).imageBean.path);
                            i++;
                        }
                    }
                    // The label's type carries the number of paths, for example 3 for three
                    // collected paths.
                    indexedLabel.type = arrayList2.size();
                    model.moveCopyModel.selectedPaths = arrayList2;
                    model.moveCopyModel.selectAllMode = model.selectAllMode;
                    model.moveCopyModel.isSingleMode = model.isSingleMode;
                    int albumType = model.albumType;
                    model.moveCopyModel.albumType = albumType;
                    // Only when bit 11 of the album type is set does the helper get the current
                    // item's media type; a null item or bean leaves mediaType as it was.
                    if (AlbumTypes.hasFlagBit11(albumType)) {
                        ImageBean imageBean = model.currentItem;
                        if (imageBean != null) {
                            MediumBean mediumBean = imageBean.imageBean;
                            if (mediumBean != null) {
                                model.moveCopyModel.mediaType = mediumBean.type;
                            }
                        }
                    }
                    if (isEditMode) {
                        MoveCopyModel moveCopyModel = model.moveCopyModel;
                        moveCopyModel.executeMove(isMove);
                    } else {
                        model.moveCopyModel.executeCopy(isMove);
                    }
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // canTransfer returned false, so nothing is moved or copied and the subscriber
                // receives false.
                emitter.onNext(false);
                emitter.onComplete();
            }
        }
    }
}
