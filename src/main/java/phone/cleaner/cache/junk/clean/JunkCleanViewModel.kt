/*
 * Runs the junk clean for the selected groups and reports progress through LiveData. For each
 * group, clean collects the chosen entries and posts a status line naming the group. It then walks
 * those entries on the IO dispatcher, adding each one's size to a running total that it posts and
 * stores. A file is deleted only when the delete setting is on. After the last group it records
 * the clean time, resets two stored keys, waits one second and posts cleanDone.
 */
package phone.cleaner.cache.junk.clean

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseApplication
import app.selector.FilterState
import app.selector.ItemGroup
import app.selector.JunkFolder
import app.selector.JunkItem
import android.content.ContentUris
import android.provider.MediaStore
import android.text.TextUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.language.LanguageUtils
import settings.CacheSettings
import prefs.SettingsPrefs
import app.base.AppConfig
import debug.DebugLog
import app.prefs.PreferenceStore
import gallery.photogallery.pictures.vault.album.activity.clean.JunkCleanActivity
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jallavan.cleaner.framework.base.BaseViewModel

class JunkCleanViewModel : BaseViewModel() {

    companion object {
        /**
         * Maps a group's sizeLimit value to its display title: values 1 to 6 each have their own
         * string, and any other value falls back to the Android data junk title.
         */
        private fun titleFor(model: JunkCleanViewModel, i: Int): String {
            return when (i) {
                1 -> CompatUtil.getString2(R.string.cache_left)
                2 -> CompatUtil.getString2(R.string.empty_folders)
                3 -> CompatUtil.getString2(R.string.temp_files)
                4 -> CompatUtil.getString2(R.string.ads_files_title2)
                5 -> CompatUtil.getString2(R.string.app_junk)
                6 -> CompatUtil.getString2(R.string.cache_files)
                else -> CompatUtil.getString2(R.string.android_data_junk)
            }
        }
    }

    /**
     * Posted true once per clean, after every group has been processed and the final one-second
     * pause has passed.
     */
    val cleanDone = MutableLiveData<Boolean>()

    /**
     * The running byte total starts at 0 and is posted after each counted entry, so observers see
     * it grow while the clean runs.
     */
    val cleanedBytesLive: MutableLiveData<Long> get() = cleanedBytes
    private val cleanedBytes = MutableLiveData<Long>(0)

    /**
     * Keyed and valued by group title and kept for the ViewModel's lifetime; the debug line for a
     * title is written only the first time that title is stored.
     */
    val cleanedPaths = HashMap<String, String>()

    /**
     * Holds the one-line status naming the group being cleaned and, in most branches, how many
     * entries were collected from it.
     */
    val statusTextLive: MutableLiveData<String> get() = statusText
    private val statusText = MutableLiveData<String>()

