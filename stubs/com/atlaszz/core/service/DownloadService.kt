// Stand-in for com.atlaszz.core.service.DownloadService, the service that fetches the app's remote
// config (update prompt, intervals) from the server the splash stores as "server_url". That server
// can't be had here and its address is a hidden string, so the service has nothing to fetch: it
// stops as soon as it is started and leaves the stored config as it is.
package com.atlaszz.core.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class DownloadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
