/*
 * Receives Firebase Cloud Messaging pushes and passes on only matching data messages. A message
 * qualifies when either of two data keys holds its expected value. It is then logged, and
 * handleMessageReceived runs in a coroutine on the main scope, while other messages are dropped.
 * Deleted-message notices are only logged.
 */
package gallery.photogallery.pictures.vault.album.notification

import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FCMFirebaseMessagingService : FirebaseMessagingService() {

    override fun onDeletedMessages() {
        StoryUtils.logDebug(CommonHelper.decodeString("", ""))
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        if (data[CommonHelper.decodeString("", "")] == CommonHelper.decodeString("", "")
            || data[CommonHelper.decodeString("", "")] == CommonHelper.decodeString("", "")
        ) {
            StoryUtils.logDebug("onMessageReceived data: $data")
            // The story push goes to this app's own handler (the queues of another app's helpers were named here)
            MainScope().launch(CoroutineErrorHandler(CoroutineExceptionHandler.Key)) {
                handleMessageReceived(data)
            }
        }
    }


}
