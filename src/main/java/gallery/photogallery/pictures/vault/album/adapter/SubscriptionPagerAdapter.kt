/*
 * Presents three subscription videos as an endless pager. The item count is Int.MAX_VALUE and each
 * position is reduced modulo 3, so swiping keeps cycling through the three URLs. Each page is a
 * new SubscriptionAnimationFragment that receives the URL and its looped index in its arguments.
 */
package gallery.photogallery.pictures.vault.album.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionAnimationFragment
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager

class SubscriptionPagerAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun createFragment(position: Int): Fragment {
        // For example, position 7 gives 1 and the second video. The else branch cannot be reached
        // for non-negative positions.
        val realPosition = position % 3
        val videoUrl = when (realPosition) {
            0 -> SubscriptionManager.firstVideo.downloadUrl
            1 -> SubscriptionManager.secondVideo.downloadUrl
            2 -> SubscriptionManager.thirdVideo.downloadUrl
            else -> ""
        }
        // The values go into arguments rather than fields, so they survive when
        // FragmentStateAdapter recreates the fragment from saved state.
        return SubscriptionAnimationFragment().apply {
            arguments = Bundle().apply {
                putString(CommonHelper.decodeString("",""), videoUrl)
                putInt(CommonHelper.decodeString("",""), realPosition)
                putInt(CommonHelper.decodeString("",""), 0)
            }
        }
    }
}
