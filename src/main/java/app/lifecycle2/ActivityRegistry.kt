/*
 * Holds process-wide statics: a value built lazily from a SettingsProvider and a nullable
 * reference to the current SelectLanguageActivity.
 */
package app.lifecycle2

import android.annotation.SuppressLint
import app.dispatch5.SettingsProvider
import gallery.photogallery.pictures.vault.album.activity.splash.SelectLanguageActivity

interface ActivityRegistry {

    companion object {

        val factoryLazy = lazy(SettingsProvider(22))

        @SuppressLint("StaticFieldLeak")
        var activity: SelectLanguageActivity? = null
    }

}
