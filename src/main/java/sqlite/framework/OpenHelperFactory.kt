/*
 * Builds the open helper from a configuration by passing its context, name, callback and no-backup
 * flag to the androidx framework helper.
 */
package sqlite.framework

import android.content.Context

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

import db.SupportSQLiteOpenHelper

class OpenHelperFactory : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackup
        )
    }
}
