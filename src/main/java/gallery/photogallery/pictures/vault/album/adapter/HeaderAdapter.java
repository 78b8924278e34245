/*
 * Binds the date header row of a grouped media list (view type 3). It shows either a deletion-time
 * or modification-date label and, when the current mode allows, a tappable select-all or deselect
 * label. The owning screen sets the public flags before binding, and convertMulti reads them on
 * every bind, so a changed flag only shows after a rebind. Taps on the label go to a
 * HeaderClickListener built with this provider, the bean and its position, while clickCallback
 * holds the owner's HeaderClickCallback.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.DateTimeUtil;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import app.viewholder.BindingViewHolder;

import gallery.photogallery.pictures.vault.album.databinding.ItemDayBinding;

public class HeaderAdapter extends VBBaseItemProvider {
    public HeaderClickCallback clickCallback;
    public boolean timeMode;
    public boolean dateMode;
    public boolean showSelectAll;
    public boolean useDayFormat;
    public boolean inSelectMode;
    public int viewMode;


    /**
     * Owner-supplied receiver for a tapped header's bean and its adapter position.
     */
    public interface HeaderClickCallback {
        void onItemClick(ImageBean bean, int position);
    }

    // The raw superclass names no binding type for the base class to inflate, so the header inflates its own.
    @Override
    public final BindingViewHolder<ItemDayBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDayBinding binding = ItemDayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<ItemDayBinding>(binding, binding.getRoot());
    }

    @Override
    public final int getItemViewMultiType() {
        // View type 3 ties this provider to header items, so the multi-adapter must report 3 for
        // every header row.
        return 3;
    }

    @Override
    public final void convertMulti(ViewBinding binding, Object data, int position) {
        ItemDayBinding dayBinding = (ItemDayBinding) binding;
        ImageBean imageBean = (ImageBean) data;
        // A positive deleteTS marks an item that has a deletion time, so the header shows that
        // time instead of the modification date.
        long ts = imageBean.imageBean.deleteTS;
        if (ts > 0) {
            String dateTime = DateTimeUtil.formatRelativeDate(ts);
            // The day key with ViewFinder.dayPrefix stripped is the label used when relative
            // formatting returns an empty string.
            String dayStr = imageBean.imageBean.lastModifiedDay.replace(ViewFinder.dayPrefix, "");
            if (!TextUtils.isEmpty(dateTime)) {
                dayBinding.dateText.setText(dateTime);
            } else {
                dayBinding.dateText.setText(dayStr);
            }
        } else {
            String formattedDate = "";
            try {
                // Only time mode, selection mode or view mode 6 honour useDayFormat. In any other
                // mode the full relative format is used even when useDayFormat is false.
                if (timeMode || inSelectMode || viewMode == 6) {
                    if (useDayFormat) {
                        formattedDate = DateTimeUtil.formatRelativeDate(imageBean.imageBean.lastModified);
                    } else {
                        formattedDate = DateTimeUtil.formatRelativeDateShort(imageBean.imageBean.lastModified);
                    }
                } else {
                    formattedDate = DateTimeUtil.formatRelativeDate(imageBean.imageBean.lastModified);
                }
            } catch (Exception ignored) {
            }

            String fallbackDay = "";
            if (!TextUtils.isEmpty(imageBean.imageBean.lastModifiedDay)) {
                fallbackDay = imageBean.imageBean.lastModifiedDay.replace(ViewFinder.dayPrefix, "");
            }
            if (!TextUtils.isEmpty(formattedDate)) {
                dayBinding.dateText.setText(formattedDate);
            } else {
                dayBinding.dateText.setText(fallbackDay);
            }
        }
        // The select-all label stays visible only when time or date mode is on together with
        // StoryUtils.state equal to 1, or when showSelectAll is set. Otherwise the label is made
        // invisible and binding stops before a click listener is attached.
        if (!(timeMode || dateMode) || StoryUtils.state != 1) {

            TextView textView = dayBinding.timeText;
            if (!showSelectAll) {
                textView.setVisibility(View.INVISIBLE);
                return;
            }
        }
        // isAllDaySelect picks the label text. A day that is already fully selected offers the
        // no-select string, and any other day offers the all-select string.
        dayBinding.timeText.setText(CompatUtil.getString2(imageBean.isAllDaySelect ? gallery.photogallery.pictures.vault.album.R.string.de_no_select_cur : gallery.photogallery.pictures.vault.album.R.string.de_all_select_cur));
        dayBinding.timeText.setVisibility(View.VISIBLE);
        dayBinding.timeText.setOnClickListener(new HeaderClickListener(this, imageBean, position));
        // isHideHeadSelect overrides the visibility set just above, so a header can keep its click
        // listener while its label stays invisible.
        if (imageBean.isHideHeadSelect) {
            dayBinding.timeText.setVisibility(View.INVISIBLE);
        } else {
            dayBinding.timeText.setVisibility(View.VISIBLE);
        }
    }
}
