/*
 * Shows the purchase success screen: it inflates the binding, loads the success image through
 * Glide, and closes the activity when textView2 is tapped. An enabled callback with an empty body
 * swallows back presses sent to the AndroidX back dispatcher. On API 33 and up, a platform back
 * callback is also registered.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.ActivitySubscriptionSuccessBinding

/** The purchase success screen as OPPO devices get it; it works like SubscriptionSuccessActivity. */
class SubscriptionSuccessForOppoActivity : AppCompatActivity() {

    lateinit var binding: ActivitySubscriptionSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscriptionSuccessBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // Glide decodes the drawable off the main thread and hands it to a target built with this
        // activity, rather than loading it into a view directly.
        Glide.with(this).load(R.drawable.subscription_success).into(SuccessForOppoImageTarget(this))
        binding.textView2.setOnClickListener { finish() }
        if (Build.VERSION.SDK_INT >= 33) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, SubscriptionSuccessOppoBackCallback()
            )
        }
        // This callback is enabled from the start and bound to this activity's lifecycle; its
        // empty handler consumes the back press, so the text tap's finish() is the way out.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            // Starts the screen from the caller's activity with a plain explicit intent that
            // carries no extras or flags.
            activity.startActivity(Intent(activity, SubscriptionSuccessForOppoActivity::class.java))
        }
    }
}
