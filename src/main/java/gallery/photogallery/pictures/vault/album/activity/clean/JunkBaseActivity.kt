/*
 * Base activity for the junk screens that fills in StoreBackend's context if it has none, before
 * the framework onCreate runs. It carries a recreateNeedFinish flag across recreation.
 * onSaveInstanceState writes the flag into the Bundle, and onCreate reads it back, finishing the
 * activity at once when it is true. The RecreateAware setter lets callers set the flag before a
 * recreate happens.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import android.content.Context
import android.os.Bundle
import app.ui.BaseToolbarActivity
import recreate.RecreateAware
import com.cylalor.kotpref.StoreBackend
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup

abstract class JunkBaseActivity : BaseToolbarActivity(), RecreateAware {

    @JvmField
    var recreateNeedFinish = false

    override fun onCreate(savedInstanceState: Bundle?) {
        if (StoreBackend.context == null) {
            val context: Context = applicationContext
            // Stores the application context rather than the activity, so the store holds no
            // reference to this screen.
            StoreBackend.context = context.applicationContext
        }
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            recreateNeedFinish = it.getBoolean(StringLookup.decodeString("", ""), false)
            if (recreateNeedFinish) {
                // Calling super.finish() skips any finish override in subclasses of this activity.
                super.finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(StringLookup.decodeString("", ""), recreateNeedFinish)
    }

    override fun setRecreateNeedFinish(value: Boolean) {
        recreateNeedFinish = value
    }
}
