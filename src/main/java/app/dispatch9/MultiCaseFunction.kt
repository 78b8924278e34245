/*
 * Acts as a single two-argument function whose behaviour is chosen by the `kind` fixed at
 * construction, with `target` holding the object that branch works on. Each branch casts `p1`,
 * `p2` and `target` to the types it expects, so passing the wrong kind for the call site throws
 * ClassCastException. Kinds 2, 3 and the default branch configure an ItemAdapter for a
 * RecyclerView, kind 1 positions an overlay view, and kind 6 handles a seek change. Those kinds
 * return UnitValue, while kind 4 returns an index/length pair or null and kind 5 returns an Int
 * accumulator.
 */
package app.dispatch9

import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.UnitValue
import app.click.ViewHolderFactoryAlt
import app.click.ViewIdFactory
import com.lanbetec.photo.component.retouch.view.ScaleImageView
import com.lanbetec.photoeditor.view.RetouchStarAminView
import com.google.android.tools.StoryUtil
import kotlin.Function2 as TwoArgFunction
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.IntResultFunction
import gallery.photogallery.pictures.vault.album.activity.edit.TwoArgCallback
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustItemBinder
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustOptionPart
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeRVHelper
import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionBaseFragment
import gallery.photogallery.pictures.vault.album.adapter.ActionCallback
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemSecurityQuestionBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemUnlockResultFolderBinding
import gallery.photogallery.pictures.vault.album.dialog.DialogActionHandler
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultItemData
import java.lang.reflect.Modifier
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import matrix.getScaleX
import matrix.getScaleY
import me.selnotec.imaging.ImageEditorConfig
import me.selnotec.imaging.fragment.ColorFragment
import app.sticker.overlay.ConstantAction
import adapter.ItemAdapter
import app.semaphore.CoroutineFunction3
import threadcontext.ContextHolder
import app.threadcontext.FindElementFunction

/**
 * `target` is the captured receiver for the branch picked by `kind`; its expected type differs per
 * kind, and kinds other than 0–6 fall to the security-question setup.
 */
class MultiCaseFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : TwoArgFunction<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // 0: InMobi internals, reached only inside that SDK.
            0 -> throw UnsupportedOperationException("MultiCaseFunction kind $kind")

            1 -> {
                val rv = p1 as RetouchStarAminView
                val rect = p2 as RectF
                // An unmeasured overlay has zero size, so it is left untouched until layout has
                // run.
                if (rv.measuredWidth == 0 || rv.measuredHeight == 0) {
                    return UnitValue
                }
                val host = target as ScaleImageView
                // Scale is relative to the host's initial scale, e.g. a matrix scale of 2.0 over
                // an init scale of 0.5 gives 4.0; a null matrix counts as 1.0.
                rv.scaleX = (host.currentMatrix?.getScaleX() ?: 1.0f) / host.getInitScale()
                rv.scaleY = (host.currentMatrix?.getScaleY() ?: 1.0f) / host.getInitScale()
                // Translation moves the overlay's centre onto the given rect's centre, measured
                // from the host's layout centre.
                rv.translationX = rect.centerX() - host.layoutRect.centerX()
                rv.translationY = rect.centerY() - host.layoutRect.centerY()
                return UnitValue
            }

            2 -> {
                val configurator = p1 as ItemAdapter
                p2 as RecyclerView
                // The generated id links the item type registration below to its binding class in
                // `bindingClasses`.
                val layoutId = View.generateViewId()
                // Interface item types go through `bindLayout`, and concrete classes are put
                // straight into `typePool`; both use the same layout id.
                if (Modifier.isInterface(AdjustOptionPart::class.java.modifiers)) {
                    configurator.bindLayout(AdjustOptionPart::class.java, TwoArgCallback(layoutId, 2))
                } else {
                    configurator.typePool.put(AdjustOptionPart::class.java, ConstantAction(layoutId, 3))
                }
                configurator.bindingClasses.put(layoutId, EditorItemAdjustBinding::class.java)
                // The callback is set only after the type and binding are registered.
                configurator.callback = AdjustItemBinder(1, target as FixRangeRVHelper, configurator)
                return UnitValue
            }

            3 -> {
                val configurator = p1 as ItemAdapter
                val recyclerView = p2 as RecyclerView
                val logTag = UnlockResultFolderDialog.TAG
                val dialog = target as UnlockResultFolderDialog
                // The dialog keeps a reference to this adapter before it is configured, so later
                // dialog code reaches the same instance.
                dialog.folderAdapter = configurator
                val layoutId = View.generateViewId()
                if (Modifier.isInterface(UnlockResultItemData::class.java.modifiers)) {
                    configurator.bindLayout(UnlockResultItemData::class.java, ViewHolderFactoryAlt(layoutId, 12))
                } else {
                    configurator.typePool.put(UnlockResultItemData::class.java, ViewIdFactory(layoutId, 11))
                }
                configurator.bindingClasses.put(layoutId, ItemUnlockResultFolderBinding::class.java)
                // Payload handling and item actions are both delegated, and the action callback is
                // bound to the dialog.
                configurator.onPayload = FindElementFunction(4)
                configurator.callback = ActionCallback(dialog, 5)
                return UnitValue
            }

            4 -> {
                // Finds the first candidate at or after the offset; yields its index and length.
                val text = p1 as CharSequence
                val offset = p2 as Int
                val candidates = target as List<String>
                // With one candidate, a plain case-sensitive indexOf is used: text "abcab", offset
                // 1, candidate "ab" gives (3, 2).
                if (candidates.size == 1) {
                    val pattern = candidates.single()
                    val index = text.indexOf(pattern, offset, false)
                    return if (index < 0) {
                        null
                    } else {
                        index to pattern.length
                    }
                }
                // A negative offset is clamped to 0; the scan runs to `text.length` inclusive, and
                // at that last index only an empty candidate can match.
                val start = if (offset < 0) 0 else offset
                val range = IntProgression.fromClosedRange(start, text.length, 1)
                // Both branches scan the same way: at each index the first candidate in list order
                // that matches there wins. For example, "abcab" from offset 1 with ["ca", "b"]
                // gives (1, 1).
                if (text is String) {
                    val step = range.step
                    val last = range.last
                    if ((step > 0 && start <= last) || (step < 0 && last <= start)) {
                        var i = start
                        do {
                            val hit = candidates.firstOrNull { it.regionMatches(0, text, i, it.length, false) }
                            if (hit != null) {
                                return i to hit.length
                            }
                            // Breaking on `last` before stepping keeps the loop from running past
                            // the final index.
                            if (i == last) break
                            i += step
                        } while (true)
                    }
                } else {
                    val step = range.step
                    val last = range.last
                    if ((step > 0 && start <= last) || (step < 0 && last <= start)) {
                        var i = start
                        do {
                            val hit = candidates.firstOrNull { it.regionMatches(0, text, i, it.length, false) }
                            if (hit != null) {
                                return i to hit.length
                            }
                            if (i == last) break
                            i += step
                        } while (true)
                    }
                }
                // Null means no candidate occurs at or after the offset.
                return null
            }

            // Folds one context element into a running count: each element that matches the same
            // key in `target` adds one, and any mismatch yields Int.MIN_VALUE.
            5 -> {
                val value = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val expectedParentJob = (target as CoroutineContext).get(key)
                val nextValue: Int
                // Job elements get special treatment, because an emitting coroutine's job may sit
                // below the collector's job.
                if (key === Job) {
                    val collectJob = expectedParentJob as Job?
                    // Walk up through scope coroutines to the job the emission belongs to.
                    var job: Job? = element as Job
                    var emissionParentJob: Job? = null
                    while (job != null) {
                        // The walk stops at the collector's job or at the first job that is not a
                        // ContextHolder, and that job is taken as the emission's parent.
                        if (job === collectJob || job !is ContextHolder) {
                            emissionParentJob = job
                            break
                        }
                        job = job.parentJob
                    }
                    // If the emission did not come from the collecting coroutine's job, an
                    // IllegalStateException is thrown instead of returning a count.
                    if (emissionParentJob !== collectJob) {
                        error("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParentJob, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    // A null collector job with a matching walk adds nothing, so the count grows
                    // only when a real job is present.
                    nextValue = if (collectJob != null) value + 1 else value
                } else {
                    // Non-job elements must be the identical instance found in `target`; otherwise
                    // Int.MIN_VALUE flags the mismatch.
                    nextValue = if (element !== expectedParentJob) Int.MIN_VALUE else value + 1
                }
                return nextValue
            }

            6 -> {
                val progressValue = p1 as Float
                val isSeekComplete = p2 as Boolean
                val fragment = target as ColorFragment
                // The extra work runs only when the seek finishes, not on each intermediate
                // progress value.
                if (isSeekComplete) {
                    // Refreshing and logging happen once per dirty change while the menu is
                    // visible; clearing `clickDirty` stops repeats.
                    if (fragment.menuVisible && fragment.clickDirty) {
                        fragment.refreshType()
                        fragment.clickDirty = false
                        val tracker = ImageEditorConfig.viewFinder
                        ImageEditorConfig.ImageEventTracker.logEvent(
                            "edit_general__edit_thickness",
                            listOf(fragment.getTypeName())
                        )
                    }
                    // Controls are re-enabled whenever a seek completes, even if nothing was
                    // dirty.
                    fragment.setEnabledState(true)
                }
                // Every progress update, intermediate or final, is published together with its
                // completion flag.
                fragment.viewModel.strokeSettings.setValue(Pair(progressValue, isSeekComplete))
                return UnitValue
            }

            else -> {
                val adapter = p1 as ItemAdapter
                p2 as RecyclerView
                // `setup()` runs before the type registration below.
                adapter.setup()
                val layoutId = View.generateViewId()
                // String is a final class, not an interface, so the `typePool` branch is the one
                // taken.
                if (Modifier.isInterface(String::class.java.modifiers)) {
                    adapter.bindLayout(String::class.java, IntResultFunction(layoutId, 9))
                } else {
                    adapter.typePool.put(String::class.java, TwoArgCallback(layoutId, 8))
                }
                adapter.bindingClasses.put(layoutId, ItemSecurityQuestionBinding::class.java)
                adapter.callback = DialogActionHandler(adapter, 9)
                val fragment = target as SecurityQuestionBaseFragment
                // Clicking an item's `cv_item` view marks that position as checked and closes the
                // fragment's dropdown if one is showing.
                adapter.attach(intArrayOf(R.id.cv_item)) { holder, _ ->
                    adapter.setChecked(holder.modelPosition, true)
                    fragment.dropdownPopup?.dismiss()
                }
                // The binding is set last, after the click handler is attached, and it is tied to
                // both the fragment and the adapter.
                adapter.binding = CoroutineFunction3(1, fragment, adapter)
                return UnitValue
            }
        }
    }
}
