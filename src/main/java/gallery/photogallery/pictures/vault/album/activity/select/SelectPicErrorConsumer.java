package gallery.photogallery.pictures.vault.album.activity.select;

public final class SelectPicErrorConsumer implements Qe.c_2 {
    public final SelectPicActivity activity;

    public SelectPicErrorConsumer(SelectPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        SelectPicActivity.onLoadError(activity, (Throwable) value);
    }
}
