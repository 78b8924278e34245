/*
 * Converts one entry of a list of path lists into items, appends them to the model's
 * collectedItems, then counts down a latch so a thread awaiting it learns this task has finished.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import gallery.photogallery.pictures.vault.album.utils.MediaPathResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class ListCollectTask implements Runnable {

    public final BaseEditModeModel model;
    public final ArrayList sourceLists;
    /**
     * Position read from sourceLists and, in private mode, also from selectedLists, so the two
     * lists must line up at this index.
     */
    public final int index;
    public final ArrayList selectedLists;
    public final CountDownLatch latch;

    public ListCollectTask(BaseEditModeModel model, ArrayList sourceLists, int index, ArrayList selectedLists, CountDownLatch latch) {
        this.model = model;
        this.sourceLists = sourceLists;
        this.index = index;
        this.selectedLists = selectedLists;
        this.latch = latch;
    }

    @Override
    public void run() {
        boolean isSingleMode;
        ArrayList arrayList;

        isSingleMode = this.model.isPrivate;
        List ptahList = (List) sourceLists.get(index);
        if (isSingleMode) {
            List paths = (List) selectedLists.get(index);
            arrayList = MediaPathResolver.toItemsWithNames(ptahList, paths);
        } else {
            arrayList = MediaPathResolver.toItems(ptahList);
        }

        this.model.collectedItems.addAll(arrayList);
        // Counting down only after addAll means a thread released by the latch already sees this
        // task's items.
        this.latch.countDown();
    }
}
