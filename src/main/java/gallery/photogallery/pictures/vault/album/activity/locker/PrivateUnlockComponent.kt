/*
 * Shows a lock screen over an activity: a dimmed black overlay view in the content container, plus
 * a LockerFirstEnterFragment added under a fixed tag, and removes both once unlocked. attach must
 * run for each activity first: it stores the conditions, creates the overlay, links the component
 * to a BaseAppActivity and adds a lifecycle observer. That observer registers the broadcast
 * receiver while resumed, and shows the fragment on start when the shared pendingRefresh flag is
 * set. AppLifecycleTracker sets that flag on stop and locks the topmost enabled activity.
 * requestUnlock holds a callback until UnlockRunner.runUnlock removes the fragment.
 */
package gallery.photogallery.pictures.vault.album.activity.locker

import interstitial.InterstitialAdManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.ga.editor.basecommon.baseUtil.MainHandler
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import java.util.Objects
import kotlinx.coroutines.launch
import lifecycle.ActivityStack

/**
 * Holds the state for one component: the fragment it last added or adopted, a pending unlock
 * callback, and the conditions and checkers that attach installs.
 */
class PrivateUnlockComponent {

    /**
     * Tag under which the lock fragment is added and looked up in the fragment manager.
     */
    private val fragmentTag = CommonHelper.decode("", "")
    /**
     * Kept alongside the tag lookup because commit() runs later, so the manager cannot find a
     * just-added fragment by tag yet; hasUnlockFragment and removeUnlockFragment fall back on this
     * reference.
     */
    private var unlockFragment: LockerFirstEnterFragment? = null

    /**
     * Set by requestUnlock while the lock is showing; UnlockRunner.runUnlock calls it once and
     * then clears it.
     */
    private var unlockCallback: UnlockCallback? = null

    fun interface UnlockCallback {
        fun onResult()
    }

    /**
     * Does nothing if the manager is destroyed, a fragment already sits under the tag, or state is
     * saved; otherwise it shows the overlay and adds a new fragment, so calling it again adds no
     * second copy.
     */
    fun showUnlockFragment(activity: FragmentActivity) {
        val fm = activity.supportFragmentManager
        if (fm.isDestroyed) {
            return
        }

        // Flushes earlier commits so the tag lookup below sees a fragment that was added but not
        // yet executed, instead of adding a duplicate.
        if (!fm.isStateSaved) {
            fm.executePendingTransactions()
        }

        val tag = fragmentTag

        // ✅ 先查 FM 里是否真的存在这个 Fragment
        val foundByTag = fm.findFragmentByTag(tag)

        // 1) FM 里已经存在同 tag Fragment ➜ 彻底跳过
        if (foundByTag != null && foundByTag.isAdded) {
            // A fragment of another type under the same tag is left alone, and unlockFragment is
            // not touched.
            if (foundByTag !is LockerFirstEnterFragment ) {
                CommonHelper.decode(
                    "",
                    "")
                CommonHelper.decode("","")
                return
            }
            // Adopting the existing fragment lets removal and the resume hooks in attach act on
            // it.
            unlockFragment = foundByTag as LockerFirstEnterFragment // 命中类型时可回填
            CommonHelper.decode("",
                ""
            )
            CommonHelper.decode("","")
            return
        }

        // 状态已保存时不能再提交事务
        if (fm.isStateSaved) {
            CommonHelper.decode("",
                "")
            CommonHelper.decode(
                "",
                "")
            return
        }

        // The overlay exists only if attach created it; without it this chain does nothing.
        val decor = activity.window.decorView as? ViewGroup
        decor?.findViewById<ViewGroup>(android.R.id.content)?.findViewById<View>(R.id.unlock_view_id)?.apply {
            visibility = View.VISIBLE
        }

        val fragment = LockerFirstEnterFragment().apply {
            arguments = Bundle().apply {
                putBoolean(CommonHelper.decode("", ""), false)
            }
        }

        // Container id 0 means the manager places the fragment in no container view; the commit
        // runs later, which is why the reference is stored right after.
        fm.beginTransaction()
            .add(0, fragment, tag)
            .commit()

        //  这里回填
        unlockFragment = fragment
        CommonHelper.decode("","")
        CommonHelper.decode("","")
    }

    /**
     * True if the manager holds a fragment under the tag, or if this component still references
     * one, which covers the gap before a commit executes.
     */
    fun hasUnlockFragment(activity: FragmentActivity): Boolean {
        val tag = CommonHelper.decode("","")
        return activity.supportFragmentManager.findFragmentByTag(tag) != null || unlockFragment != null
    }

