/*
 * Presenter that holds only a cover path string for its view.
 */
package gallery.photogallery.pictures.vault.album.presenter;

import com.ga.editor.basecommon.mvpvm.BasePresenter;

public class CoverPresenter extends BasePresenter {

    public String coverPath;
}
