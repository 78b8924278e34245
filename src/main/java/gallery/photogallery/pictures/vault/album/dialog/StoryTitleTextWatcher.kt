/*
 * Shows the clear-title icon only while the story title is non-empty, and after every edit asks
 * ModifyStoryTitleHelper to refresh the confirm button.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import gallery.photogallery.pictures.vault.album.databinding.ModifyStoryTitleBinding

class StoryTitleTextWatcher(
    val binding: ModifyStoryTitleBinding,
    val listener: ModifyStoryTitleHelper
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        if (!TextUtils.isEmpty(s.toString())) {
            binding.ivClearTitle.visibility = View.VISIBLE
        } else {
            // GONE removes the icon from the layout, not just from view.
            binding.ivClearTitle.visibility = View.GONE
        }
        // Runs on every change, empty or not, always passing false.
        listener.refreshConfirmButton(binding, false)
    }
}
