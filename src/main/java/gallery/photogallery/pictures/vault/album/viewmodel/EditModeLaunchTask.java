/*
 * Prepares an edit-mode model and asks its dispatcher to run a SelectionActionHandler against the
 * hosting activity. The two modes differ only in the handler code passed: 6 for mode 0 and 7 for
 * any other value.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import host.ActivityHost;

public final class EditModeLaunchTask implements Runnable {
    public final int mode;
    public final BaseEditModeModel model;

    public EditModeLaunchTask(BaseEditModeModel baseEditModeModel, int i) {
        this.mode = i;
        this.model = baseEditModeModel;
    }

    @Override
    public final void run() {
        BaseEditModeModel baseEditModeModel = model;
        // Both branches call prepare() before resolving the host, so preparation always happens
        // before the dispatcher request.
        switch (mode) {
            case 0:
                int i = BaseEditModeModel.defaultFlag;
                baseEditModeModel.prepare();
                ActivityHost activity = baseEditModeModel.activity;
                // When the model holds no activity, the host comes from the context of the
                // header's root view. That context must then be an ActivityHost, or the cast
                // throws.
                if (activity == null) {
                    activity = (ActivityHost) baseEditModeModel.header.root.getContext();
                }
                SelectionActionHandler selectionActionHandler = new SelectionActionHandler(baseEditModeModel, 6);
                baseEditModeModel.dispatcher.request(activity, selectionActionHandler);
                return;
            default:
                int i2 = BaseEditModeModel.defaultFlag;
                baseEditModeModel.prepare();
                ActivityHost activity2 = baseEditModeModel.activity;
                if (activity2 == null) {
                    activity2 = (ActivityHost) baseEditModeModel.header.root.getContext();
                }
                SelectionActionHandler selectionActionHandler2 = new SelectionActionHandler(baseEditModeModel, 7);
                baseEditModeModel.dispatcher.request(activity2, selectionActionHandler2);
                return;
        }
    }
}
