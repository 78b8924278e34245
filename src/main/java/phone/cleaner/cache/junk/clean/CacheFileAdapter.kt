package phone.cleaner.cache.junk.clean

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.adapter.BaseAdapter2
import app.selector.JunkItem
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.util2.formatFileSize
import com.zaldadex.workout.commonutils.ui.ClickUtils
import gallery.photogallery.pictures.vault.album.activity.welcome.WelcomeLambda

class CacheFileAdapter (
    private val context: Context,
    private val owner: AppViewHolder
) : BaseAdapter2<JunkItem>(R.layout.item_cached_file_layout) {

    override fun convert(holder: BaseViewHolder, item: JunkItem) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_file)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvSize = holder.getView<TextView>(R.id.tv_info)
        // Despite its name this view is an ImageView, and it receives the item's own icon.
        val textView = holder.getView<ImageView>(R.id.img_icon)
        // Type 1 shows the blank check box and every other type shows the checked one.
        if (item.getType() == 1) {
            ivIcon.setImageResource(R.drawable.ic_checked_blank)
        } else {
            ivIcon.setImageResource(R.drawable.ic_checked)
        }
        tvName.text = item.name()
        val size = item.getSize()
        // The size is shown with two decimal places.
        tvSize.text =
            formatFileSize(context, "%.2f", size)
        textView.setImageDrawable(item.getIcon())
        // The whole row is the click target, and the listener is given the item, its check icon,
        // the owner and the holder.
        ClickUtils.setClickListener(WelcomeLambda(item, ivIcon, owner, holder, 1), holder.itemView)
    }

}
