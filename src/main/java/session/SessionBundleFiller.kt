/*
 * Adds the subscription id from SubscriptionManager to each event bundle under a key from
 * StringLookup. It does this only when the bundle lacks that key, so existing values are kept.
 */
package session

import android.os.Bundle
import app.analytics2.EventListener2
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager

class SessionBundleFiller : EventListener2 {

    override fun onEvent(bundle: Bundle) {
        if (!bundle.containsKey(StringLookup.decodeString("", ""))) {
            bundle.putString(StringLookup.decodeString("", ""), SubscriptionManager.subscriptionId())
        }
    }
}
