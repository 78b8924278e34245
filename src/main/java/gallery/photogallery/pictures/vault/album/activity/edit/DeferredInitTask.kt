/*
 * Runs one of five deferred actions, chosen by branch, against a receiver whose type depends on
 * that branch. Branch 0 sets up a LookupInitHelper's filter list, 1 inflates the adjust panel, 2
 * builds a CropAnimUseCase from a CropUseCase, 3 updates a FitHelper, and any other value inflates
 * the collage guide. The receiver is cast without a check, so a branch paired with the wrong
 * receiver type throws ClassCastException. Each branch returns what it created, or Unit for branch
 * 3.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.dispatch9.SupplierFactory

import android.view.View

import app.click.ViewHolderFactoryAlt
import app.click.ViewIdFactory

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil

import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.CollageGuideBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemLookupBinding
import gallery.photogallery.pictures.vault.album.utils.setGone

import app.dispatch5.ModuleProvider
import helpers.getLifecycleScope

import draleza.setHoverLinearLayout

import java.lang.reflect.Modifier

class DeferredInitTask(@JvmField val receiver: Any, @JvmField val branch: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (branch != 0) {
            if (branch == 1) {
                return EditorAdjustPanelBinding.inflate((receiver as AddImageRVHelper).activity.layoutInflater)
            }
            if (branch == 2) {
                val helper = receiver as CropUseCase
                return CropAnimUseCase(
                    helper.editorBinding,
                    helper.binding,
                    SupplierFactory(16),
                    ModuleProvider(28)
                )
            }
            // Any branch other than 0 to 3 falls through to here; for example, 4 or -1 both
            // inflate the collage guide.
            if (branch != 3) {
                return CollageGuideBinding.inflate((receiver as GuideViewHelper).activity.layoutInflater)
            }
            val fitHelper = receiver as FitHelper
            // The count is raised before the blur is shown and both action-bar buttons are
            // re-enabled.
            fitHelper.visibleCount++
            fitHelper.setBlurVisible(true)
            val fitBinding = fitHelper.binding
            fitBinding.actionBar.startButton.isEnabled = true
            fitBinding.actionBar.endButton.isEnabled = true
            return Unit
        }
        // Branch 0: configures the progress view, the list and the touch view, then returns the
        // adapter.
        val initH = receiver as LookupInitHelper
        val binding = initH.binding
        val context = binding.root.context
        val progressView = initH.progressView
        // Fixed at 100 on a 0–100 range, with the same colour at all three gradient stops.
        progressView.setProgress(100)
        progressView.setRange(0, 100)
        progressView.setGradientColors(
            CompatUtil.getColor2(2131100041),
            CompatUtil.getColor2(2131100041),
            CompatUtil.getColor2(2131100041)
        )
        progressView.setOnProgressChangedListener(LookupProgressListener(initH))
        
        val rv = binding.recyclerView
        rv.setHorizontalFadingEdgeEnabled(true)
        // Fades 86 dp at both horizontal edges of the list.
        rv.setFadingEdgeLength(DimensionUtil.dpToPx(86f).toInt())
        rv.m(StartPaddingDecoration(context))
        
        CommonHelper.decodeString("", "")
        rv.setHoverLinearLayout(30)
        
        val res = binding.root.context.resources
        val padding = res.getDimensionPixelSize(2131165634)
        val imageSize = res.getDimensionPixelSize(2131165609)
        val itemRegister = initH.ItemAdapter(binding.root.context, imageSize, padding)
        // A fresh id serves as the key linking the item type to its binding class. The typeLayouts
        // entry and the bindingClasses entry must share it, or LookupFilterState rows would not
        // resolve to EditorItemLookupBinding.
        val itemLayoutRes = View.generateViewId()
        
        // Register the filter item type under the generated view id
        if (Modifier.isInterface(LookupFilterState::class.java.getModifiers())) {
            itemRegister.addInterfaceType(LookupFilterState::class.java, ViewHolderFactoryAlt(itemLayoutRes, 5))
        } else {
            // LookupFilterState is a class, not an interface, so this typeLayouts entry is the
            // registration that takes effect.
            itemRegister.typeLayouts.put(LookupFilterState::class.java, ViewIdFactory(itemLayoutRes, 3))
        }
        
        itemRegister.bindingClasses.put(itemLayoutRes, EditorItemLookupBinding::class.java)
        
        rv.setAdapter(itemRegister)
        val helper = TouchLaunchListener(initH, 1)
        initH.touchView.setOnTouchListener(helper)
        CommonHelper.decodeString("", "")
        // The bottom panel's action layout stays gone while the filter list is shown.
        binding.bottomPanel.actionLayout.setGone()
        
        // If the context yields no lifecycle scope, the follow-up initialisation in
        // LookupInitHelperInitInternal is skipped, but the adapter is still returned.
        binding.root.context.getLifecycleScope()?.let { scope ->
            kotlinx.coroutines.E_2.f(scope, null, null, LookupInitHelperInitInternal(initH, null), 3)
        }
        return itemRegister
    }
}
