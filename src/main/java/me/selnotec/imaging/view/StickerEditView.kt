/*
 * A text-editing panel whose layout binding is inflated straight into this view on first access.
 * setText loads an IMGText into the edit field.
 */
package me.selnotec.imaging.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.databinding.LayoutStickerEditBinding
import me.selnotec.imaging.view.sticker.StickerTextBaseView

class StickerEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet?
) : StickerTextBaseView(context, attrs) {
    /**
     * Inflating with attach set to true adds the children to this view the first time binding or
     * applyView is read.
     */
    val binding: LayoutStickerEditBinding by lazy { LayoutStickerEditBinding.inflate(LayoutInflater.from(context), this, true) }

    val applyView: View get() = binding.rightIcon

    var beforeText:String = ""

    companion object {
        const val defaultState = 0
    }

    override fun setVisibility(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> {
                mCallback
            }

            View.INVISIBLE -> {
                mCallback
            }

            View.GONE -> {
                mCallback
            }
        }
        super.setVisibility(visibility)
    }

    /**
     * Records the incoming text in beforeText, fills the field and moves the cursor to the end. A
     * null argument leaves beforeText and the field unchanged.
     */
    fun setText(imgText: IMGText?) {
        imgText?.let {
            beforeText = it.text
            binding.editText.setText(imgText.text)
            binding.editText.setSelection(imgText.text.length)
        }
    }
}
