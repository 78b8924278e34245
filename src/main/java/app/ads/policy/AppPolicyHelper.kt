/*
 * Holds app-wide helpers behind a class that unwraps ValueHolder inputs, discards every extractor
 * track and formats a story's date as its subtitle. Its companion adds argument checks, lazily
 * built shared stores, a main-thread poster, referrer classification and the checks that decide
 * which prompt may show. The prompt checks run in a fixed order: the rating prompt first, then
 * SettingsHolder, then permission, then satisfaction. isGuideAllowed and maybeShowSettingGuide
 * both use that order, and the first check that blocks ends the call. showSettingGuide turns the
 * result of maybeShowSettingGuide into a post on one of two LiveEventBus channels.
 */
package app.ads.policy

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.view.ViewCompat
import androidx.datastore.preferences.core.stringPreferencesKey
import app.async.AppUtils
import app.config.AdConfig
import app.editor.support.PrivateDataUtil
import app.transport.Transformer
import app.ui.callbacks.MultiCallback
import app.request.DataRequest
import app.request.RequestConfig
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.TimeUtils
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.google.firebase.messaging.FirebaseMessaging
import app.component.AppComponent
import state.AppState
import formatter.StoryFormatter
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.notification.TokenCompleteListener
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.suspendCancellableCoroutine
import prefs.SharedPrefs
import result.ValueHolder
import settings.SettingsHolder
import shape.BaseGestureDetector
import shape.LayerState
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import com.google.android.material.shape.MaterialShapeDrawable
import java.util.concurrent.Executor
import store.ConfigStore
import store.FrameSurfaceState
import store.LocalStore
import store.MainHandlerHolder
import store.PreferenceStore
import strategy.Strategy

open class AppPolicyHelper(val adEnabled: Int) : Transformer<Any?, Any?>, ExtractorOutput, com.google.common.base.Function<Any?, Any?>, StoryFormatter {

    /**
     * Passes 2 as adEnabled and builds a DataRequest for "flutter/system", but keeps no reference
     * to it.
     */
    constructor(appComponent: AppComponent) : this(2) {
        DataRequest(appComponent, "flutter/system", RequestConfig(), null)
    }

    /**
     * A null input or one that is not a ValueHolder makes the cast throw, so callers must pass
     * ValueHolder instances only.
     */
    override fun apply(input: Any?): Any? = (input as ValueHolder).value

    override fun seekMap(seekMap: SeekMap) {}

    /**
     * The start of betweenTime is used when it is positive, otherwise matchDate; for example, a
     * start of 0 falls back to matchDate. The format pattern depends on LanguageUtils.isCN().
     */
    override fun buildSubtitle(story: ImageStory): String = TimeUtils.formatWithPattern(
        story.betweenTime.let { if (it.first > 0L) it.first else story.matchDate },
        if (LanguageUtils.isCN()) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", "")
    )

    override fun endTracks() {}

    /**
     * Each call returns a new DiscardingTrackOutput, so every track's samples are dropped; seekMap
     * and endTracks are empty, so nothing is kept.
     */
    override fun track(id: Int, type: Int): TrackOutput = DiscardingTrackOutput()

