package gallery.photogallery.pictures.vault.album.service;

import H.j;

public class ProcessDataJobIntentService extends j {
    @Override
    public final void c() {
        // Does the same processing as ProcessDataIntentService, passed the application context.
        ProcessDataHelper.processData(getApplicationContext());
    }
}
