/*
 * Turns each PhotoStyle change into work on FitHelper. Depending on the style, it loads a bitmap
 * through the view model, applies a bitmap directly, or applies an EditEffect for the background,
 * border, ratio or size. Each branch appends entries to helper.historyLog before acting, except
 * Size when imageSize is -1. Bitmap loads first increment helper.updateCount and pass the new
 * value to loadBitmap. When no colour or pattern path is given, it falls back to
 * helper.currentModel, then helper.cachedBitmap. A null value or an unmatched style does nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.graphics.BitmapFactory
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer
import editor.state.EditEffect
import editor.state.PhotoStyle
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class FitResultObserver(private val helper: FitHelper) : Observer<PhotoStyle?> {
    override fun onChanged(value: PhotoStyle?) {
        when (value) {
            is PhotoStyle.Blur -> {
                helper.historyLog.add(CommonHelper.decodeString("", ""))
                helper.historyLog.add(CommonHelper.decodeString("", ""))
                // A ready bitmap takes priority and returns early. Otherwise a non-null path is
                // loaded. If both are null, only the history entries are added.
                if (value.bitmap != null) {
                    helper.applyBitmap(value.bitmap, value.isFitSrc)
                    return
                }
                if (value.path != null) {
                    // Increments before the call, so each request carries a new number. For
                    // example, a count of 3 becomes 4 and loadBitmap receives 4.
                    helper.updateCount++
                    helper.viewModel.loadBitmap(helper.activity, value.path, helper.updateCount, true, true)
                }
            }

            is PhotoStyle.Color -> {
                helper.historyLog.add(CommonHelper.decodeString("", ""))
                helper.historyLog.add(CommonHelper.decodeString("", ""))
                // A null colour restores the current effect model, or else the cached bitmap. If
                // neither exists, nothing is applied.
                if (value.color == null) {
                    if (helper.currentModel != null) {
                        helper.applyEffect(helper.currentModel!!, true)
                    } else if (helper.cachedBitmap != null) {
                        helper.applyBitmap(helper.cachedBitmap!!, true)
                    }
                } else {
                    // -1000000 marks the tiled pattern instead of a solid colour.
                    val drawable = if (value.color == -1000000) {
                        val patternBitmap = BitmapFactory.decodeResource(
                            helper.activity.resources, R.drawable.bg_back
                        )
                        // The !! throws if the resource cannot be decoded into a bitmap.
                        helper.toDrawable(patternBitmap!!).apply {
                            setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                        }
                    } else {
                        ColorDrawable(value.color).apply {
                            // 1.0f * 255 gives 255, so the colour drawable is fully opaque.
                            alpha = (1.0f * 255).toInt()
                        }
                    }
                    helper.applyEffect(EditEffect.BgDrawable(drawable), value.apply)
                }
            }

            is PhotoStyle.Gradient -> {
                helper.historyLog.add(CommonHelper.decodeString("", ""))
                helper.historyLog.add(CommonHelper.decodeString("", ""))
                // Skipped when the drawable lookup returns null. Otherwise the drawable is turned
                // into a bitmap, wrapped again, and always applied with apply set to true.
                ResourcesCompat.getDrawable(helper.activity.resources, value.drawableId, null)?.let {
                    val blurDrawable = helper.toDrawable(it.toBitmap())
                    helper.applyEffect(EditEffect.BgDrawable(blurDrawable, false), true)
                }
            }

            is PhotoStyle.Pattern -> {
                helper.historyLog.add(CommonHelper.decodeString("", ""))
                helper.historyLog.add(CommonHelper.decodeString("", ""))
                val url = value.path
                // isNullOrEmpty sends both a null path and an empty path to the fallback branch.
                if (!url.isNullOrEmpty()) {
                    helper.updateCount++
                    helper.viewModel.loadBitmap(helper.activity, url, helper.updateCount, false, value.apply)
                } else {
                    if (helper.currentModel != null) {
                        helper.applyEffect(helper.currentModel!!, true)
                    } else if (helper.cachedBitmap != null) {
                        helper.applyBitmap(helper.cachedBitmap!!, true)
                    }
                }
            }

            is PhotoStyle.Border -> {
                helper.historyLog.add(CommonHelper.decodeString("", ""))
                // With no colour, the last colour model is reapplied if there is one; otherwise a
                // border of colour 0 and thickness 0 is applied.
                if (value.color == null) {
                    if (helper.lastColorModel != null) {
                        helper.applyEffect(helper.lastColorModel!!, true)
                    } else {
                        helper.applyEffect(EditEffect.ImgBorder(0, 0), true)
                    }
                } else {
                    helper.applyEffect(
                        EditEffect.ImgBorder(value.color, value.thickness),
                        value.apply
                    )
                }
            }

            is PhotoStyle.Ratio -> {
                helper.historyLog.add(CommonHelper.decodeString("", ""))
                helper.applyEffect(EditEffect.ImgRatio(value.ratio), true)
            }

            is PhotoStyle.Size -> {
                // An imageSize of -1 skips the branch entirely, including the history entry.
                if (value.imageSize != -1) {
                    helper.historyLog.add(CommonHelper.decodeString("", ""))
                    helper.applyEffect(EditEffect.ImgSize(value.imageSize), true)
                }
            }

            else -> {}
        }
    }
}
