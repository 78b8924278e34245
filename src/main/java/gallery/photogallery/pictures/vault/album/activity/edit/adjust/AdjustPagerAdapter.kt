/*
 * Supplies the guide's pager with image fragments, each given its position reduced by
 * helper.wrapIndex as an int argument.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup

class AdjustPagerAdapter(val helper: AdjustPartGuideHelper, activity: EditorActivity) : FragmentStateAdapter(activity) {
        
    /**
     * A near-endless count lets the pager keep advancing while its pages cycle through the wrapped
     * indices.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE
        
    override fun createFragment(position: Int): Fragment = AdjustPartGuideImageFragment().apply {
        arguments = Bundle().apply { putInt(StringLookup.decodeString("", ""), helper.wrapIndex(position)) }
    }
}
