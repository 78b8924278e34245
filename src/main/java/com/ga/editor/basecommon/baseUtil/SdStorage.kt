/*
 * Reads the saved tree URI string from preferences on every access.
 */
package com.ga.editor.basecommon.baseUtil

import prefs.PreferenceStore

object SdStorage {
    val treeUri: String
        get() =PreferenceStore.getString("tree_uri_all_reader", "")
}
