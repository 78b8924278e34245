/*
 * JobIntentService version of the same work: each enqueued item triggers the MediumDataProcessor
 * processData call, and the intent goes unused.
 */
package gallery.photogallery.pictures.vault.album.service;

import androidx.core.app.JobIntentService;

public class ProcessDataJobIntentService extends JobIntentService {
    @Override
    protected final void onHandleWork(android.content.Intent intent) {
        MediumDataProcessor.INSTANCE.processData(getApplicationContext());
    }
}
