/*
 * Broadcast receiver whose onReceive compares each received intent's action with a string returned
 * by CommonHelper.decodeString; it does no other work.
 */
package gallery.photogallery.pictures.vault.album.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public class NetStateReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.getAction().equals(CommonHelper.decodeString("", ""));
    }
}
