/*
 * A single callback object whose meaning depends on kind and on what target, first and second
 * hold, all set once by the constructor. accept ignores kind and settles a folder-name check for a
 * CreateFolderDialog. apply ignores kind and builds Glide frame requests along a video for a
 * MediumPreviewViewModel. subscribe branches on kind: 4 toggles a group in a big-file list, 5
 * moves a file into a directory and records an undo entry, and any other kind stores a folder
 * cover in preferences. Each path casts the fields to fixed types, so a caller must pair kind with
 * matching objects or get a ClassCastException.
 */
package app.async2;

import app.dispatch.AppUtils;

import undo.UndoAction;
import app.dispatch5.PathUtil;
import app.editor.support.PrivateDataUtil;
import functions.ActionCallback;
import functions.ConsumerCallback;
import app.logging.Logger2;
import prefs.PreferenceStore;
import reactive.DataCallback;
import reactive.Emitter;


import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.FutureTarget;
import com.selvovan.move.MoveHelper;
import com.selvovan.move.MoveResult;
import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.JsonUtil;
import com.brinelin.cleanmodel.clean.model.CleanBigFileViewModel;
import com.brinelin.cleanmodel.clean.presenter.compress.CleanBigFilePresenter;

import gallery.frame.CoverFolder;
import gallery.frame.FrameImageModel;
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity;
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog;
import gallery.photogallery.pictures.vault.album.viewmodel.CoverViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.MediumPreviewViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Triple;

