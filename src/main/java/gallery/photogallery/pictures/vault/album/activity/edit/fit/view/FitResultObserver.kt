package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import drawables.PatternDrawable
import editor.state.FitAction
import fitstate.FitBackground
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import imaging.DrawableBitmaps

class FitResultObserver(private val helper: FitHelper) : Observer<FitAction?> {
    override fun onChanged(value: FitAction?) {
        when (value) {
            is FitAction.Image -> {
                helper.eventNames.add(CommonHelper.decodeString("", ""))
                helper.eventNames.add(CommonHelper.decodeString("", ""))
                if (value.bitmap != null) {
                    helper.applyBitmap(value.bitmap, value.commit)
                    return
                }
                if (value.url != null) {
                    helper.resetLoading()
                    ThreadUtils.mainHandler.postDelayed(helper.loadingRunnable, 500)
                    helper.requestId++
                    helper.resourceLoader.load(
                        activity = helper.activity,
                        resourceUrlName = value.url,
                        reqId = helper.requestId,
                        isDrawable = true,
                        isSystem = true
                    )
                }
            }

            is FitAction.Color -> {
                helper.eventNames.add(CommonHelper.decodeString("", ""))
                helper.eventNames.add(CommonHelper.decodeString("", ""))
                if (value.color == null) {
                    if (helper.lastBackground != null) {
                        helper.applyBackground(helper.lastBackground!!, true)
                    } else if (helper.sourceBitmap != null) {
                        helper.applyBitmap(helper.sourceBitmap!!, true)
                    }
                } else {
                    // -1000000 marks the tiled pattern instead of a solid colour.
                    val drawable = if (value.color == -1000000) {
                        PatternDrawable().apply {
                            val patternBitmap = BitmapFactory.decodeResource(
                                helper.activity.resources, R.drawable.bg_back
                            )
                            paint.shader =
                                BitmapShader(patternBitmap!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                        }
                    } else {
                        ColorDrawable(value.color).apply {
                            alpha = (1.0f * 255).toInt()
                        }
                    }
                    helper.applyBackground(FitBackground.DrawableBackground(drawable), value.commit)
                }
            }

            is FitAction.DrawableRes -> {
                helper.eventNames.add(CommonHelper.decodeString("", ""))
                helper.eventNames.add(CommonHelper.decodeString("", ""))
                ResourcesCompat.getDrawable(helper.activity.resources, value.resId, null)?.let {
                    val blurDrawable = helper.toBackgroundDrawable(DrawableBitmaps.toBitmap(it))
                    helper.applyBackground(FitBackground.DrawableBackground(blurDrawable, false), true)
                }
            }

            is FitAction.Texture -> {
                helper.eventNames.add(CommonHelper.decodeString("", ""))
                helper.eventNames.add(CommonHelper.decodeString("", ""))
                val url = value.url
                if (!url.isNullOrEmpty()) {
                    helper.resetLoading()
                    ThreadUtils.mainHandler.postDelayed(helper.loadingRunnable, 500)
                    helper.requestId++
                    helper.resourceLoader.load(
                        activity = helper.activity,
                        resourceUrlName = url,
                        reqId = helper.requestId,
                        isDrawable = false,
                        isSystem = value.isSystem
                    )
                } else {
                    if (helper.lastBackground != null) {
                        helper.applyBackground(helper.lastBackground!!, true)
                    } else if (helper.sourceBitmap != null) {
                        helper.applyBitmap(helper.sourceBitmap!!, true)
                    }
                }
            }

            is FitAction.Border -> {
                helper.eventNames.add(CommonHelper.decodeString("", ""))
                if (value.color == null) {
                    if (helper.lastBorder != null) {
                        helper.applyBackground(helper.lastBorder!!, true)
                    } else {
                        helper.applyBackground(FitBackground.Border(0, 0), true)
                    }
                } else {
                    helper.applyBackground(
                        FitBackground.Border(value.color, value.width),
                        value.commit
                    )
                }
            }

            is FitAction.Shape -> {
                helper.eventNames.add(CommonHelper.decodeString("", ""))
                helper.applyBackground(FitBackground.Shape(value.shape), true)
            }

            is FitAction.Custom -> {
                if (value.position == -1) {
                    helper.eventNames.add(CommonHelper.decodeString("", ""))
                    helper.applyBackground(FitBackground.Custom(value.value), true)
                }
            }

            else -> {}
        }
    }
}
