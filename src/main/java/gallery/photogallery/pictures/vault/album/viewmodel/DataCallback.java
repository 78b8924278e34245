/*
 * Routes one delivered value by kind. Kind 0 replaces an EditModeModel's selected ids with a
 * delivered id set, but only while the captured token still equals the model's operationCounter.
 * Every other kind treats the value as a failure and posts an empty list to a SelectViewModel
 * under the same token, so a failed lookup still completes, with no results.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.util.ArraySet;

import java.util.Collections;
import java.util.Set;

public final class DataCallback implements functions.ConsumerCallback {
    public final int kind;
    public final Object target;
    public final int token;

    public DataCallback(int token, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.token = token;
    }

    @Override
    public void accept(Object obj) {
        int token = this.token;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                Set ids = (Set) obj;
                int i = EditModeModel.defaultFlag;
                EditModeModel model = (EditModeModel) target;
                // A token that differs from operationCounter leaves the selection untouched and
                // the set is dropped.
                if (token == model.operationCounter) {
                    ArraySet selectedIds = model.selectedItems;
                    // Clearing first makes the selection exactly the delivered set rather than a
                    // union with earlier ids.
                    selectedIds.clear();
                    selectedIds.addAll(ids);
                    model.onSelectCountChanged(ids.size());
                    return;
                }
                return;
            }
            default: {
                Throwable th = (Throwable) obj;
                String tag = SelectViewModel.TAG;
                SelectViewModel model = (SelectViewModel) target;
                model.getClass();
                model.postResult(token, Collections.emptyList());
            }
        }
    }
}
