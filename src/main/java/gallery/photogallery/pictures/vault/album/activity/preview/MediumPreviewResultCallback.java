/*
 * Carries a boolean captured at creation into a U2.p_2 result callback, passing it with the U2.e_2
 * result to one of two favorite handlers on MediumPreviewActivity.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

public final class MediumPreviewResultCallback implements U2.p_2 {
    public final int type;
    public final MediumPreviewActivity activity;
    public final boolean flag;

    public MediumPreviewResultCallback(MediumPreviewActivity activity, boolean z, int i) {
        this.type = i;
        this.activity = activity;
        this.flag = z;
    }

    @Override
    public final void onResult(Object obj) {
        // The flag is fixed per instance, so each flag value needs its own callback; type 0 goes
        // to forwardFavoriteUpdate and any other type to onFavoriteUpdated.
        switch (this.type) {
            case 0:
                MediumPreviewActivity.forwardFavoriteUpdate(this.activity, this.flag, (U2.e_2) obj);
                return;
            default:
                MediumPreviewActivity.onFavoriteUpdated(this.activity, this.flag, (U2.e_2) obj);
                return;
        }
    }
}
