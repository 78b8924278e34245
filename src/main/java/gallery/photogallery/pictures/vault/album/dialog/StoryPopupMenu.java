/*
 * Builds a popup menu of four fixed rows for the story player screen. All setup happens in the
 * constructor: it inflates the container, creates the PopupWindow with an animation style and
 * dismiss listener, and adds one row per MenuItem2. Each row's click listener receives the row's
 * index, so the order of the items decides which index each row reports. The fields isShowing,
 * listener and playerHolder are left for other code to set and read.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.select.PopupDismissListener;
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity;
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerHolder;
import gallery.photogallery.pictures.vault.album.databinding.ItemMainPopMenuBinding;
import gallery.photogallery.pictures.vault.album.databinding.LayoutMainMoreBinding;
import app.data.model.MenuItem2;

import java.util.ArrayList;

public final class StoryPopupMenu {
    public final StoryPlayerActivity activity;
    public final View anchor;
    public final LayoutMainMoreBinding binding;
    public final ArrayList items;
    public PopupWindow popupWindow;
    public boolean isShowing;
    /** Runs when the menu closes. */
    public Runnable listener;
    public StoryPlayerHolder playerHolder;

    public StoryPopupMenu(StoryPlayerActivity storyPlayerActivity, View view) {
        this.isShowing = false;
        this.activity = storyPlayerActivity;
        this.anchor = view;
        this.binding = LayoutMainMoreBinding.inflate(LayoutInflater.from(storyPlayerActivity), null, false);
        // popupWindow is still null here in the constructor, so the window is created exactly once
        // per instance.
        if (this.popupWindow == null) {
            // -2 is WRAP_CONTENT for both sizes. The focusable flag passed here is then overridden
            // by setFocusable(false).
            this.popupWindow = new PopupWindow(this.binding.rootView, -2, -2, true);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(false);
            this.popupWindow.setClippingEnabled(true);
            this.popupWindow.setAnimationStyle(R.style.HomeActivityOperateMenuAnimStyle1);
            // Dismiss listener of type 1, built with this menu, so closing the window can reach
            // its fields.
            this.popupWindow.setOnDismissListener(new PopupDismissListener(this, 1));
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        ArrayList arrayList = new ArrayList();
        // Rows are added in this order, and a row's position becomes the index its click listener
        // gets: 0 for the first item through 3 for the last. Reordering these lines changes which
        // action a row triggers.
        arrayList.add(new MenuItem2(R.string.setting_locker_edit, R.drawable.ic_big_rename));
        arrayList.add(new MenuItem2(R.string.setting_locker_delete, R.drawable.ic_big_recycle));
        arrayList.add(new MenuItem2(R.string.setting_locker_move, R.drawable.ic_big_moveout));
        arrayList.add(new MenuItem2(R.string.crop_btn_share_text, R.drawable.ic_big_share));
        this.items = arrayList;
        for (int i = 0; i < this.items.size(); i++) {
            StoryPlayerActivity host = this.activity;
            ItemMainPopMenuBinding itemBinding = ItemMainPopMenuBinding.inflate(LayoutInflater.from(host));
            itemBinding.titleText.setText(CompatUtil.getStringForContext(((MenuItem2) this.items.get(i)).titleRes, host));
            int iconRes = ((MenuItem2) this.items.get(i)).iconRes;
            itemBinding.trailingIcon.setImageResource(iconRes);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View itemView = itemBinding.rootView;
            itemView.setLayoutParams(layoutParams);
            // Passes the loop index i, not the title resource, to identify the row.
            itemView.setOnClickListener(new StoryMenuClickListener(this, i));
            this.binding.contentLayout.addView(itemView);
        }
    }
}
