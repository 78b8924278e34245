/*
 * Acts as a two-argument callback whose branch is chosen by kind, with target holding the screen
 * object that branch works on. Kinds 0, 4, 5 and the fallback each set up an ItemAdapter for one
 * model class. They reserve a fresh view type, register a holder factory for the class and map the
 * view type to a binding class. Then they attach bind, create, check or click callbacks. Kind 1
 * fits a view onto a rectangle, kind 2 refreshes a blur card stroke, kind 3 handles a palette
 * dialog result and kind 6 forwards line angle values; every branch returns UnitValue.
 */
package app.sticker.overlay

import app.binding.BindingDispatcher
import app.click.ViewHolderFactoryAlt
import app.click.ViewIdFactory
import app.color.ColorModel
import app.dispatch9.ActionDispatcher
import app.dispatch9.MultiInvokeFunction2
import app.media.query.MediaQueryCallback
import app.media.query.SwitchInvoker
import base.UnitValue
import com.lanbetec.photoeditor.view.BlurPartScaleImageView
import editor.state.FitAction
import kotlin.Function2 as BinaryFunction
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.IntResultFunction
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.PageType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgBlurFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgBlurItem
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgColorFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternClickAction
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternItem
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchHelper
import gallery.photogallery.pictures.vault.album.activity.splash.SelectLanguageActivity
import gallery.photogallery.pictures.vault.album.databinding.EditorItemRetouchBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemBgBlurBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemBgPatternBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemSelectLanguageBinding
import me.selnotec.imaging.ImageEditorConfig
import me.selnotec.imaging.databinding.ItemColorBinding
import me.selnotec.imaging.dialog.PaletteDialog
import me.selnotec.imaging.fragment.ArrayFragment
import me.selnotec.imaging.view.ColorView
import adapter.ItemAdapter
import language.LanguageItem
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Modifier

/**
 * kind is fixed at construction, so one instance always runs the same branch, and a target of the
 * wrong type for that branch fails with ClassCastException at its first cast.
 */
