package host

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * The activity every screen builds on (BaseActivity, StoryGuideActivity and the plain ad and
 * wake-up screens). Views and helpers cast their context to it to reach the lifecycle.
 */
open class ActivityHost : RxAppCompatActivity() {
    /** Called when an interstitial requested for this screen closes; [target] names the action. */
    open fun onAdClosed(target: String) {}
}
