/*
 * Presenter that adds no state or behaviour beyond what BasePresenter provides.
 */
package gallery.photogallery.pictures.vault.album.activity.setAs;

import com.ga.editor.basecommon.mvpvm.BasePresenter;

public class SetAsPresenter extends BasePresenter {

    public SetAsPresenter() {
    }
}
