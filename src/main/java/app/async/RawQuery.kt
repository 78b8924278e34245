/*
 * One class serves three unrelated roles through two untyped slots, primary and secondary, and
 * each member casts them to the types its role needs. As a SupportSQLiteQuery, primary is the SQL
 * text and secondary an optional argument array that bindTo binds in order. As rating callbacks,
 * primary is a String placed in an analytics event and secondary a RateModel. As a CancelCallback,
 * primary is a FragmentActivity and secondary an EnhanceEffectFragment. Building an instance for
 * one role and calling another role's member fails at the cast.
 */
package app.async

import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsLogger
import app.editor.support.PrivateDataUtil
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.dialog.RetouchFailDialog
import gallery.photogallery.pictures.vault.album.useModel.RateModel
import app.listener.CancelCallback
import prefs.PreferenceStore
import settings.SettingsHolder
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class RawQuery : CancelCallback, SupportSQLiteQuery {

    /**
     * SQL text, a String tag, or a FragmentActivity, depending on which constructor and role the
     * caller uses.
     */
    var primary: Any? = null
    /**
     * Bind-argument array, RateModel or EnhanceEffectFragment; null is allowed only on the query
     * path, where it means no arguments.
     */
    var secondary: Any? = null

    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Throws if primary is null or not a String, for example when the instance was built for
     * onCancel.
     */
    override val sql: String
        get() = primary as String

    /**
     * Clears rateShowing and writes 0 under a key from StringLookup. It logs a "satis" event with
     * primary between two looked-up strings, then opens FeedbackActivity with code 11 on the
     * RateModel's activity. Last, it reads back an int (default -1) and passes it to
     * recordUsageEvent. The !! throws if the activity reference is already cleared.
     */
    fun onRateSatisfied() {
        SettingsHolder.rateShowing = false
        val key = StringLookup.decodeString("", "")
        PreferenceStore.writeInt(0, key)
        val prefix = StringLookup.decodeString("", "")
        AnalyticsLogger.logEvent("satis", prefix + (primary as String?) + StringLookup.decodeString("", ""))
        FeedbackActivity.start((secondary as RateModel).activityRef.get()!!, 11)
        val readKey = StringLookup.decodeString("", "")
        val stored = PreferenceStore.readInt(-1, readKey)
        PrivateDataUtil.recordUsageEvent(stored)
    }

    /**
     * Same flow as onRateSatisfied, except it refreshes SettingsHolder first, writes 1 instead of
     * 0 and shows RateModel dialog type 8 instead of opening feedback.
     */
    fun onRateDismissed() {
        SettingsHolder.refresh()
        SettingsHolder.rateShowing = false
        val key = StringLookup.decodeString("", "")
        PreferenceStore.writeInt(1, key)
        val prefix = StringLookup.decodeString("", "")
        AnalyticsLogger.logEvent("satis", prefix + (primary as String?) + StringLookup.decodeString("", ""))
        (secondary as RateModel).showDialogOfType(8)
        val readKey = StringLookup.decodeString("", "")
        val stored = PreferenceStore.readInt(-1, readKey)
        PrivateDataUtil.recordUsageEvent(stored)
    }

    fun onRateIgnored() {

    }

    /**
     * Null arguments count as 0. Throws if secondary holds a non-array such as a RateModel.
     */
    override val argCount: Int
        get() = if (secondary != null) (secondary as Array<*>?)!!.size else 0

    /**
     * Leaves both slots null, so argCount is 0 and bindTo binds nothing, but reading sql throws.
     */
    constructor() {

    }

    internal constructor(query: String) : this(query, null)

    internal constructor(query: String, args: Array<Any?>?) {
        primary = query
        secondary = args
    }

    /**
     * When the network is up, retries the fragment's pending effect. Otherwise it shows a
     * RetouchFailDialog whose cancel callback is a fresh RawQuery over the same activity and
     * fragment, so cancelling that dialog runs this check again.
     */
    override fun onCancel() {
        if (NetworkUtils.isNetworkAvailable(primary as FragmentActivity)) {
            (secondary as EnhanceEffectFragment).launchHandleLoading((secondary as EnhanceEffectFragment).pendingEffect)
        } else {
            val defaultPosition = EnhanceEffectFragment.DEFAULT_POSITION
            val activity: FragmentActivity? = (secondary as EnhanceEffectFragment).activity
            // The fragment's activity is null once it is detached; in that case nothing is shown.
            if (activity != null) {
                val stickerDialog = RetouchFailDialog(activity, true, 4)
                stickerDialog.cancelCallback = RawQuery(activity, secondary!!)
                stickerDialog.setCanceledOnTouchOutside(true)
                stickerDialog.show()
            }
        }
    }

    /**
     * SQLite parameters are 1-based, so index starts at 1 and moves one step per argument. For
     * example, [null, 5, "a"] gives bindNull(1), bindLong(2, 5L) and bindString(3, "a"). Booleans
     * become 1L or 0L, and Float is widened to double. An unsupported type throws after the
     * earlier positions are already bound.
     */
    override fun bindTo(statement: SupportSQLiteProgram) {
        val bindings = secondary as Array<Any?>?
        if (bindings != null) {
            var index = 1
            for (arg: Any? in bindings) {
                when (arg) {
                    null -> statement.bindNull(index)
                    is ByteArray -> statement.bindBlob(index, arg)
                    is Float -> statement.bindDouble(index, (arg).toDouble())
                    is Double -> statement.bindDouble(index, arg)
                    is Long -> statement.bindLong(index, arg)
                    is Int -> statement.bindLong(index, (arg).toLong())
                    is Short -> statement.bindLong(index, (arg).toLong())
                    is Byte -> statement.bindLong(index, (arg).toLong())
                    is String -> statement.bindString(index, (arg))
                    is Boolean -> statement.bindLong(index, (if ((arg)) 1L else 0L))
                    else -> throw IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
                }
                ++index
            }
        }
    }
}
