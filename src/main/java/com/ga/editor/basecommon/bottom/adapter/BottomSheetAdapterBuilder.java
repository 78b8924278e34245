/*
 * Turns an Android Menu into the flat list of rows a bottom sheet shows, then wires that list into
 * a RecyclerView inside an inflated sheet layout. createView flattens the visible items. Each
 * submenu becomes an optional header followed by its visible children, with dividers between
 * groups, and each plain item becomes one row. The items list and headerCount are fields that the
 * later view setup reads. When exactly one header exists and it leads the list, it is moved into
 * the sheet's title view. A colour of 0 keeps the layout's default.
 */
package com.ga.editor.basecommon.bottom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velbetec.basecommon.widget.MyLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ga.editor.basecommon.bottom.BottomSheetMenuDialog;
import com.ga.editor.basecommon.bottom.R;

import java.util.ArrayList;

public class BottomSheetAdapterBuilder {
    public Context context;
    public RecyclerView recyclerView;
    public Menu menu;
    /**
     * When false, createView does not read the menu, so items must already hold the rows.
     */
    public boolean menuEnabled;
    /**
     * Counts header rows added in the last menu pass. When menuEnabled is false, it keeps whatever
     * value it had.
     */
    public int headerCount;
    public ArrayList items;

    @SuppressLint("InflateParams")
    public final View createView(int titleColor, int backColor, int textColor, BottomSheetMenuDialog dialog) {
        // Skipping this block leaves items and headerCount exactly as they were before the call.
        if (menuEnabled) {
            ArrayList list = new ArrayList();
            headerCount = 0;
            boolean addedSubItems = false;
            // Example: [A with submenu a1,a2; plain p; B with submenu b1] yields header A, a1, a2,
            // p, divider, header B, b1, with headerCount 2.
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible()) {
                    if (item.hasSubMenu()) {
                        Menu subMenu = item.getSubMenu();
                        // A divider is added only before a submenu group, and only once some
                        // earlier group has added a visible child. addedSubItems is never reset,
                        // so each later group gets one. A first group with no visible children
                        // adds none.
                        if (i != 0 && addedSubItems) {
                            list.add(new BottomSheetDivider());
                        }
                        CharSequence title = item.getTitle();
                        // A null title, or one equal to the empty string, adds no header, so
                        // headerCount counts only header rows actually added.
                        if (title != null && !title.equals("")) {
                            String headerTitle = title.toString();
                            BottomSheetHeader bottomSheetHeader = new BottomSheetHeader();
                            bottomSheetHeader.title = headerTitle;
                            bottomSheetHeader.textColor = titleColor;
                            list.add(bottomSheetHeader);
                            headerCount++;
                        }
                        for (int i2 = 0; i2 < subMenu.size(); i2++) {
                            MenuItem subItem = subMenu.getItem(i2);
                            if (subItem.isVisible()) {
                                list.add(new BottomSheetMenuItem(textColor, subItem));
                                addedSubItems = true;
                            }
                        }
                    } else {
                        list.add(new BottomSheetMenuItem(textColor, item));
                    }
                }
            }
            items = list;
        }
        // Inflated with no parent, so the returned view is detached and the caller places it.
        View view = LayoutInflater.from(context).inflate(R.layout.bottomsheetbuilder_sheet_list, null);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        if (backColor != 0) {
            view.setBackgroundColor(backColor);
        }
        // A single header is shown as the sheet title instead of a list row
        if (headerCount == 1) {
            // If the single header is not first, for example when a plain item comes before it,
            // the instanceof check fails and the header stays a list row.
            BottomSheetItem bottomSheetItem = (BottomSheetItem) items.get(0);
            TextView textView = view.findViewById(R.id.title);
            if (bottomSheetItem instanceof BottomSheetHeader) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(bottomSheetItem.getTitle());
                if (titleColor != 0) {
                    textView.setTextColor(titleColor);
                }
                // Removed from the shared items list itself, so the adapter never draws it as a
                // row.
                items.remove(0);
            }
        }
        // The adapter gets this same list object, not a copy, along with the dialog that receives
        // clicks.
        BottomSheetItemAdapter bottomSheetItemAdapter = new BottomSheetItemAdapter(0);
        bottomSheetItemAdapter.items = items;
        bottomSheetItemAdapter.dialog = dialog;
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        recyclerView.setAdapter(bottomSheetItemAdapter);
        return view;
    }

}
