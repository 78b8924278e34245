/*
 * TabLayoutMediator strategy that gives each crop tab a custom TextView. The title is taken from
 * titles at the tab's position, with 14 sp text and a font and color looked up through FontLoader
 * and ColorResolver by fixed ids.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import compat.ColorResolver;

import font.FontLoader;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final CropEditController controller;
    public final List titles;

    public TabConfigurator(CropEditController cropEditController, List list) {
        this.controller = cropEditController;
        this.titles = list;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        CropEditController cropEditController = this.controller;
        List list = this.titles;
        String decodeString = CommonHelper.decodeString("", "");
        // Built on the controller's activity, so the text view picks up the activity's theme.
        TextView textView = new TextView(cropEditController.activity);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // titles needs an entry for every tab position, or get throws IndexOutOfBoundsException;
        // each entry is cast to CharSequence.
        textView.setText((CharSequence) list.get(i));
        // setTextSize with one float argument uses sp units.
        textView.setTextSize(14.0f);
        textView.setTypeface(FontLoader.load(2131296261, textView.getContext()));
        textView.setTextColor(ColorResolver.getColor(textView.getContext(), 2131100825));
        tab.setCustomView(textView);
    }
}
