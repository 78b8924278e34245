/*
 * Produces an updated image folder list together with its DiffUtil result for a dialog. call loads
 * folders through the dialog and builds the item list from them using the selected paths and
 * pending state. It then diffs that list against pendingList and returns both as a Pair, so the
 * caller can apply the list and dispatch the diff together.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import androidx.recyclerview.widget.DiffUtil;

import com.selvovan.room.bean.ImageBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import kotlin.Pair;

public final class ImageFolderLoadTask implements Callable {
    public final UnlockResultFolderDialog dialog;
    public final Set selectedPaths;
    public final LinkedHashMap pendingState;
    public final List pendingList;

    public ImageFolderLoadTask(UnlockResultFolderDialog dialog, Set selectedPaths,
                               LinkedHashMap pendingState, List pendingList) {
        this.dialog = dialog;
        this.selectedPaths = selectedPaths;
        this.pendingState = pendingState;
        this.pendingList = pendingList;
    }

    @Override
    public final Object call() {
        String tag = UnlockResultFolderDialog.TAG;
        List<ImageBean> loaded = dialog.loadFolders();
        ArrayList list = dialog.buildImageBeans(loaded, selectedPaths, pendingState);
        // calculateDiff runs synchronously on whichever thread executes call, and its cost grows
        // with the sizes of both lists.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ImageDiffCallback(list, pendingList));
        CommonHelper.decodeString("", "");
        return new Pair<>(list, diffResult);
    }
}
