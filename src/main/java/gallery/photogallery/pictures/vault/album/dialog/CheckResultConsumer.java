/*
 * Receives a name-check result pair and routes it back to the create-folder dialog. A valid name
 * is confirmed together with the folder name given at construction, and an invalid one makes the
 * dialog show its name error.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.util.Pair;

import functions.ConsumerCallback;

public final class CheckResultConsumer implements ConsumerCallback {

    public final CreateFolderDialog owner;
    public final String folderName;

    public CheckResultConsumer(CreateFolderDialog dlg, String str) {
        owner = dlg;
        folderName = str;
    }

    @Override
    public final void accept(Object pairObj) {
        Pair<String, Boolean> result = (Pair<String, Boolean>) pairObj;
        CreateFolderDialog owner = this.owner;

        String nameToCheck = result.first;
        boolean valid = result.second;

        if (valid) {
            owner.confirm(nameToCheck, folderName);
        } else {
            owner.showNameError();
        }
    }
}
