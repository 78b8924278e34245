/*
 * Builds BottomSheetMenuDialog instances for one style resource and, each time a dialog is
 * created, reads that style's three colour attributes into backgroundColor, dividerColor and
 * textColor. The constructor also prepares an adapter builder with the same context and an empty
 * item list. create and createDialog do the same thing, and the passed view becomes the dialog's
 * content as is.
 */
package com.ga.editor.basecommon.bottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Menu;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.ga.editor.basecommon.bottom.adapter.BottomSheetAdapterBuilder;

import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel;

import java.util.ArrayList;

public class BottomSheetBuilder {
    public View anchorView;
    public Menu menu;
    public final Context context;
    public final int style;
    public final BottomSheetAdapterBuilder adapterBuilder;

    @ColorInt
    public int backgroundColor;
    @ColorInt
    public int textColor;
    @ColorInt
    public int dividerColor;
    public MoreClickModel moreClickModel;

    public BottomSheetBuilder(Context context, int style) {
        this.context = context;
        this.style = style;
        BottomSheetAdapterBuilder builder = new BottomSheetAdapterBuilder();
        builder.context = context;
        builder.items = new ArrayList<>();
        this.adapterBuilder = builder;
    }

    public final BottomSheetMenuDialog create(View contentView) {
        return createDialog(contentView);
    }

    public final BottomSheetMenuDialog createDialog(View listView) {
        int style = this.style;
        BottomSheetMenuDialog dialog = new BottomSheetMenuDialog(this.context, style);

        int attrs[] = new int[]{2130968713,
                2130968714,
                2130968715};
        // Values come back in the order of attrs, so indices 0, 1 and 2 in applyAttributes map to
        // background, divider and text.
        TypedArray a = this.context.obtainStyledAttributes(style, attrs);
        this.applyAttributes(a);
        dialog.setContentView(listView);
        return dialog;
    }

    public final void applyAttributes(TypedArray a) {
        // The current colour int doubles as the default id. If the style lacks an attribute,
        // getResourceId returns that int, the values are equal and the colour is kept; a different
        // id is resolved to a colour and replaces it.
        int backgroundRes = a.getResourceId(0, backgroundColor);
        int dividerRes = a.getResourceId(1, dividerColor);
        int textRes = a.getResourceId(2, textColor);
        if (backgroundRes != backgroundColor) backgroundColor = ContextCompat.getColor(context, backgroundRes);
        if (textRes != textColor) textColor = ContextCompat.getColor(context, textRes);
        if (dividerRes != dividerColor) dividerColor = ContextCompat.getColor(context, dividerRes);
        // Recycled here, so the TypedArray must not be used after this call.
        a.recycle();
    }


}
