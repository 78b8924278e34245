/*
 * Defines the contract every text-entry screen offers to the editor. The editor places the screen
 * through asFragment, gives it the image view and finish callback, and can run a function against
 * it. createForText picks the implementation by AppConfig.appType: StickerEditFragment for
 * GALLERY1, TextInputFragment for every other type. Both get the initial text under the "text"
 * argument.
 */
package me.selnotec.imaging.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ga.editor.basecommon.AppType
import app.base.AppConfig
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import me.selnotec.imaging.AlphaBlendFilter
import me.selnotec.imaging.FilterState
import me.selnotec.imaging.view.IMGView

/**
 * 统一的文本输入宿主接口：
 * - 对 AppType.GALLERY1：宿主就是 StickerEditFragment
 * - 对其它 AppType：宿主就是 TextInputFragment
 */
interface TextInputHost{
    fun asFragment(): Fragment
    fun setImageView(imageView: IMGView)
    fun setInputEnabled(enabled: Boolean)
    fun setDismissListener(callback: LockerTaskRunner?)
    fun setCallback(callback: FilterState?)
    fun apply(onFinished: AlphaBlendFilter)
    companion object {
        // The GALLERY2 and else branches build the same fragment. Every branch stores text under
        // "text", and TextInputFragment reads it into its input field.
        fun createForText(text: String): TextInputHost {
            return when (AppConfig.appType) {
                AppType.GALLERY1 -> StickerEditFragment().also {
                    it.arguments = Bundle().apply {
                        putString("text", text)
                    }
                }
                AppType.GALLERY2 -> TextInputFragment().also {
                    it.arguments = Bundle().apply {
                        putString("text", text)
                    }
                }
                else -> TextInputFragment().also {
                    it.arguments = Bundle().apply {
                        putString("text", text)
                    }
                }
            }
        }
    }
}
