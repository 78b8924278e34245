/*
 * Passes the application context to StoreBackend when Android creates this provider, which happens
 * during startup before Application.onCreate. All data operations are no-ops.
 */
package android.content.initializer

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.cylalor.kotpref.StoreBackend

class KotprefInitProvider : ContentProvider() {
    /**
     * Using applicationContext rather than the provider's context means the stored reference is
     * not tied to any shorter-lived component. Returning true reports a successful load.
     */
    override fun onCreate() = requireNotNull(context).applicationContext.let { c ->
        true.also {
            StoreBackend.context = c
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
