/*
 * Gathers app-wide values: two decoded keywords, a remote-config string resolver and the
 * application context taken from BaseApplication.
 */
package app.config2

import android.app.Application

import app.util4.RemoteConfig

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup

object AppConstants {


    @JvmField
    val keywords: List<String> =
        listOf(StringLookup.decodeString("", ""), StringLookup.decodeString("", ""))

    @JvmField
    val resolver = Resolver()

    /** The application context. */
    @JvmStatic
    fun getContext(): android.content.Context = app.base.BaseApplication.getContext()

    class Resolver {
        // The app argument is ignored; returns RemoteConfig's value for key, or an empty string
        // when absent.
        fun resolve(app: Application?, key: String): String = RemoteConfig.getString(key, "")
    }

}
