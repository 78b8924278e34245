/*
 * Shows a bottom popup asking whether the user is satisfied, with message text picked by
 * withListener. Outside touches and the back key do not close it, so it ends through its own
 * controls. The third text notifies satisfactionCallback and closes the popup, and the second text
 * goes to a routed click handler.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.content.Context
import android.view.MenuItem
import android.view.View
import click.ClickListener
import source.DataSource2
import com.applovin.impl.FormatCallbacks
import com.applovin.impl.mediation.ads.c_2
import com.ga.editor.basecommon.baseUtil.BaseBottomPopupWindow
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.adapter.BottomSheetItemClickListener
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter
import gallery.photogallery.pictures.vault.album.databinding.DialogSatisfiedBinding

class SatisFiedBottomPopupWindow(context: Context, withListener: Boolean) : BaseBottomPopupWindow<DialogSatisfiedBinding>(context) {
    var satisfactionCallback: DataSource2? = null

    init {
        // Only this variant installs an item listener: its cancel action closes the popup and item
        // taps are ignored.
        if (withListener) {
            val str = CompatUtil.getString2(R.string.photoeditorsdk_appname)
            // The message is built from the review string and the app name.
            binding.firstText.text = FormatCallbacks.format(
                arrayOf<Any?>(c_2.j(
                    R.string.how_about_writing_review,
                    "",
                    "",
                    str)),
                1,
                str,
                "",
                "")
            dialog.itemClickListener = object : BottomSheetItemClickListener {
                override fun onItemClick(item: MenuItem) = Unit

                override fun onCancel() {
                    dismiss()
                }
            }
        } else {
            // The other variant uses a different pair of strings and sets no item listener.
            val str = CompatUtil.getString2(R.string.all_love_bottom_ai)
            binding.firstText.text = FormatCallbacks.format(
                arrayOf<Any?>(c_2.j(
                    R.string.all_love_bottom_ai_two,
                    "",
                    "",
                    str)),
                1,
                str,
                "",
                "")
        }
        // This setting applies to both variants.
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun setupViews() = Unit

    override fun setupListeners() {
        dialog.backPressEnabled = false
        binding.secondText.setOnClickListener(ClickActionRouter(this, 24))

        binding.thirdText.setOnClickListener(object : ClickListener() {
            override fun onClicked(view: View) {
                // The callback is told before the popup closes.
                satisfactionCallback?.onSatisfied()
                dismiss()
            }
        })
    }
}
