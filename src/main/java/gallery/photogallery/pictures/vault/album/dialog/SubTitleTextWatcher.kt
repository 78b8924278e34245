/*
 * Keeps the subtitle's clear icon visible only while the subtitle field holds text, and rechecks
 * the save button after each subtitle edit.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import gallery.photogallery.pictures.vault.album.databinding.ModifyStoryTitleBinding

class SubTitleTextWatcher(
    private val binding: ModifyStoryTitleBinding,
    private val modifyStoryTitleHelper: ModifyStoryTitleHelper
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            binding.ivClearSubTitle.visibility = View.GONE
        } else {
            binding.ivClearSubTitle.visibility = View.VISIBLE
        }
        // Passes refresh as true, so a blank title leaves the save button's current style
        // unchanged; otherwise the limit and text checks repaint it.
        modifyStoryTitleHelper.refreshConfirmButton(binding, true)
    }

}