public final class MultiActionCallback implements
        DataCallback,
        ConsumerCallback,
        ActionCallback {
    // The members this class also had for DataTransport's event store, Firebase Remote Config
    // fetches, the GL renderer's start-up future and myTarget requests are reached only inside
    // those libraries and are left out.

    public final Object first;
    public final Object second;
    /**
     * Only subscribe reads kind; 4 and 5 have their own branches and every other value takes the
     * default branch.
     */
    public final int kind;
    public final Object target;


    public MultiActionCallback(Object target, int kind, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }




    @Override
    public void accept(Object action) {
        // The incoming value must be a Boolean; true confirms the dialog with the name and path
        // held in first and second, false asks it to show a name error.
        Boolean param = (Boolean) action;

        // getClass() throws NullPointerException here if no dialog was supplied, before any branch
        // runs.
        CreateFolderDialog createFolderDialog = (CreateFolderDialog) this.target;
        createFolderDialog.getClass();
        if (param) {
            createFolderDialog.confirm((String) this.first, (String) this.second);
            return;
        }
        createFolderDialog.showNameError();
    }


    @Override
    public Object apply(Object obj) {
        switch (kind) {
            default: {

                // The triple carries duration, width and height, which are unboxed below, so a
                // null element throws NullPointerException.
                Triple<Long, Integer, Integer> triple = (Triple) obj;
                MediumPreviewViewModel mediumPreviewViewModel = (MediumPreviewViewModel) target;
                mediumPreviewViewModel.getClass();
                long duration = triple.getFirst();
                int width = triple.getSecond();
                int height = triple.getThird();

                List<FutureTarget<Bitmap>> frames = new ArrayList<>();
                ArrayList<Long> timestamps = new ArrayList<>();
                int i = 0;
                // Ten evenly spaced frames are requested when the duration is known.
                int finalFrameCount = 10;

                if (duration > 0) {
                    while (i < finalFrameCount) {
                        // Frame i sits at i tenths of the duration, scaled by 1000 into the
                        // microseconds VideoDecoder.TARGET_FRAME reads: with duration 5000 and i 3
                        // this gives 3*1000*5000/10 = 1,500,000. The last frame is at nine tenths,
                        // so the very end is never sampled.
                        timestamps.add(Long.valueOf((((long) i) * 1000) * duration / ((long) finalFrameCount)));
                        i++;
                    }
                } else {
                    // A zero or negative duration yields one request, for the first frame.
                    timestamps.add(0L);
                }



                // Each timestamp becomes its own Glide request on the same FrameImageModel built
                // from the path in second; submit returns at once, and calling get() on a returned
                // FutureTarget blocks until that frame is decoded.
                for (Long timestamp : timestamps) {
                    RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(((MediumPreviewActivity) this.first).getApplicationContext()).asBitmap().load(new FrameImageModel((String) this.second, false));

                    frames.add(
                            bitmapRequestBuilder.set(VideoDecoder.TARGET_FRAME, timestamp)
                                    .submit(width, height)
                    );
                }
                return frames;
            }
        }
    }

    @Override
    public void subscribe(Emitter emitter) {
        switch (kind) {
            case 4: {

                CleanBigFileViewModel cleanBigFileViewModel = (CleanBigFileViewModel) this.target;
                List<ImageBean> list = (List<ImageBean>) this.first;
                String str = (String) this.second;

                // The list is scanned and the summary rebuilt while holding the view model's lock.
                synchronized (cleanBigFileViewModel.lock) {
                    int i = 0;
                    // Only the first entry whose showType is not 8 and whose path equals str is
                    // toggled; its index is posted so the view can refresh that row. With no match
                    // nothing is toggled.
                    while (true) {
                        if (i >= list.size()) {
                            break;
                        } else if (list.get(i).showType == 8 || !TextUtils.equals(list.get(i).imageBean.path, str)) {
                            i++;
                        } else {
                            ImageBean bean = list.get(i);
                            ((CleanBigFilePresenter) cleanBigFileViewModel.presenter).getClass();
                            CleanBigFilePresenter.toggleGroup(bean, list, i);
                            cleanBigFileViewModel.getChangedPosition().postValue(Integer.valueOf(i));
                            break;
                        }
                    }
                    // The summary is rebuilt and an empty list is emitted as a completion signal
                    // whether or not a match was found.
                    cleanBigFileViewModel.updateSummary(list);
                    emitter.onNext(new ArrayList());
                    emitter.onComplete();
                    return;
                }
            }

            case 5: {

                ArrangeListViewModel viewModel = (ArrangeListViewModel) target;
                ImageBean srcBean = (ImageBean) first;
                ImageBean destBean = (ImageBean) second;
                String tag = ArrangeListViewModel.TAG;

                try {
                    Object obj = viewModel.lock;
                    synchronized (obj) {
                        if (srcBean.directoryBean != null) {
                            // The destination is the source bean's directory plus the dragged
                            // bean's file name; with no directoryBean the branch emits false.
                            String newPath = srcBean.directoryBean.parentPath + CommonHelper.decodeString("", "") + destBean.imageBean.filename;
                            String oldPath = destBean.imageBean.path;
                            HashMap<String, String> pathMap = PrivateDataUtil.pathToNameMap;
                            AppDatabase database = AppDatabase.Holder.INSTANCE;
                            MediumBean existingItem = database.mediumDao().getByPath(newPath);
                            // A database row at the target path means the name is taken;
                            // getUniqueName supplies a second candidate, and if that is also taken
                            // the move is abandoned with false.
                            if (existingItem != null) {
                                // Target name is taken: retry with a unique file name
                                String filename = destBean.imageBean.filename;
                                String uniqueName = PrivateDataUtil.getUniqueName(srcBean.directoryBean.parentPath, filename);
                                newPath = srcBean.directoryBean.parentPath + CommonHelper.decodeString("", "") + uniqueName;
                                existingItem = database.mediumDao().getByPath(newPath);
                            }

                            if (existingItem == null) {
                                MoveResult moveResult = MoveHelper.moveInternal(new File(oldPath), new File(newPath), false);
                                MoveHelper.reportMoveResult(moveResult, CommonHelper.decodeString("", ""));
                                // A failed move emits false and completes here, returning before
                                // the shared onComplete at the end.
                                if (!moveResult.success) {
                                    emitter.onNext(Boolean.FALSE);
                                    emitter.onComplete();
                                    return;
                                }
                                // The moved file gets the current time as its modification time,
                                // and the same instant names the record's folder through the "MMMM
                                // d,yyyy" pattern.
                                long currentTime = System.currentTimeMillis();
                                new File(newPath).setLastModified(currentTime);

                                String folderName = AppUtils.formatDateEnglish(currentTime, "MMMM d,yyyy");
                                ArrangeListViewModel.saveImageRecord(currentTime,
                                    oldPath,
                                    newPath,
                                    srcBean.directoryBean.parentPath,
                                    folderName
                                );

                                // A type 2 undo entry pairs the new path with the original, so the
                                // move can later be traced back to where the file came from.
                                UndoAction undoAction = new UndoAction();
                                undoAction.type = 2;
                                System.currentTimeMillis();
                                undoAction.path = newPath;
                                undoAction.originalPath = oldPath;
                                viewModel.pendingDeletePaths.add(undoAction);

                                // Success is reported twice: posted to deleteResultLiveData for
                                // observers and emitted to the subscriber after the directory path
                                // is updated.
                                Boolean moved = Boolean.TRUE;
                                viewModel.deleteResultLiveData.postValue(moved);

                                viewModel.updateDirectoryPath(srcBean.directoryBean.parentPath, newPath);

                                Logger2.info(tag, CommonHelper.decodeString("", "") + oldPath + CommonHelper.decodeString("", "") + newPath);
                                emitter.onNext(moved);
                            } else {
                                emitter.onNext(Boolean.FALSE);
                            }

                        } else {
                            emitter.onNext(Boolean.FALSE);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one from the database or the move, turns into a
                    // single false; onComplete still follows.
                    emitter.onNext(Boolean.FALSE);
                }
                emitter.onComplete();
                return;
            }

            default: {

                List images = (List) this.first;
                String folderPath = (String) this.second;


                CoverViewModel coverViewModel = (CoverViewModel) this.target;
                coverViewModel.getClass();
                try {
                    CoverFolder currentSelectedFolder = null;
                    // The first selected image becomes the cover; with none selected
                    // currentSelectedFolder stays null and no cover is posted.
                    int k = 0;
                    while (true) {
                        if (k >= images.size()) {
                            break;
                        } else if (((ImageBean) images.get(k)).isSelect) {
                            currentSelectedFolder = new CoverFolder(folderPath, ((ImageBean) images.get(k)).imageBean.path);
                            break;
                        } else {
                            k++;
                        }
                    }
                    String folderString = PreferenceStore.getString(CommonHelper.decodeString("", ""));
                    ArrayList<CoverFolder> folderList = null;

                    // A stored list is merged only when there is both saved text and a selection;
                    // an empty store with a selection starts a fresh one-item list.
                    if (!TextUtils.isEmpty(folderString) && currentSelectedFolder != null) {
                        ArrayList<CoverFolder> storedList = PrivateDataUtil.parseFolderJson(folderString);
                        int updateCount = 0;
                        // Iterate backwards so we can remove safely
                        for (int idx = storedList.size() - 1; idx >= 0; idx--) {
                            // Stored folder paths are resolved before the checks; folders that no
                            // longer exist are dropped, and matching ones take the new cover and
                            // the resolved path. Walking from the end keeps removals from shifting
                            // entries not yet visited.
                            String path = PathUtil.resolvePath(storedList.get(idx).folderPath);
                            if (new File(path).exists()) {
                                if (TextUtils.equals(path, currentSelectedFolder.folderPath)) {
                                    storedList.get(idx).coverPath = currentSelectedFolder.coverPath;
                                    storedList.get(idx).folderPath = path;
                                    updateCount++;
                                }
                            } else {
                                storedList.remove(idx);
                            }
                        }
                        // With no existing entry for this folder the new cover is appended, so
                        // each folder is added once and later updated in place.
                        if (updateCount == 0) {
                            storedList.add(currentSelectedFolder);
                        }
                        folderList = storedList;
                    } else if (currentSelectedFolder != null) {
                        folderList = new ArrayList<>();
                        folderList.add(currentSelectedFolder);
                    }

                    // The list is written back even when no image was selected, in which case
                    // folderList is still null when passed to toCoverJson.
                    String jsonString = JsonUtil.toCoverJson(folderList);
                    PreferenceStore.putString(jsonString, CommonHelper.decodeString("", ""));

                    // This branch never calls the emitter; results reach observers only through
                    // pathLiveData, which is created lazily on first use.
                    if (currentSelectedFolder != null) {
                        if (coverViewModel.pathLiveData == null) {
                            coverViewModel.pathLiveData = new MutableLiveData();
                        }
                        coverViewModel.pathLiveData.postValue(currentSelectedFolder.coverPath);
                    }
                    return;
                } catch (Throwable th) {
                    // On any Throwable an empty string is posted so observers still receive a
                    // value.
                    if (coverViewModel.pathLiveData == null) {
                        coverViewModel.pathLiveData = new MutableLiveData();
                    }
                    coverViewModel.pathLiveData.postValue("");
                }
                return;
            }
        }
    }

}
