/*
 * Opens the picture picker from the story manage screen when an add-type list item is tapped. The
 * picked paths come back through the activity's onActivityResult under request code 101.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import android.content.Intent
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean
import app.adapter.ProviderUtils

class StoryAddClickListener(private val activity: StoryManageContentActivity) : ProviderUtils.ItemClickListener<StoryManageBean> {

    override fun onItemClick(position: Int, `object`: StoryManageBean) {
        val type = `object`.itemType
        // Only items of type 13 launch the picker; taps on every other item type are ignored here.
        if (type == 13) {
            val intent = Intent(activity, SelectPicActivity::class.java)
            intent.putExtra(CommonHelper.decode("", ""), 25)
            activity.startActivityForResult(intent, 101)
        }
    }
}