    companion object {
        var started = false
        // Volatile so that a value set on one thread is seen by notifyLifecycleHandler on another.
        @Volatile
        var appUtils: AppUtils? = null
        var thread: Thread? = null
        @JvmField
        var syncThread: Thread? = null

        // Runs each task at once on the calling thread
        fun directExecutor(): Executor = Executor { it.run() }

        // A missing group key or an empty list leaves result unchanged, and a story already in the
        // LinkedHashSet is not added a second time.
        fun addRandomStory(storyGroups: LinkedHashMap<Int, List<ImageStory>>, groupKey: Int, result: LinkedHashSet<ImageStory>) {
            storyGroups[groupKey]?.let { stories ->
                if (stories.isNotEmpty()) {
                    result.add(stories.random())
                }
            }
        }

        // Does nothing unless the background is a MaterialShapeDrawable.
        fun applyCornerRadius(view: ViewGroup, floatValue: Float) {
            (view.background as? MaterialShapeDrawable)?.setCornerSize(floatValue)
        }

        // Maps a referrer to a traffic source id; 0 for organic or unset medium.
        fun classifyCampaign(referrer: String): Int = when {
            // The prefix checks run first, so "gclid…utm_medium=organic" gives 1, not 0. A
            // referrer such as "utm_source=x" matches nothing and gives 99.
            referrer.startsWith("gclid") -> 1
            referrer.startsWith("applovin") -> 4
            referrer.startsWith("moloco") -> 6
            // Any referrer that isAdSourceUrl accepts gives 3, unless one of the prefixes above
            // already matched.
            isAdSourceUrl(referrer) -> 3
            referrer.contains("utm_medium=organic") || referrer.contains("utm_medium=(not%20set)") -> 0
            else -> 99
        }

        fun checkArgument(condition: Boolean) {
            if (!condition) throw IllegalArgumentException()
        }

        // Both bounds are inclusive, so value == max passes and max + 1 throws.
        fun checkInRange(value: Int, min: Int, max: Int, errorMessageTemplate: String?) {
            if (value < min) throw IllegalArgumentException(String.format(Locale.US, "%s is out of range of [%s, %s" + "", errorMessageTemplate, min, max))
            if (value > max) throw IllegalArgumentException(String.format(Locale.US, "%s is out of range of [%s, %s] (too high)", errorMessageTemplate, min, max))
        }

        fun checkNotNegative(value: Int) {
            if (value < 0) throw IllegalArgumentException()
        }

        fun checkPositive(value: Int, errorMessageTemplate: String?) {
            // Zero is rejected along with negatives; the message embeds the template and the
            // value.
            if (value <= 0) throw IllegalArgumentException("$errorMessageTemplate > 0 required but it was $value")
        }

        fun checkState(condition: Boolean, errorMessageTemplate: String?) {
            if (!condition) throw IllegalStateException(errorMessageTemplate)
        }

        // Any unknown value falls back to LayerState, the same as 0.
        fun createStrategy(rebuildStrategy: Int): Strategy = when (rebuildStrategy) {
            0 -> LayerState()
            1 -> BaseGestureDetector()
            else -> LayerState()
        }

        // Double-checked lock: the first read skips the lock once the instance exists, and the
        // second read inside the lock makes sure that racing threads create only one ConfigStore.
        // The three getters below follow the same pattern.
        fun getConfigStore(): ConfigStore {
            return ConfigStore.instance ?: synchronized(ConfigStore::class.java) {
                ConfigStore.instance ?: ConfigStore().also { ConfigStore.instance = it }
            }
        }

        suspend fun getFcmToken(): String? {
            // Suspends until the Firebase token task completes. TokenCompleteListener resumes
            // cont, and the resumed value is cast to String?.
            return suspendCancellableCoroutine<Any?> { cont -> FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(cont)) } as String?
        }

        fun getLocalStore(): LocalStore {
            return LocalStore.instance ?: synchronized(LocalStore::class.java) {
                LocalStore.instance ?: LocalStore().also { LocalStore.instance = it }
            }
        }

        fun getMainPoster(): FrameSurfaceState {
            return MainHandlerHolder.instance ?: synchronized(MainHandlerHolder::class.java) {
                // The poster wraps a Handler on the main looper, so work posted through it runs on
                // the UI thread.
                MainHandlerHolder.instance ?: FrameSurfaceState(Handler(Looper.getMainLooper())).also { MainHandlerHolder.instance = it }
            }
        }

        fun getPreferenceStore(): PreferenceStore {
            return PreferenceStore.instance ?: synchronized(PreferenceStore::class.java) {
                PreferenceStore.instance ?: PreferenceStore().also { PreferenceStore.instance = it }
            }
        }

