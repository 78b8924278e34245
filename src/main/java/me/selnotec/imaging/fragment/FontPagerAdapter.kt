/*
 * Supplies one SubFontFragment page per font category, in list order. Each page receives only its
 * index under "position", not the category object.
 */
package me.selnotec.imaging.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import me.selnotec.imaging.utils.FontCategory

class FontPagerAdapter(fragment: FontFragment, private val items: List<FontCategory>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        return SubFontFragment().apply {
            arguments = Bundle().apply {
                putInt("position", position)
            }
        }
    }
}
