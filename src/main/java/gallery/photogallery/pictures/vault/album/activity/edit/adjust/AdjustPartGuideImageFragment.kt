/*
 * Shows one guide page and keeps its image drawable animating while the fragment is visible. All
 * timing runs on a main-looper handler. onResume restarts the animation and starts a 5000 ms check
 * that restarts a stopped drawable; onPause stops both the drawable and the check. onDestroyView
 * removes every pending callback, clears the Glide request and drops the binding. setGuideVisible
 * schedules a deferred restart 50 ms after the page becomes visible.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import animation.AnimatedDrawable
import com.bumptech.glide.Glide
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.FragmentAdjustPartGuideImageBinding
import logging.Logger

class AdjustPartGuideImageFragment : Fragment() {
    companion object {
        @JvmField
        val ARG_INDEX: String = CommonHelper.decodeString("", "")
    }

    @JvmField
    var binding: FragmentAdjustPartGuideImageBinding? = null
    /**
     * Read from the arguments under ARG_INDEX; it stays 0 when there are no arguments.
     */
    var index: Int = 0
    @JvmField
    var guideVisible: Boolean = false
    val handler = Handler(Looper.getMainLooper())
    /**
     * Pending restart posted by setGuideVisible, kept so that a newer post, a hide or
     * onDestroyView can cancel it.
     */
    private var restartTask: DeferredRunnable? = null
    /**
     * Used when the image view has no drawable; volatile makes a write from any thread visible to
     * the handler's reads.
     */
    @field:Volatile var fallbackDrawable: Drawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            index = it.getInt(ARG_INDEX, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdjustPartGuideImageBinding.inflate(inflater, container, false)

        // binding was set just above, so the assertion holds here; binding stays non-null until
        // onDestroyView.
        return binding!!.rootView
    }


    private val checkRunnable = object : Runnable {
        override fun run() {
            // Returns without reposting, so the periodic check ends once the fragment is detached
            // or its view is gone.
            if (!isAdded || binding == null) return
            if (isAdded) {
                binding?.let { b ->
                    // Prefer the view's drawable, falling back to the cached reference
                    val drawable = b.tvAdjustPart.drawable ?: fallbackDrawable
                    if (drawable != null) {
                        // Drawables that are not animated need no restart
                        val isRunning = when (drawable) {
                            is AnimatedDrawable -> drawable.isRunning
                            is Animatable -> drawable.isRunning
                            else -> true
                        }
                        if (!isRunning) ensureAnimating()
                    }
                }
            }
            // Reposts itself, giving one check every 5000 ms until a callback removal or the early
            // return stops it.
            handler.postDelayed(this, 5000)
        }
    }


    fun ensureAnimating() {
        val b = binding ?: return
        // Returns quietly when there is no binding or no drawable from either source.
        val drawable = b.tvAdjustPart.drawable ?: fallbackDrawable ?: return
        // An AnimatedDrawable restarts from its first frame even if it is running; other
        // Animatable drawables only start when stopped; anything else is left as is.
        when (drawable) {
            is AnimatedDrawable -> {
                // From the first frame again
                drawable.startFromFirstFrame()
            }

            is Animatable -> {
                if (!drawable.isRunning) {
                    drawable.start()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the start runs after the current view setup pass.
        view.post {
            ensureAnimating()
        }
    }

    override fun onResume() {
        super.onResume()
        // Asserts non-null, which holds because binding is cleared only in onDestroyView.
        val b = binding!!
        // Restart the animation once the image view has handled its queued work
        b.tvAdjustPart.post {
            // Only restart the animation while the fragment is attached
            if (!isAdded) return@post
            restartAnimation()
        }
        // Start periodic checks that restart the animation when it has stopped
        handler.removeCallbacks(checkRunnable)
        handler.postDelayed(checkRunnable, 5000)
    }

    override fun onPause() {
        super.onPause()
        // Stop the animation while the fragment is paused
        val b = binding
        if (b != null) {
            // Unlike the other paths, the cached fallback wins over the view's drawable here;
            // reading the view is guarded, so a failure just skips the stop.
            val drawable = fallbackDrawable ?: try { b.tvAdjustPart.drawable } catch (_: Exception) { null }
            if (drawable != null) {
                try {
                    when (drawable) {
                        is AnimatedDrawable -> if (drawable.isRunning) drawable.stop()
                        is Animatable -> if (drawable.isRunning) drawable.stop()
                    }
                } catch (_: Exception) {
                    // ignore
                }
            }
        }
        // Ends the periodic check; the restart posted to the image view in onResume still checks
        // isAdded before running.
        handler.removeCallbacks(checkRunnable)
    }

    override fun onDestroyView() {
        // The specific removals come before removeCallbacksAndMessages(null), which also drops
        // anything else posted to this handler.
        handler.removeCallbacks(checkRunnable)
        restartTask?.let { handler.removeCallbacks(it) }
        restartTask = null
        handler.removeCallbacksAndMessages(null)
        // Only clear Glide while the activity is neither destroyed nor finishing
        try {
            activity?.takeIf { it.isDestroyed.not() && it.isFinishing.not() }?.let {
                binding?.let { b -> Glide.with(it).clear(b.tvAdjustPart) }
            }
        } catch (e: Exception) {
            // A failed clear is only logged, so teardown still clears fallbackDrawable and
            // binding.
            Logger.debug("AdjustPartGuideImageFrag onDestroyView: Glide clear failed, " + e)
        }
        fallbackDrawable = null
        // After this, restartAnimation without an argument returns early, because its binding
        // access throws and the exception is caught.
        binding = null
        super.onDestroyView()
    }

    fun setGuideVisible(visible: Boolean) {
        // Repeated calls with the same value do nothing, so no restart is rescheduled while the
        // guide is already visible.
        if (guideVisible == visible) return
        guideVisible = visible
        // Without a view, only the flag is stored and nothing is posted.
        if (binding != null && isAdded) {
            if (visible) {
                restartTask?.let { handler.removeCallbacks(it) }
                // Any earlier pending restart is removed first, so rapid toggles leave at most one
                // task queued.
                restartTask = DeferredRunnable(this, 1)
                handler.postDelayed(restartTask!!, 50)
            } else {
                restartTask?.let { handler.removeCallbacks(it) }
                restartTask = null
            }
        }
    }


    /**
     * Unlike ensureAnimating, this stops the drawable first and restarts it even when it is
     * running. knownDrawable skips the lookup; lookup failures return silently and restart
     * failures are logged.
     */
    fun restartAnimation(knownDrawable: Drawable? = null) {
        val drawable = knownDrawable
            ?: try { binding!!.tvAdjustPart.drawable ?: fallbackDrawable } catch (_: Exception) { null }
            ?: return
        try {
            when (drawable) {
                is AnimatedDrawable -> {
                    drawable.stop()
                    drawable.startFromFirstFrame()
                }

                is Animatable -> {
                    drawable.stop()
                    drawable.start()
                }
            }
        } catch (e: Exception) {
            Logger.debug("AdjustPartGuideImageFrag forceRestartAnimationInternal: exception during restart, " + e)
        }
    }
}