        // && binds tighter than ||, so the third alternative needs both "data" and "nonce". Null
        // or empty input gives false.
        fun isAdSourceUrl(referrer: String?): Boolean = !referrer.isNullOrEmpty() && (referrer.contains("apps.facebook.com") || referrer.contains("apps.instagram.com") || referrer.contains("data") && referrer.contains("nonce"))

        // Returns false at the first check that blocks and true only when none of the four does.
        fun isGuideAllowed(): Boolean {
            if (shouldShowRating()) {
                CommonHelper.decodeString("", "")
                return false
            }
            if (SettingsHolder.isActive()) {
                CommonHelper.decodeString("", "")
                return false
            }
            if (!PermissionHelper.isPermissionGranted()) {
                CommonHelper.decodeString("", "")
                return false
            }
            if (shouldShowSatisfaction()) {
                CommonHelper.decodeString("", "")
                return false
            }
            return true
        }

        // Returns false unless the "setting_guide_need_show" flag is set. After that, all three
        // AppState flags must differ from 1, and either counter must be below 5 or the
        // MultiCallback flag must be true. For example, counter 7 with the flag false gives false.
        fun maybeShowSettingGuide(): Boolean {
            if (!SharedPrefs.isFlagSet("setting_guide_need_show")) {
                CommonHelper.decodeString("", "")
                return false
            }
            Log.e(CommonHelper.decodeString("", ""), "" + AppState.thirdFlag)
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            SharedPrefs.getBoolean(CommonHelper.decodeString("", ""), false)
            // This condition is the exact negation of the expression that shouldShowSatisfaction
            // returns last, so inside this branch that final expression is false.
            if (AppState.firstFlag != 1 && AppState.secondFlag != 1 && AppState.thirdFlag != 1 && (AppState.counter < 5 || MultiCallback.getBooleanFlag("", "", false))) {
                if (shouldShowRating()) {
                    CommonHelper.decodeString("", "")
                } else if (SettingsHolder.isActive()) {
                    CommonHelper.decodeString("", "")
                } else if (!PermissionHelper.isPermissionGranted()) {
                    CommonHelper.decodeString("", "")
                } else {
                    CommonHelper.decodeString("", "")
                    shouldShowSatisfaction()
                    if (!shouldShowSatisfaction()) {
                        // Reached only when every check passes, and then returns the stored flag
                        // rather than a constant true.
                        return SharedPrefs.getBoolean("setting_guide_need_show", false)
                    }
                    CommonHelper.decodeString("", "")
                }
            }
            return false
        }

        fun notifyLifecycleHandler() {
            // The forced ad intercept happens only once appUtils has been set.
            if (appUtils != null) {
                ADLifecycleHandler.forceAdIntercept()
            }
        }

        fun refreshBackgroundOffset(parentView: ViewGroup) {
            val roundedDrawable = parentView.background as? MaterialShapeDrawable ?: return
            updateParentOffset(parentView, roundedDrawable)
        }

        fun requireNonNull(arg: Any?, errorMessageTemplate: String?) {
            if (arg == null) throw NullPointerException(errorMessageTemplate)
        }

        @JvmStatic
        fun requireNonNullRaw(arg: Any?, errorMessageTemplate: String?) {
            // A null template becomes the text "null" in the message instead of failing a second
            // time.
            if (arg == null) throw NullPointerException(errorMessageTemplate.toString())
        }

        fun requireTrue(condition: Boolean, message: String?) {
            if (!condition) throw IllegalArgumentException(message.toString())
        }

        @JvmStatic
        fun showSettingGuide() {
            CommonHelper.decodeString("", "")
            // Exactly one post of true happens on either path; only the channel differs.
            if (maybeShowSettingGuide()) LiveEventBus.get().with("setting_guide_need_show").post(true)
            else LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(true)
        }

