/*
 * accept, apply and invoke branch on kind, and the remaining overrides ignore it. For every kind
 * but 20, accept shows non-empty text through ToastHelper.showOnce. apply throws for kinds 10 and
 * 11, checks a path for 25, builds cover options from an ImageStory for 27, and for any other kind
 * caches a Pair's Long under its String in BaseGlideUtil.videoDurationCache and returns
 * GlideRequestOptions signed from both. The secondary constructors keep only a kind, and the
 * companion helpers stand apart from it.
 */
package app.ui.callbacks

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.base.ToastHelper
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.StringUtil
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.google.android.gms.common.util.DefaultClock
import functions.ActionCallback
import functions.ConsumerCallback
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper
import com.bumptech.glide.signature.ObjectKey
import request.GlideRequestOptions
import source.DataSource2
import share.ShareCallback
import prefs.PreferenceStore
import androidx.media3.exoplayer.source.LoadEventInfo as LoadInfo
import androidx.media3.exoplayer.source.MediaLoadData as MediaData
import androidx.media3.exoplayer.analytics.AnalyticsListener as PlaybackListener
import java.util.Locale

// One callback class for many call sites; [kind] selects the behaviour.
class MultiCallback(
    val kind: Int,
) : PrivateUnlockComponent.UnlockCondition,
        OnApplyWindowInsetsListener, ConsumerCallback,
        DataSource2,
        ActionCallback,
        ShareCallback {
    // The members this class also had for Firebase component registration and device-type extraction,
    // and the static helpers of the AppLovin, Google ads and Play services internals, are reached
    // only inside those libraries and are left out.
    override fun onDone() {
        EditorActivity.Companion
    }

    /**
     * Only true has an effect, calling ADLifecycleHandler.setAdInterceptOnce(1); false changes
     * nothing.
     */
    fun setAdEnabled(isEnable: Boolean) {
        UnlockResultFolderDialog2.TAG
        if (isEnable) {
            ADLifecycleHandler.setAdInterceptOnce(1)
        }
    }

    /**
     * Unlocking is allowed exactly when PrivateListActivity.isUnlocked() reports true.
     */
    override fun isUnlockEnabled(): Boolean {
        return PrivateListActivity.isUnlocked()
    }

    /**
     * An argument of the wrong type throws ClassCastException, and a null throws too, since both
     * casts are to non-null types.
     */
    override fun accept(o: Any?) {
        when (kind) {
            20 -> {
                val boolean = o as Boolean
                val defaultKey = ArrangeListViewModel.DEFAULT_KEY
            }

            else -> {
                val `object` = o as String
                if (!TextUtils.isEmpty(`object`)) {
                    // Fixed icon and background ids; showOnce drops the same text repeated within
                    // two seconds.
                    ToastHelper.showOnce(2131232041, 2131232474, `object`)
                }
            }
        }
    }

    /**
     * Each branch casts object to the type its kind expects and throws on any other type.
     */
    override fun apply(`object`: Any): Any? {
        when (kind) {
            // 10, 11: AppLovin internals, reached only inside that SDK.
            10, 11 -> throw UnsupportedOperationException("MultiCallback kind $kind")

            25 ->
                return MediaFileUtils.isPathReadable(`object` as String)

            27 -> {
                val imageStory = `object` as ImageStory
                val cover = imageStory.cover
                // The story's createTime and cover go through StringUtil.appendFileTimeIfZero
                // before the options are built.
                val formatStoryCover = StringUtil.appendFileTimeIfZero(imageStory.createTime, cover)
                return ImageLoadHelper.createGlideOptions(formatStoryCover)
            }

            else -> {
                val objectObjectPair = `object` as Pair<*, *>
                val first = objectObjectPair.first as String
                val second = objectObjectPair.second as Long
                second.toLong()
                // Stores the Long in BaseGlideUtil.videoDurationCache under the String.
                val put = BaseGlideUtil.videoDurationCache.put(first, second)
                val options = GlideRequestOptions()
                val objectObjectPair2 = `object` as Pair<*, *>
                val first1 = objectObjectPair2.first as String
                val objectObjectPair1 = `object` as Pair<*, *>
                val second1 = objectObjectPair1.second as Long
                val formatStoryCover = StringUtil.appendFileTimeIfZero(second1, first1)
                // The ObjectKey built from the derived string becomes part of Glide's cache key,
                // so images cached under another string are not reused.
                return options.signature(ObjectKey(formatStoryCover))
            }
        }
    }

    /**
     * Only the cast has an effect: a p1 that is not an AnalyticsListener throws
     * ClassCastException, and each kind then just reads its class.
     */
    fun invoke(p1: Any?) {
        val listener = p1 as PlaybackListener
        when (kind) {
            0 ->
                p1.javaClass

            1 ->
                p1.javaClass

            2 ->
                p1.javaClass

            3 ->
                p1.javaClass

            4 ->
                p1.javaClass

            5 ->
                p1.javaClass

            else -> {
                p1.javaClass
            }
        }
    }

    /** The feedback popup's result needs no further step. */
    override fun onResult(success: Boolean) {
    }


    /**
     * Returns the same insets without consuming them, so they still reach the view's children.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Status-bar padding as BaseActivity.setupWindowInsets applies it; bottom stays 0.
        val systemPadding = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // Overwrites any padding the view had, including the bottom.
        view.setPadding(systemPadding.left, systemPadding.top, systemPadding.right, 0)
        return insets
    }

    /**
     * The event arguments are ignored; only kind is kept.
     */
    constructor(eventInfo: PlaybackListener.EventTime?, value: Int, kind: Int) : this(kind)

    /**
     * Always kind 3, whatever the load arguments.
     */
    constructor(eventInfo: PlaybackListener.EventTime?, loadInfo: LoadInfo?, mediaData: MediaData?) : this(3)

    constructor(eventInfo: PlaybackListener.EventTime?, value: Any?, kind: Int) : this(kind)

    /**
     * Always kind 2; name and the two Long values are ignored.
     */
    constructor(eventInfo: PlaybackListener.EventTime?, name: kotlin.String?, first: Long, second: Long) : this(2)

    companion object {
        // key and listenerTag are ignored; returns the animator's current animated value.
        fun getAnimatorValue(
            key: kotlin.String,
            listenerTag: kotlin.String,
            animation: ValueAnimator,
        ): Any? {
            return animation.animatedValue
        }

        fun toLowerCaseWith(
            locale: Locale,
            receiver: kotlin.String,
            locale2: Locale,
            reg: kotlin.String,
        ): kotlin.String {
            return receiver.lowercase(locale2)
        }

        // Puts the current wall-clock time in epoch milliseconds into bundle under key; the clock
        // receiver is not read for the time.
        fun putCurrentTime(
            receiver: DefaultClock,
            bundle: Bundle,
            key: kotlin.String,
        ) {
            receiver.javaClass
            val l = System.currentTimeMillis()
            val res = bundle.putLong(key, l)
        }

        @JvmStatic
        fun getBooleanFlag(
            featureKey: kotlin.String,
            fallback: kotlin.String,
            defaultValue: Boolean,
        ): Boolean {
            // The preference key is derived from featureKey and fallback through
            // CommonHelper.decodeString, and defaultValue is passed on to PreferenceStore as the
            // default.
            val string = CommonHelper.decodeString(featureKey, fallback)
            return PreferenceStore.getBoolean(string, defaultValue)
        }
    }
}