    /**
     * Returns at once and does the work in viewModelScope, so the work stops if the ViewModel is
     * cleared. The body runs on Dispatchers.IO, which is why every LiveData update uses postValue.
     */
    fun clean(activity: JunkCleanActivity, list: ArrayList<ItemGroup>) {
        try {
            viewModelScope.launch {
                // Read once before the loop; a value of 1 together with a positive stored clean
                // size selects the status text with an empty count.
                val allFileCount = JunkDataHolder.selectedFileCount
                withContext(Dispatchers.IO) {
                    // Accumulates across all groups, so the posted and stored totals cover the
                    // whole clean, not one group.
                    var totalCleanedBytes = 0L
                    for (itemGroup in list) {
                        // A set, so an entry equal to one already collected is added only once and
                        // is not counted or deleted twice within this group.
                        val items = mutableSetOf<FilterState>()
                        // Groups with no children are skipped entirely: no status text and no
                        // deletion.
                        if (itemGroup.children.size <= 0) {
                            continue
                        }
                        for (item in itemGroup.children) {
                            // Non-deletable children are taken only when their state is 1.
                            // Deletable children are cast to JunkFolder and contribute each of
                            // their checked files instead of themselves, whatever the folder's own
                            // state.
                            if (!item.isDeletable() && item.getCheckedState() == 1) {
                                items.add(item)
                            } else if (item.isDeletable()) {
                                val directory = item as JunkFolder
                                for (file2 in directory.children) {
                                    if (file2.checked) {
                                        items.add(file2)
                                    }
                                }
                            }
                        }
                        // Status text is posted only when at least one entry was collected;
                        // otherwise the delete loop below has nothing to walk.
                        if (items.size > 0) {
                            val type = itemGroup.sizeLimit
                            // There are three text forms. A single selected file overall with a
                            // stored clean size above 0 gives no count. One entry in this group
                            // uses item_format. More entries use file_format, replaced by
                            // file_format_more when there are five or more and the current
                            // language is "Čeština".
                            if (allFileCount == 1 && CacheSettings.getCleanSize() > 0) {
                                itemGroup.title = titleFor(this@JunkCleanViewModel, type)
                                if (cleanedPaths[itemGroup.title] == null) {
                                    DebugLog.log("Clean des${itemGroup}")
                                }
                                cleanedPaths[itemGroup.title] = itemGroup.title
                                var str = BaseApplication.getInstance().getString(
                                    R.string.junk_clean_tips,
                                    itemGroup.title,
                                    ""
                                )
                                // The empty count argument can leave an empty bracket pair in the
                                // formatted text. Both ASCII and full-width pairs are removed,
                                // first as a trailing suffix and then anywhere, so a result ending
                                // in "()" loses those two characters.
                                val s = str.removeSuffix("()").removeSuffix("（）")
                                    .replace("()", "").replace("（）", "")
                                statusText.postValue(s)
                            } else {
                                if (items.size == 1) {
                                    itemGroup.title = titleFor(this@JunkCleanViewModel, type)
                                    if (cleanedPaths[itemGroup.title] == null) {
                                        DebugLog.log("Clean des${itemGroup}")
                                    }
                                    cleanedPaths[itemGroup.title] = itemGroup.title
                                    val str = BaseApplication.getInstance().getString(
                                        R.string.junk_clean_tips,
                                        itemGroup.title,
                                        BaseApplication.getInstance()
                                            .getString(R.string.item_format, items.size.toString())
                                    )
                                    statusText.postValue(str)
                                } else {
                                    itemGroup.title = titleFor(this@JunkCleanViewModel, type)
                                    if (cleanedPaths[itemGroup.title] == null) {
                                        DebugLog.log("Clean des${itemGroup}")
                                    }
                                    cleanedPaths[itemGroup.title] = itemGroup.title
                                    statusText.postValue(
                                        BaseApplication.getInstance()
                                            .getString(
                                                R.string.junk_clean_tips, itemGroup.title,
                                                BaseApplication.getInstance().getString(
                                                    R.string.file_format, items.size.toString()
                                                )
                                            )
                                    )
                                    // This posts a second value right after the file_format text.
                                    // Because postValue keeps only the latest pending value,
                                    // observers may see only this one.
                                    if (items.size >= 5 && TextUtils.equals(
                                            LanguageUtils.getCurrentLanguage(),
                                            "Čeština"
                                        )
                                    ) {
                                        if (cleanedPaths[itemGroup.title] == null) {
                                            DebugLog.log("Clean des${itemGroup}")
                                        }
                                        cleanedPaths[itemGroup.title] = itemGroup.title
                                        statusText.postValue(
                                            activity.getString(
                                                R.string.junk_clean_tips, itemGroup.title,
                                                activity.getString(
                                                    R.string.file_format_more, items.size.toString()
                                                )
                                            )
                                        )
                                    } else {
                                        if (cleanedPaths[itemGroup.title] == null) {
                                            DebugLog.log("Clean des${itemGroup}")
                                        }
                                        cleanedPaths[itemGroup.title] = itemGroup.title
                                        statusText.postValue(
                                            BaseApplication.getInstance()
                                                .getString(
                                                    R.string.junk_clean_tips, itemGroup.title,
                                                    BaseApplication.getInstance().getString(
                                                        R.string.file_format, items.size.toString()
                                                    )
                                                )
                                        )
                                    }
                                }
                            }

                        }
                        // Read once per group. When it is false, existing entries still add their
                        // size to the total, but nothing is deleted.
                        val pref = SettingsPrefs.deleteJunk
                        for (junkItem in items) {
                            // Only paths that exist on disk add their own size; the one special
                            // missing path below is counted differently.
                            val clean = File(junkItem.getPath())
                            if (clean.exists()) {
                                // The 50 ms pause per counted entry paces the progress updates;
                                // for example, 40 existing entries add at least two seconds to the
                                // clean.
                                delay(50)
                                totalCleanedBytes += junkItem.getSize()
                                cleanedBytes.postValue(totalCleanedBytes)
                                if (pref) {
                                    val path = junkItem.getPath()
                                    if (!TextUtils.isEmpty(path)) {
                                        val lowerCase = path.lowercase()
                                        // The extension test is case-insensitive. Image paths are
                                        // first looked up in MediaStore by a _data column equal to
                                        // the exact path, so the matching media row is deleted
                                        // through the content resolver.
                                        if (lowerCase.endsWith(".png") || lowerCase.endsWith(".jpg") || lowerCase.endsWith(
                                                ".jpeg"
                                            )
                                        ) {
                                            val context = BaseApplication.getInstance()!!
                                            val query = MediaStore.Images.Media.query(
                                                context.contentResolver,
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                arrayOf("_id"),
                                                "_data=?",
                                                arrayOf(path),
                                                null
                                            )
                                            // A null cursor or an empty result falls back to
                                            // deleting the file directly, recursively, if it still
                                            // exists.
                                            if (query != null && query.moveToFirst()) {
                                                val withAppendedId = ContentUris.withAppendedId(
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    query.getLong(0)
                                                )
                                                context.contentResolver.delete(
                                                    withAppendedId,
                                                    null,
                                                    null
                                                )
                                            } else {
                                                val file1 = File(path)
                                                if (file1.exists()) {
                                                    file1.deleteRecursively()
                                                }
                                            }
                                            // The cursor is closed after either branch; close is
                                            // skipped when the query returned null.
                                            query?.close()
                                        } else {
                                            clean.deleteRecursively()
                                        }
                                    } else {
                                        clean.deleteRecursively()
                                    }
                                }
                            } else {
                                // A missing entry counts only when it is exactly this path. Its
                                // bytes come from the stored clean size rather than the entry, and
                                // with deletion on the stored pending size is reset to 0.
                                if (junkItem.getPath() == "/storage/emulated/0/.history/junk") {
                                    delay(50)
                                    totalCleanedBytes += CacheSettings.getCleanSize()
                                    cleanedBytes.postValue(totalCleanedBytes)
                                    if (pref) {
                                        CacheSettings.setPendingSize(0)
                                    }
                                }
                            }
                            // Written after every entry, including missing ones, so the stored
                            // total always equals the running total reached so far.
                            CacheSettings.setTotalCleaned(totalCleanedBytes)
                        }
                    }
                    // Runs once, after every group has been handled, still on the IO dispatcher.
                    CacheSettings.setLastCleanTime(System.currentTimeMillis())
                    val enable = AppConfig.adEnabled
                    // These two stored keys are reset after every clean, whatever was deleted.
                    PreferenceStore.put(false, "is_had_product")
                    PreferenceStore.put(0, "auto_product_data")
                    // Leaves the final total on screen for one second before completion is
                    // signalled.
                    delay(1000)
                    cleanDone.postValue(true)
                }
            }
        } catch (_: Throwable) {
        }
    }
}
