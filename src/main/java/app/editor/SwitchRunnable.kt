/*
 * Runs one of several small UI, listener or GL actions on a single stored target, chosen by the
 * integer kind given at construction. run() casts target to the type that kind expects, so the
 * pair must match or run throws ClassCastException. Any kind other than 0 to 5 treats target as a
 * TextInputFragment. Kinds 2 to 4 issue GL work, so they only take effect on a thread with a
 * current GL context.
 */
package app.editor

import android.opengl.GLES20
import android.os.RemoteException
import com.ga.editor.basecommon.widget.priview.view.GalleryView
import com.google.android.gms.ads.internal.client.zzfk
import com.google.android.gms.ads.internal.util.client.zzo
import app.filter.RetouchFilter
import jp.co.cyberagent.android.gpuimage.GPUImageV2
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import me.selnotec.imaging.fragment.TextInputFragment
import model.ImageModel
import java.util.ArrayDeque

/**
 * kind selects the branch in run(). The secondary constructor fixes kind at 1 for a zzfk holder.
 */
class SwitchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as GalleryView).requestFocus()
            1 -> {
                // If the listener is absent, nothing happens. A RemoteException from zzc is caught
                // and only zzo.h(5) is called, so this branch does not propagate it.
                val adListener = (target as zzfk).a
                if (adListener != null) {
                    try {
                        adListener.zzc(1)
                    } catch (e: RemoteException) {
                        zzo.h(5)
                    }
                }

            }

            // Each channel is 0 / 255.0f, which is 0f, so this loads (0, 0, 0) into the uniform at
            // warmthLocation. glUniform3f applies to the program currently in use, so the filter's
            // program must be bound when this runs.
            2 -> GLES20.glUniform3f(
                (target as RetouchFilter).warmthLocation,
                (0 / 255.0f),
                (0 / 255.0f),
                (
                        0 / 255.0f
                        )
            )

            3 -> {
                val gpuImage = target as GPUImageRenderer
                // The renderer deletes its texture on the GL thread that owns it.
                gpuImage.deleteImage()
            }

            4 -> {
                val delegateSurface = target as GPUImageV2
                // notify needs the GPUImage's monitor, so it has to stay inside this block or it throws
                // IllegalMonitorStateException.
                synchronized(delegateSurface) {
                    delegateSurface.a()
                    (delegateSurface as java.lang.Object).notify()
                }
            }

            5 -> {
                // The queue is replaced with a new empty ArrayDeque before target runs, so target
                // starts with no pending entries left over from earlier work.
                ImageModel.pendingQueue.set(ArrayDeque())
                (target as Runnable).run()
            }

            else -> {
                // This is the default branch: every kind outside 0..5 lands here.
                val fragment = target as TextInputFragment
                val binding = fragment.viewBinding
                // Focus, touch focus and a visible cursor are set before the input is marked ready.
                run {
                    val textView = binding.stickerEditView.binding.inputView
                    textView.setFocusable(true)
                    textView.setFocusableInTouchMode(true)
                    textView.requestFocus()
                    textView.setCursorVisible(true)
                }
                fragment.markInputReady()
            }
        }
    }

    /**
     * This is a shortcut for kind 1.
     */
    constructor(listenerHolder: zzfk) : this(listenerHolder, 1)
}
