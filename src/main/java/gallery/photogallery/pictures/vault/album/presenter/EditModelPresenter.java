/*
 * Presenter with no members beyond those BasePresenter supplies.
 */
package gallery.photogallery.pictures.vault.album.presenter;

import com.ga.editor.basecommon.mvpvm.BasePresenter;

public class EditModelPresenter extends BasePresenter {

}
