/*
 * Cutout panel with two actions, each bound to both an icon and a label: automatic AI cutout and
 * manual cutout. The AI path first inspects the current cut-out. If it has edits, a DeleteDialog
 * asks before they are cleared, and DeleteActionCallback performs the restart on confirm. Both
 * actions use manualStarted and the helper's aiCutoutJob as a guard against starting again while a
 * job is still live.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.FragmentCutoutBinding
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

class CutOutFragment : BaseCutOutFragment() {

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentCutoutBinding.inflate(LayoutInflater.from(context))
    }

    private val deleteDialog by lazy(LazyThreadSafetyMode.NONE) {
        DeleteDialog(requireActivity()).also {
            it.listener = DeleteActionCallback(it, this)
        }
    }

    var manualStarted = false
    var cutOutHelper: CutOutHelper? = null

    fun checkBeforeExit() {
        // Returns early only when a start was already made and the helper has an aiCutoutJob that
        // is not cancelled. A null helper or a null job lets the call go on.
        if (manualStarted && cutOutHelper?.aiCutoutJob?.isCancelled == false)
            return

        logCutout(CommonHelper.decodeString("", ""))
        // This is the cut-out view group, or null when the helper, manager or editor view is
        // missing; in that case the AI cutout starts without asking.
        val typedValue = cutOutHelper?.cutoutManager?.editorView()?.cutOutViewGroup

        if (typedValue != null) {
            val sticker = typedValue.getSelectedStickerOrTheOnlyOne()

            // Ask for confirmation when the cut-out already has edits
            if (typedValue.cutoutBackColor != -1000000 || typedValue.imgView.childCount > 1) {
                deleteDialog.show()
                logCutout(CommonHelper.decodeString("", ""))
                return
            }

            if (sticker != null) {
                val scaleX = sticker.scaleX
                val scaleY = sticker.scaleY
                val rotation = sticker.rotation

                // Any transform counts as an edit: for example, scaleX 1.2 or rotation 15 shows
                // the dialog. All scales at 1 and rotation at 0, with unchanged image data, fall
                // through.
                if ((sticker.imgData.hasChanged()) || sticker.contentChildScaleX != 1.0F || scaleX != 1.0F || scaleY != 1.0F || rotation != 0.0F) {
                    deleteDialog.show()
                    logCutout(CommonHelper.decodeString("", ""))
                    return
                }
            }
        }

        // No edits were found, so it marks a start and replaces the current cut-out with a fresh
        // AI cutout, the same steps that onConfirm runs.
        manualStarted = true
        cutOutHelper?.clearCutOut()
        cutOutHelper?.startAiCutOut(true)
    }

    fun handleManualCutOut() {
        if (manualStarted && cutOutHelper?.aiCutoutJob?.isCancelled == false)
            return

        manualStarted = true
        // Manual setup waits until the fragment is resumed. Since manualStarted is already set, a
        // second tap before then is stopped only if an AI job is still live.
        lifecycleScope.launchWhenResumed {
            cutOutHelper?.initManualCutOut()
        }
    }

    fun setTipVisible(visible: Boolean) {
        val imageView = binding.imageView3
        imageView.setVisibleOrGone(visible)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.rootLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val imageView1 = binding.imageView1
        imageView1.setDebouncedClickListener { checkBeforeExit() }

        val textView1 = binding.textView1
        textView1.setDebouncedClickListener { checkBeforeExit() }

        val imageView2 = binding.imageView2
        imageView2.setDebouncedClickListener { handleManualCutOut() }

        val textView2 = binding.textView2
        textView2.setDebouncedClickListener { handleManualCutOut() }
    }

    // ── Inner classes ──────────────────────────────────────────────────────────

    /** Handles the delete dialog's actions. */
    class DeleteActionCallback(
        private val dialog: DeleteDialog,
        private val fragment: CutOutFragment
    ) : DeleteDialog.ActionCallback {

        /**
         * Set by onBackPressed so that the next onCancel skips re-enabling the helper's controls
         * and clears the flag again.
         */
        private var returnedToEditor = false

        override fun onDismissed() {}

        override fun onCancel() {
            if (returnedToEditor) {
                returnedToEditor = false
                return
            }
            fragment.cutOutHelper?.setControlsEnabled(true)
        }

        override fun onBackPressed() {
            returnedToEditor = true
            dialog.dismiss()
            val string = CommonHelper.decodeString("", "")
            fragment.logCutout(string)
        }

        override fun onConfirm() {
            dialog.dismiss()
            fragment.manualStarted = true
            fragment.cutOutHelper?.clearCutOut()
            fragment.cutOutHelper?.startAiCutOut(true)
            fragment.logCutout(CommonHelper.decodeString("", ""))
        }
    }
}
