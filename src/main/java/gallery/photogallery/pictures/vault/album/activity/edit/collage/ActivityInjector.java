/*
 * Single-method contract that receives an EditorCollageActivity through inject.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage;

public interface ActivityInjector {
    void inject(EditorCollageActivity editorCollageActivity);
}
