/*
 * Builds a popup menu of icon rows and shows it centered just above an anchor view. The
 * constructor inflates the container layout and creates the PopupWindow. populate then adds one
 * row per MenuItem2, tags it with its title resource and attaches a shared click listener, and
 * show measures the content and places the window. With a null context the constructor leaves
 * binding and popupWindow null, and show returns at once. Of the other fields, only mode is read
 * here, to decide the HDR-enhance row's badge.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DensityUtils;

import app.base.AppConfig;
import app.ui.callbacks.MultiCallback;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.video.view.OperateClickListener;
import gallery.photogallery.pictures.vault.album.databinding.ItemMainPopMenuBinding;
import gallery.photogallery.pictures.vault.album.databinding.LayoutMainMoreBinding;
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeDialogHolder;
import app.data.model.MenuItem2;
import prefs.PreferenceStore;

import java.util.ArrayList;

public final class MorePopupMenu {
    public final View anchor;
    public ArrayList items;
    public PopupWindow popupWindow;
    public final Context context;
    public LayoutMainMoreBinding binding;
    public int mode;
    public EditModeDialogHolder viewModel;

    public MorePopupMenu(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
        if (context == null) {
            return;
        }
        binding = LayoutMainMoreBinding.inflate(LayoutInflater.from(context), null, false);
        // -2 is WRAP_CONTENT for both sizes. The focusable flag passed here is then overridden by
        // setFocusable(false).
        popupWindow = new PopupWindow(binding.rootView, -2, -2, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(true);
        // A transparent background drawable; PopupWindow needs a background for outside touches to
        // dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public final void dismiss() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Needs a non-null context from the constructor, because binding is dereferenced. Each call
     * replaces items but appends rows to contentLayout without removing earlier ones, so a second
     * call duplicates rows.
     */
    public final void populate(ArrayList items) {
        this.items = items;
        for (int i = 0; i < this.items.size(); i++) {
            Context context = this.context;
            ItemMainPopMenuBinding itemBinding = ItemMainPopMenuBinding.inflate(LayoutInflater.from(context));
            itemBinding.titleText.setText(CompatUtil.getStringForContext(((MenuItem2) this.items.get(i)).titleRes, context));
            int iconRes = ((MenuItem2) this.items.get(i)).iconRes;
            itemBinding.trailingIcon.setImageResource(iconRes);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Integer tag = ((MenuItem2) this.items.get(i)).titleRes;
            View view = itemBinding.rootView;
            // Each row carries its title resource id as its tag, so two items with the same title
            // get the same tag.
            view.setTag(tag);
            int titleRes = ((MenuItem2) this.items.get(i)).titleRes;
            // The leading icon serves as the badge view; every branch below sets its visibility
            // explicitly.
            View imageView = itemBinding.leadingIcon;
            // The "new" badge is only shown for items flagged in preferences
            if (R.string.clean == titleRes) {
                boolean adEnabled = AppConfig.adEnabled;
                if (PreferenceStore.getBoolean("editor_more_new_tag_need_show", false)) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
            // For the HDR-enhance row the badge can appear only in mode 4; showing it also stores
            // TRUE in preferences.
            if (R.string.wf_hdr_enhance == ((MenuItem2) this.items.get(i)).titleRes) {
                if (this.mode == 4) {
                    if (MultiCallback.getBooleanFlag("", "", false) && !MultiCallback.getBooleanFlag("", "", false)) {
                        imageView.setVisibility(View.VISIBLE);
                        String key = CommonHelper.decodeString("",
                                "");
                        PreferenceStore.put(Boolean.TRUE, key);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
            view.setLayoutParams(layoutParams);
            // Every row shares this listener type, built with the menu itself.
            view.setOnClickListener(new OperateClickListener(this, 1));
            this.binding.contentLayout.addView(view);
        }
    }

    public final void show() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        // Skips showing when the host activity is no longer alive, since a window cannot attach to
        // it.
        if ((context instanceof Activity) && !CompatUtil.isActivityAlive((Activity) context)) {
            return;
        }
        if (this.popupWindow != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size
            // before the window exists; the position below needs that size.
            this.binding.rootView.measure(0, 0);
            int measuredWidth = this.binding.rootView.getMeasuredWidth();
            int measuredHeight = this.binding.rootView.getMeasuredHeight();
            int[] location = new int[2];
            View view = this.anchor;
            view.getLocationOnScreen(location);
            this.popupWindow.setAnimationStyle(R.style.HomeActivityOperateMenuAnimStyle);
            // Gap between the popup bottom and the anchor top; at density 3 it is 18 px.
            int offset = DensityUtils.dp2px(context, 6.0f);
            PopupWindow window = this.popupWindow;
            // Example: anchor at screen (100, 500) with width 80 and popup 120×200. Then x = 40 +
            // 100 − 60 = 80 and y = 500 − 200 − 18 = 282. Gravity 0 treats these as plain screen
            // coordinates.
            int x = location[0];
            // Centered horizontally above the anchor
            window.showAtLocation(view, 0, (view.getWidth() / 2) + x - (measuredWidth / 2), (location[1] - measuredHeight) - offset);
        }
    }
}