        fun singletonSet(element: Any?): MutableSet<Any?> {
            // Collections.singleton is immutable, so adding to or removing from the returned set
            // throws UnsupportedOperationException despite its MutableSet type.
            return Collections.singleton(element)
        }

        // Sums the offsets of all parent views and pushes the total to the drawable state.
        fun updateParentOffset(parentView: View, roundedDrawable: MaterialShapeDrawable) {
            // Without the elevation overlay the parent elevation has no effect, so the walk is
            // skipped.
            if (!roundedDrawable.isElevationOverlayEnabled) return
            var totalOffset = 0f
            var currentParent: ViewParent? = parentView.parent
            // The walk stops at the first parent that is not a View, such as the view root. The
            // view's own elevation is not counted, so parents at 2 and 4 give 6.
            while (currentParent is View) {
                val currentParentView = currentParent
                totalOffset += ViewCompat.getElevation(currentParentView)
                currentParent = currentParent.parent
            }
            roundedDrawable.setParentAbsoluteElevation(totalOffset)
        }

        fun stringPrefKey(name: String) = stringPreferencesKey(name)

        // Builds the same kind of key as stringPrefKey.
        fun stringSettingKey(name: String) = stringPreferencesKey(name)

        fun shouldShowRating(): Boolean {
            CommonHelper.decodeString("", "")
            // While PrivateDataUtil.isDeleting is set, the rating prompt wins at once.
            if (PrivateDataUtil.isDeleting) return true
            // Passes only if the stored timestamp is unset (≤ 0) or at least 86400000 ms (24 h)
            // old; a timestamp 10 hours old gives false.
            if (SharedPrefs.getTimestamp(CommonHelper.decodeString("", "")) <= 0 || System.currentTimeMillis() - SharedPrefs.getTimestamp(CommonHelper.decodeString("", "")) >= 86400000) {
                CommonHelper.decodeString("", "")
                PrivateDataUtil.shouldShowPromotion()
                // Even past the 24-hour mark, both the promotion check and the remote rate-dialog
                // switch must agree.
                return PrivateDataUtil.shouldShowPromotion() && AdConfig.isRateDialogEnabled()
            }
            CommonHelper.decodeString("", "")
            return false
        }

        fun shouldShowSatisfaction(): Boolean {
            // The stored count is checked first, so 2 or more blocks the prompt regardless of the
            // other checks.
            if (SharedPrefs.getLong(0, CommonHelper.decodeString("", "")) >= 2) return false
            if (SharedPrefs.getTimestamp(CommonHelper.decodeString("", "")) > 0) {
                if (SharedPrefs.getLong(0, CommonHelper.decodeString("", "")) >= 2) return false
                val currentTimeMillis = System.currentTimeMillis()
                val key = CommonHelper.decodeString("", "")
                // A stored time less than 24 hours before now blocks the prompt.
                if (currentTimeMillis - SharedPrefs.getLong(System.currentTimeMillis(), key) <= 86400000) return false
                if (CallbackDispatcher.getIntSetting(-1, "", "") == 1) return false
                if (CallbackDispatcher.getIntSetting(-1, "", "") == 0) return false
            }
            // With the remote switch off, the result is false whatever the local state.
            if (AdConfig.isSwitchEnabled("satisfaction_dialog_show_enable")) {
                if (com.applovin.impl.mediation.ads.c_2.l("", "")) return false
                val lastShown = SharedPrefs.getLong(0, CommonHelper.decodeString("", ""))
                // A stored value of 0 skips this check; a value from 3 hours ago blocks the
                // prompt.
                if (lastShown > 0 && System.currentTimeMillis() - lastShown < 86400000) return false
                // && binds first, so this reads as any of the three flags equal to 1, or (counter
                // ≥ 5 and the MultiCallback flag false).
                return AppState.firstFlag == 1 || AppState.secondFlag == 1 || AppState.thirdFlag == 1 || AppState.counter >= 5 && !MultiCallback.getBooleanFlag("", "", false)
            }
            return false
        }
    }
}