    /**
     * Hides the overlay at once, then removes the fragment found by tag or, failing that, the one
     * referenced by the activity's own component; with neither it returns.
     */
    fun removeUnlockFragment(activity: FragmentActivity) {
        val decor = activity.window.decorView
        (decor as? ViewGroup)
            ?.findViewById<ViewGroup>(android.R.id.content)
            ?.findViewById<View>(R.id.unlock_view_id)
            ?.apply { visibility = View.INVISIBLE }
        val fm = activity.supportFragmentManager
        val frag = fm.findFragmentByTag(fragmentTag)
            ?: (activity as? BaseAppActivity<*, *, *>)?.privateUnlockComponent?.unlockFragment
            ?: return

        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved;
        // below STARTED the removal waits in lifecycleScope, which is cancelled if the activity is
        // destroyed first.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            try {
                fm.beginTransaction().remove(frag).commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            activity.lifecycleScope.launch {
                activity.lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
                    try {
                        fm.beginTransaction()
                            .remove(frag)
                            .commitAllowingStateLoss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Cleared at once even when removal is deferred, so from here hasUnlockFragment relies on
        // the tag lookup alone.
        unlockFragment = null
    }

    /**
     * Set by attach; read by AppLifecycleTracker and requestUnlock to decide whether this screen
     * locks.
     */
    var unlockCondition: UnlockCondition? = null
    private var lockCondition: LockCondition? = null

    /** Whether this screen shows private media (it re-locks); the open ad asks before it shows. */
    var privatePageChecker: PrivatePageChecker? = null
    /** Whether this screen shows the unlock overlay now. */
    var verifyPageChecker: VerifyPageChecker? = null

    fun interface PrivatePageChecker {
        fun isPrivatePage(): Boolean
    }

    fun interface VerifyPageChecker {
        fun hasVerifyPage(): Boolean
    }
    var unlockListener: UnlockListener? = null

    /** What "close" on the overlay does instead of going home, when a screen sets it. */
    @JvmField
    var lockCallback: LockCallback? = null

    fun interface LockCallback {
        fun onLock()
    }

    fun interface UnlockCondition {
        fun isUnlockEnabled(): Boolean
    }

    fun interface LockCondition {
        fun isLocked(): Boolean
    }

    fun interface UnlockListener {
        fun onNotify()
    }

    /**
     * Stored as removeHelper by attach; it removes the fragment first and then runs and clears any
     * callback left by requestUnlock.
     */
    inner class UnlockRunner(private val activity: FragmentActivity) {
        fun runUnlock() {
            removeUnlockFragment(activity)
            unlockCallback?.onResult()
            unlockCallback = null
        }
    }

    /**
     * Registered only from onResume to onPause while unlock is enabled; a matching action whose
     * reason extra equals one of two values locks the activity.
     */
    inner class UnlockReceiver(
        private val activity: FragmentActivity,
        private val condition: UnlockCondition,
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == CommonHelper.decode("","")) {
                val reason = intent.getStringExtra(CommonHelper.decode("",""))
                if ((reason == CommonHelper.decode("","") ||
                            reason == CommonHelper.decode("","")) &&
                    condition.isUnlockEnabled()
                ) {
                    CommonHelper.decode("","")
                    Objects.toString(activity)
                    showUnlockFragment(activity)
                    // Also marks the next onStart to show the fragment; that call does nothing if
                    // the fragment is already there.
                    pendingRefresh = true
                }
            }
        }
    }

    /**
     * Observer for a lifecycle owner it is registered with elsewhere; its stop callback locks the
     * topmost enabled activity.
     */
    object AppLifecycleTracker : DefaultLifecycleObserver {

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // Reads the flag later on the main handler; runCatching swallows any exception the
            // read throws.
            MainHandler.getInstance().post {
                runCatching {
                    PSFlag.EnableFullCheck.enabledPs
                }
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            // 从栈顶开始找第一个开启了解锁的页面
            val activity = ActivityStack.activities.lastOrNull {
                (it as? BaseAppActivity<*, *, *>)?.privateUnlockComponent?.unlockCondition?.isUnlockEnabled() == true
            }
            (activity as? BaseAppActivity<*, *, *>)?.privateUnlockComponent?.showUnlockFragment(activity as FragmentActivity)
            // Set even when no activity matched, so the next onStart of an enabled activity still
            // shows the lock.
            pendingRefresh = true
        }
    }

