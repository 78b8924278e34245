/*
 * Empty BasePresenter subclass; it adds no fields, methods or behaviour.
 */
package gallery.photogallery.pictures.vault.album.privateFold;

import com.ga.editor.basecommon.mvpvm.BasePresenter;

public class PrivatePresenter extends BasePresenter {
}