class ActionHandler(val target: Any, val kind: Int) : BinaryFunction<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val adapter = p1 as ItemAdapter
                val it = p2 as RecyclerView
                // View.generateViewId gives an id unique among its own results in the process, and
                // it serves here as the adapter view type so it does not clash with types from
                // other setups.
                val viewType = View.generateViewId()
                // Interface model classes are registered through addInterfaceType, while concrete
                // ones go straight into typePool keyed by the class.
                if (Modifier.isInterface(ColorModel::class.java.getModifiers())) {
                    adapter.addInterfaceType(ColorModel::class.java, ConstantAction(viewType, 0))
                } else {
                    adapter.typePool.put(
                        ColorModel::class.java,
                        ViewHolderFactoryAlt(viewType, 1)
                    )
                }
                // Must use the same viewType as the factory above, so that holders of this type
                // inflate ItemColorBinding.
                adapter.bindingClasses[viewType] = ItemColorBinding::class.java
                adapter.onBind = MediaQueryCallback(19)
                // Check-state changes go to SelectionHandler kind 0, which updates the ColorModel
                // and passes selected colors to the ColorView.
                adapter.onChecked = SelectionHandler(adapter, target as ColorView)
                // Clicks on the child view with this id go to PairAction kind 0, which calls
                // ColorView.onItemClick with this adapter and the clicked holder.
                adapter.onClick(
                    intArrayOf(2131362834),
                    PairAction(0, target, adapter)
                )
                return UnitValue
            }

            1 -> {
                val pViewHolderView = p1 as View
                val pRectRect = p2 as RectF
                // Scales the view so its measured size matches the rect: for example, a 200 px
                // wide view and a 100 px wide rect give scaleX 0.5. The view must already be
                // measured, because a zero measured size makes the division yield infinity or NaN.
                pViewHolderView.setScaleX(pRectRect.width() / pViewHolderView.getMeasuredWidth())
                pViewHolderView.setScaleY(pRectRect.height() / pViewHolderView.getMeasuredHeight())
                // Translation is the offset between the rect's center and the center of the
                // target's originRect. For example, centers at 150 and 100 give translationX 50.
                pViewHolderView.setTranslationX(pRectRect.centerX() - (target as BlurPartScaleImageView).originRect.centerX())
                pViewHolderView.setTranslationY(pRectRect.centerY() - target.originRect.centerY())
                return UnitValue
            }

            2 -> {
                val holder = p1 as ItemAdapter.BindingHolder
                // Acts only when the payload equals this holder's own item key, so every other
                // holder ignores the update.
                if (p2 == holder.itemKey()) {
                    val item = holder.model() as BgBlurItem
                    val binding = holder.binding() as ItemBgBlurBinding
                    (target as BgBlurFragment).setCardStroke(
                        binding.blurCard,
                        item.isSelected
                    )
                }
                return UnitValue
            }

            3 -> {
                val color = p1 as Int
                val status = p2 as PaletteDialog.Status
                // CANCEL reports no color, and CHANGE reports a live but unconfirmed color. Any
                // other status applies the color to the fragment's color view and confirms it.
                if (status === PaletteDialog.Status.CANCEL) {
                    (target as BgColorFragment).onPaletteResult(false, null)
                    return UnitValue
                }
                return if (status === PaletteDialog.Status.CHANGE) {
                    (target as BgColorFragment).onPaletteResult(false, color)
                    UnitValue
                } else {
                    (target as BgColorFragment).binding.colorView
                        .applyColor(color)
                    // The BgApplyType event is posted only on the BG_COLOR page, so on other pages
                    // the color is applied without switching the fit background type.
                    if ((target as BgColorFragment).pageType == PageType.BG_COLOR) {
                        (target as BgColorFragment).viewModel
                            .postEvent(FitAction.BgApplyType(FitBgType.COLOR))
                    }
                    (target as BgColorFragment).onPaletteResult(true, color)
                    UnitValue
                }
            }

            4 -> {
                val adapter = p1 as ItemAdapter
                val viewType = View.generateViewId()
                if (Modifier.isInterface(BgPatternItem::class.java.getModifiers())) {
                    adapter.addInterfaceType(
                        BgPatternItem::class.java,
                        ViewHolderFactoryAlt(viewType, 7)
                    )
                } else {
                    adapter.typePool.put(
                        BgPatternItem::class.java,
                        ViewIdFactory(viewType, 6)
                    )
                }
                adapter.bindingClasses[viewType] = ItemBgPatternBinding::class.java
                // Binding goes to the fragment through BindingDispatcher kind 17, and taps on the
                // pattern thumbnail go to BgPatternClickAction.
                adapter.onBind = BindingDispatcher(target as BgPatternFragment, 17)
                adapter.onClick(
                    intArrayOf(R.id.iv_pattern_thumb),
                    BgPatternClickAction(target, 0)
                )
                return UnitValue
            }

            5 -> {
                val adapter = p1 as ItemAdapter
                val viewType = View.generateViewId()
                if (Modifier.isInterface(RetouchHelper.RetouchItem::class.java.getModifiers())) {
                    adapter.addInterfaceType(
                        RetouchHelper.RetouchItem::class.java,
                        ConstantAction(viewType, 6)
                    )
                } else {
                    adapter.typePool.put(
                        RetouchHelper.RetouchItem::class.java,
                        ViewHolderFactoryAlt(viewType, 9)
                    )
                }
                adapter.bindingClasses[viewType] = EditorItemRetouchBinding::class.java
                // Both holder creation and binding are delegated to the RetouchHelper target,
                // through two separate dispatcher objects.
                adapter.onCreate = MultiInvokeFunction2(target as RetouchHelper, 6)
                adapter.onBind = ActionDispatcher(target, 10)
                return UnitValue
            }

            6 -> {
                val degrees = p1 as Float
                val finished = p2 as Boolean
                // When the gesture has finished and the fragment is flagged fifthDirty, the flag
                // is cleared before tracking, so the event is logged once per flagged edit. In
                // both paths the angle and the finished flag are pushed to lineParams.
                return if (finished && (target as ArrayFragment).fifthDirty) {
                    target.fifthDirty = false
                    ImageEditorConfig.ImageEventTracker.track("edit_array__edit_array_line")
                    target.viewModel.lineParams.setValue(Pair(degrees, finished))
                    UnitValue
                } else {
                    target as ArrayFragment
                    target.viewModel.lineParams.setValue(Pair(degrees, finished))
                    UnitValue
                }
            }

            else -> {
                val adapter = p1 as ItemAdapter
                val it = p2 as RecyclerView
                val viewType = View.generateViewId()
                if (Modifier.isInterface(LanguageItem::class.java.getModifiers())) {
                    adapter.addInterfaceType(
                        LanguageItem::class.java,
                        ViewIdFactory(viewType, 12)
                    )
                } else {
                    adapter.typePool.put(
                        LanguageItem::class.java,
                        IntResultFunction(viewType, 10)
                    )
                }
                adapter.bindingClasses[viewType] = ItemSelectLanguageBinding::class.java
                // Language rows are bound by SwitchInvoker kind 14, which holds both the activity
                // and this adapter.
                adapter.onBind = SwitchInvoker(
                    14,
                    target as SelectLanguageActivity,
                    adapter
                )
                return UnitValue
            }
        }
    }
}
