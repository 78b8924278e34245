/*
 * Holds a rename request (model, source path, new name and target directory) so it can run later.
 * run does no renaming itself: it passes the same three values and the number 3 in an a1.r_2 to
 * the model's taskRunner, together with the model's activity.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

public final class EditModelTask implements Runnable {
    public final EditModeModel model;
    public final String sourcePath;
    public final String folderName;
    public final String newDirectoryPath;

    public EditModelTask(EditModeModel model, String sourcePath, String folderName, String newDirectoryPath) {
        this.model = model;
        this.sourcePath = sourcePath;
        this.folderName = folderName;
        this.newDirectoryPath = newDirectoryPath;
    }

    @Override
    public final void run() {
        EditModeModel editModel = model;
        editModel.taskRunner.run(editModel.activity, new a1.r_2(this, sourcePath, folderName, newDirectoryPath, 3));
    }
}
