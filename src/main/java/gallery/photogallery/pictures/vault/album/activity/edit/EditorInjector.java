/*
 * A component that implements this fills an EditorActivity's dependencies through inject.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

public interface EditorInjector {
    void inject(EditorActivity activity);
}
