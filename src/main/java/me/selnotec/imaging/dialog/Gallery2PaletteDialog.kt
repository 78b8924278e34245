/*
 * Bottom-sheet colour palette that reports colours to callback along with a PaletteDialog.Status.
 * Construction first sets the picker's start colour and listener. It then picks the palette from
 * customColors or StoryUtils.buildColorPalette and trims it to 42 or 39 entries, possibly taking
 * the first entry as the theme colour. Finally it decides which colour shows as checked, based on
 * selectedIndex, initialColor and the picker's lastColor. Picks report CHANGE, confirm reports
 * CONFIRM and closes, and cancel or back reports CANCEL; in some of these reports the value
 * -1000000 replaces the colour.
 */
package me.selnotec.imaging.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner

import app.click.TouchDispatcher

import com.ga.editor.basecommon.baseUtil.setNavigationBarsVisible
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils

import app.lifecycle.AppLifecycleTracker

import editor.listeners.EditTouchListener
import editor.listeners.PaletteBackKeyListener

import me.selnotec.imaging.R
import me.selnotec.imaging.databinding.DialogPaletteBinding

import app.color.ColorModel

import picker.ColorChangeListener
import app.ui2.PendingAction

@SuppressLint("ClickableViewAccessibility")
open class Gallery2PaletteDialog constructor(
    context: Context,
    selectedIndex: Int,
    initialColor: Int,
    customColors: List<ColorModel>,
    forceCustomColors: Boolean,
    forceThemeColor: Boolean,
    val callback: (Int, PaletteDialog.Status) -> Unit,
    heightProvider: () -> Int?
) : BaseBottomSheetHideNavigationDialog<DialogPaletteBinding>(context) {
    val hostContext: Context = context
    var selectedColor: Int = initialColor

    init {
        needExpand = true
        // Any negative index is stored on the picker as -1, so -5 becomes -1; the listener below
        // still compares the raw parameter with -1.
        if (selectedIndex > -1) {
            binding.colorPicker.selectColorIndex = selectedIndex
        } else {
            binding.colorPicker.selectColorIndex = -1
        }
        binding.colorPicker.setup(
            if (forceThemeColor) {
                AppLifecycleTracker.currentContext().getColor(R.color.editedColor)
            } else {
                initialColor
            },
            object : ColorChangeListener {
                override fun onColorChanged(color: Int) {
                    selectedColor = color
                    val currentCallback = callback
                    // The colour is replaced by -1000000 only when all four conditions hold: the
                    // colour is -1, the index is exactly -1, the picker has no checked colour and
                    // the palette is not custom. For example, a -1 pick with index 2 passes
                    // through as -1.
                    if (color == -1 && selectedIndex == -1 && !binding.colorPicker.hasCheckedColor() && !forceCustomColors) {
                        currentCallback(-1000000, PaletteDialog.Status.CHANGE)
                        return
                    }
                    currentCallback(color, PaletteDialog.Status.CHANGE)
                }

                override fun onColorConfirmed(color: Int) {
                    selectedColor = color
                    val currentCallback = callback
                    if (color == -1 && selectedIndex == -1 && !binding.colorPicker.hasCheckedColor() && !forceCustomColors) {
                        currentCallback(-1000000, PaletteDialog.Status.CONFIRM)
                        // In both branches CONFIRM is reported before the sheet is dismissed.
                        dismiss()
                        return
                    }
                    currentCallback(color, PaletteDialog.Status.CONFIRM)
                    dismiss()
                }

                override fun onCancel() {
                    val currentCallback = callback
                    // Cancel from the picker always reports -1000000, whereas a back press reports
                    // -1.
                    currentCallback(-1000000, PaletteDialog.Status.CANCEL)
                    dismiss()
                }
            })
        var paletteColors: List<ColorModel> = if (forceCustomColors) {
            ArrayList<ColorModel>().apply {
                // Each entry is copied into a new ColorModel, so toggling checked flags later
                // leaves the caller's customColors untouched.
                customColors.forEach {
                    add(ColorModel(it.color, it.checked))
                }
            }.toMutableList()
        } else {
            StoryUtils.buildColorPalette(this.context)
        }
        var themeColor = ColorModel(R.color.editedColor, false)
        var include = false
        // An empty palette makes paletteColors[0] throw; the catch prints the exception and leaves
        // the list, themeColor and include unchanged.
        try {
            val first = paletteColors[0]
            // At exactly the limit (42 custom, 39 otherwise), with a first colour other than -1,
            // the first entry is dropped and the resolved editedColor appended, so the size stays
            // the same; for example, 39 built-in colours end with the theme colour instead of
            // starting with the old first one.
            if (first.color != -1 && paletteColors.size == if (forceCustomColors) 42 else 39) {
                val list = paletteColors.toMutableList()
                paletteColors = list
                list.removeAt(0)
                list.add(ColorModel(AppLifecycleTracker.currentContext().getColor(R.color.editedColor), false))
            }
            // Above the limit, the first entry becomes themeColor and is removed, so 43 custom
            // colours leave 42. This only happens when the list started above the limit, because
            // the previous step keeps the size at exactly the limit.
            if (paletteColors.size > if (forceCustomColors) 42 else 39) {
                themeColor = paletteColors[0]
                include = true
                val list = paletteColors.toMutableList()
                paletteColors = list
                list.removeAt(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.colorPicker.apply {
            // The outer runCatching guards setting the colours and the inner one guards the check
            // state, so a failure while choosing the checked colour is printed without undoing
            // setColors.
            runCatching {
                this.extraListener?.let {
                    it.setColors(paletteColors)
                }
                this.extraListener?.refresh()
                val extra = this.commonColors
                runCatching {
                    if (include) {
                        // With a taken theme colour and no index, lastColor is checked unless it
                        // equals -1000000, in which case the theme colour is shown unchecked.
                        if (selectedIndex < 0) {
                            val last = this.lastColor
                            if (last == -1000000) {
                                extra.setUnCheckColor(themeColor.color)
                            } else {
                                extra.setCheckColor(last)
                            }
                        } else {
                            extra.setUnCheckColor(themeColor.color)
                        }
                    } else {
                        // Without a taken theme colour, an initialColor that is neither
                        // editedColor nor -1000000 is checked when no index was given; otherwise
                        // lastColor or the entry at selectedIndex is passed to setUnCheckColor.
                        if (initialColor != this.context.getColor(R.color.editedColor) && initialColor != -1000000) {
                            if (selectedIndex < 0) {
                                extra.setCheckColor(initialColor)
                            } else {
                                extra.setUnCheckColor(this.lastColor)
                            }
                        } else {
                            if (selectedIndex < 0) {
                                extra.setUnCheckColor(this.lastColor)
                            } else {
                                // An index past the end of the list throws here and is caught by
                                // the inner runCatching.
                                extra.setUnCheckColor((this.extraListener?.colors as List<ColorModel>)[selectedIndex].color)
                            }
                        }
                    }
                    if (selectedIndex < 0) {
                        this.extraListener!!.notifyDataSetChanged()
                    } else {
                        this.extraListener?.refresh()
                        (this.extraListener!!.colors as List<ColorModel>).apply {
                            forEach {
                                it.checked = false
                            }
                            this[selectedIndex].checked = true
                        }
                        this.extraListener!!.setSelected(selectedIndex, true)
                        this.colorList.post(PendingAction(selectedIndex, 0, this))
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
        binding.contentView.setOnTouchListener(EditTouchListener(this, 0))
        // A null height leaves the inflated layout as it is; otherwise the height in pixels is set
        // and layoutParams is reassigned so the view lays out again.
        heightProvider()?.let {
            binding.contentView.layoutParams = binding.contentView.layoutParams.also { layout ->
                layout.height = it
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        setOnKeyListener(PaletteBackKeyListener(this))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        callback(-1, PaletteDialog.Status.CANCEL)
    }

    override fun onStart() {
        super.onStart()
        window?.attributes?.apply {
            dimAmount = 0f
        }.also {
            window?.attributes = it
        }
        // Each start hides the navigation bars again and rewires touch handling on the title view,
        // if this layout contains it.
        window?.setNavigationBarsVisible(false)
        findViewById<View>(R.id.textStyleTitle)?.apply {
            setOnTouchListener(TouchDispatcher(this@Gallery2PaletteDialog, 4))
        }
    }
}
