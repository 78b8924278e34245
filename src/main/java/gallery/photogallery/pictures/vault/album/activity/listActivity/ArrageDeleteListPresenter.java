/*
 * An empty presenter that adds nothing to BasePresenter.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import com.ga.editor.basecommon.mvpvm.BasePresenter;

public class ArrageDeleteListPresenter extends BasePresenter {
}