    companion object {

        // 是否需要在下一次 onStart 时显示锁屏
        var pendingRefresh = false
        /**
         * Wires a component to an activity; the fragment, receiver and overlay behaviour all
         * depend on this call.
         */
        @JvmStatic
        fun attach(
            component: PrivateUnlockComponent,
            activity: FragmentActivity,
            unlockCondition : UnlockCondition,
            lockCondition : LockCondition
        ){
            val unlockReceiver = component.UnlockReceiver(activity, unlockCondition)
            component.unlockCondition = unlockCondition
            component.lockCondition = lockCondition
            // Both checkers are lambdas, so each call reads the current condition and fragment
            // state rather than a snapshot.
            component.privatePageChecker = PrivatePageChecker { unlockCondition.isUnlockEnabled() }
            component.verifyPageChecker = VerifyPageChecker { component.hasUnlockFragment(activity) }
            (activity as? BaseAppActivity<*, *, *>)?.privateUnlockComponent = component
            component.removeHelper = component.UnlockRunner(activity)

            // Local to this attach call, it keeps onResume from registering twice and onPause from
            // unregistering a receiver that is not registered, which would throw
            // IllegalArgumentException.
            var receiverRegistered = false

            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                    // Disabled screens clear the flag so a pending lock does not carry over to
                    // them.
                    if (unlockCondition.isUnlockEnabled() != true) { pendingRefresh = false
                        return }

                    if (pendingRefresh) {
                        component.showUnlockFragment(activity)
                    }
                    // One use only: for example, tracker onStop sets it true, the next enabled
                    // onStart shows the fragment once, and it is false again.
                    pendingRefresh = false

                    // 进入 MediumPreviewActivity 时，从上一个 Activity 接管锁屏
                    if (activity is MediumPreviewActivity) {
                        CommonHelper.decode("","")
                        Objects.toString(activity)

                        // indexOfFirst returns -1 when none is found; an index of 0 has no
                        // activity below it, so both cases stop.
                        val index = ActivityStack.activities.indexOfFirst { it is MediumPreviewActivity }
                        if (index < 1) return
                        val previousActivity = ActivityStack.activities.getOrNull(index - 1)

                        if (previousActivity == null || previousActivity !is BaseAppActivity<*, *, *>) return
                        val comp = previousActivity.privateUnlockComponent ?: return
                        CommonHelper.decode("", ""
                          )
                        comp.hasUnlockFragment(previousActivity as FragmentActivity)
                        previousActivity.toString()
                        // Moves the lock: it is taken off the previous activity and shown on this
                        // one.
                        if (comp.hasUnlockFragment(previousActivity)) {
                            // 移除旧锁屏
                            comp.removeUnlockFragment(previousActivity)
                            // 当前 Activity 上显示锁屏
                            activity.privateUnlockComponent?.showUnlockFragment(activity)
                            // attach set this activity's privateUnlockComponent to component, so
                            // this is the fragment that showUnlockFragment just stored.
                            val fragment = component.unlockFragment
                            // When the fragment resumes, it shows its ad and then asks
                            // InterstitialAdManager for an interstitial on this activity.
                            fragment?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                                override fun onResume(owner: LifecycleOwner) {
                                    super.onResume(owner)
                                    fragment.showAd()
                                    InterstitialAdManager.showInterstitial(activity, CommonHelper.decode("", ""))
                                }
                            })
                        }
                    } else {
                        // 普通 Activity：锁屏页面 resume 时显示插屏
                        val fragment = component.unlockFragment
                        // Adds the resume hook to whatever fragment this component currently
                        // references; if none is referenced, nothing is hooked.
                        fragment?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                            override fun onResume(owner: LifecycleOwner) {
                                super.onResume(owner)
                                fragment.showAd()
                                InterstitialAdManager.showInterstitial(activity, CommonHelper.decode("", ""))
                            }
                        })
                    }
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    // Registration happens only when unlock is enabled and the receiver is not
                    // already registered.
                    if (unlockCondition.isUnlockEnabled() != true) return
                    if (receiverRegistered) return
                    val intentFilter = IntentFilter(CommonHelper.decode("", "")
                    )
                    // RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to this
                    // receiver.
                    ContextCompat.registerReceiver(
                        activity,
                        unlockReceiver,
                        intentFilter,
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                    receiverRegistered = true
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    if (unlockCondition.isUnlockEnabled() != true) return
                    if (!receiverRegistered) return
                    activity.unregisterReceiver(unlockReceiver)
                    receiverRegistered = false
                }
            })


            (activity.window.decorView as? ViewGroup)?.findViewById<ViewGroup>(android.R.id.content)
                ?.let { // 确保 content 容器存在
                    // The overlay is created once per content container and then found again by
                    // unlock_view_id; it is black at 85% opacity and hidden until a lock shows it.
                    if (it.findViewById<View>(R.id.unlock_view_id) == null) {
                        val overlay = View(activity).apply {
                            setBackgroundColor(Color.BLACK)
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            id = R.id.unlock_view_id
                            alpha = 0.85f
                            visibility = View.INVISIBLE   // ✅ 初始不可见
                        }
                        it.addView(overlay)          // ✅ 把蒙层加到 content 容器里
                    }
                }
        }



        /**
         * If the activity's component is enabled and a lock fragment is present, the callback is
         * stored, replacing any earlier one, until runUnlock; otherwise it runs at once, for
         * example on an activity that attach never wired.
         */
        @JvmStatic
        fun requestUnlock(activity: FragmentActivity, callback: UnlockCallback) {
            val component = (activity as? BaseAppActivity<*, *, *>)?.privateUnlockComponent
            if (component?.unlockCondition?.isUnlockEnabled() == true &&
                component.unlockCondition?.isUnlockEnabled() == true &&
                component.hasUnlockFragment(activity)) {
                // 锁屏已显示：解锁后再回调
                component.unlockCallback = callback
                return
            }
            callback.onResult()
        }

        /**
         * Returns the overlay created by attach, or null if this activity has none.
         */
        fun FragmentActivity.findUnlockOverlay(): View? {
            val decor = window.decorView as? ViewGroup
            val content = decor?.findViewById<ViewGroup>(android.R.id.content)
            return content?.findViewById(R.id.unlock_view_id)
        }
    }
    /**
     * Set by attach to an UnlockRunner for that activity.
     */
    var removeHelper : UnlockRunner? = null

}
