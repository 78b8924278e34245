/*
 * IntentService that, for each queued intent, calls the shared MediumDataProcessor singleton's
 * processData with the application context, ignoring the intent's contents.
 */
package gallery.photogallery.pictures.vault.album.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;

public class ProcessDataIntentService extends IntentService {

    public ProcessDataIntentService() {
        super(ProcessDataIntentService.class.getName());
    }

    /**
     * onHandleIntent runs on the IntentService worker thread, so processing stays off the main
     * thread; the lint suppression silences a thread warning.
     */
    @SuppressLint("WrongThread")
    @Override
    public final void onHandleIntent(Intent intent) {
        MediumDataProcessor.INSTANCE.processData(getApplicationContext());
    }
}
