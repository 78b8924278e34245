/*
 * Serves as two separate callbacks for one owner. As an activity-result callback it adds a picked
 * image to the front of the blur list and selects it. As a tab configuration strategy it builds a
 * styled text label for each tab. owner must be a BgBlurFragment when a result succeeds and a
 * FitHelper when tabs are configured.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import analytics.EventTracker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class FitTabHandler(private val owner: Any) : ActivityResultCallback<ActivityResult>,
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onActivityResult(p: ActivityResult) {
        if (p.resultCode == Activity.RESULT_OK) {
            // The cast happens only for RESULT_OK, so a cancelled result never touches the
            // fragment.
            val fragment = owner as BgBlurFragment
            val key = CommonHelper.decodeString("", "")
            // A missing intent or extra leaves currentPath empty.
            fragment.viewModel.currentPath = p.data?.getStringExtra(key) ?: ""
            val key1 = CommonHelper.decodeString("", "")
            // A missing intent gives 7, while an intent without the extra gives getIntExtra's
            // default of 0.
            fragment.viewModel.decodeKey = p.data?.getIntExtra(key1, 0) ?: 7

            val path = fragment.viewModel.currentPath
            val item = BgBlurItem(path)
            // The new item is inserted at index 0, so the list scrolls to the start and the
            // insertion is notified at position 0.
            fragment.viewModel.fitItems.add(0, item)
            fragment.binding.recyclerView.scrollToPosition(0)
            fragment.adapter?.notifyItemInserted(0)
            // The separate cardView loses its stroke while the new item becomes selected and its
            // image is applied as the blur background.
            fragment.setCardStroke(fragment.binding.cardView, false)
            fragment.selectItem(item)
            fragment.applyBlurImage(path)
            // ivNone is shown once an image has been added.
            fragment.binding.ivNone.visibility = View.VISIBLE
        }
        // This logging runs for every result, including cancelled ones.
        val key = CommonHelper.decodeString("", "")
        EventTracker.logEditFit(key)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val helper = owner as FitHelper
        val textView = TextView(helper.activity)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // position indexes helper.titles, so titles needs an entry for each tab the mediator
        // creates.
        textView.text = helper.titles[position]
        textView.textSize = 14.0f
        textView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        textView.typeface = ResourcesCompat.getFont(textView.context, R.font.roboto_medium)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.bgGrayF5))
        // The custom TextView replaces the tab's default label view.
        tab.setCustomView(textView)
    }
}
