/*
 * Renders the flat row list built by BottomSheetAdapterBuilder in a RecyclerView, giving each row
 * kind its own layout and view holder. getItemViewType classifies a row as menu item, header or
 * divider. onCreateViewHolder inflates the matching layout, and onBindViewHolder copies the row's
 * fields into it. items and dialog are public fields the builder assigns after construction. items
 * must be set before the adapter is attached, since the count, binding and clicks all read it.
 * Taps on menu rows go to the dialog with the underlying MenuItem.
 */
package com.ga.editor.basecommon.bottom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ga.editor.basecommon.bottom.BottomSheetMenuDialog;
import com.ga.editor.basecommon.bottom.R;

import java.util.ArrayList;

public class BottomSheetItemAdapter extends RecyclerView.Adapter {
    /**
     * May stay null, in which case taps are ignored.
     */
    public BottomSheetMenuDialog dialog;
    /**
     * Positions in this list are the adapter positions used by binding and by clicks.
     */
    public ArrayList<BottomSheetItem> items;

    // Not meant to be used; the builder creates adapters through the int constructor
    public BottomSheetItemAdapter() {
        throw null;
    }

    /**
     * The int argument is ignored and both fields stay unset until the caller assigns them.
     */
    public BottomSheetItemAdapter(int i) {
    }

    /**
     * titleView is filled in by onCreateViewHolder, not by this constructor.
     */
    public class HeaderViewHolder extends ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * dividerView is the inflated root itself; nothing is bound into it.
     */
    public class DividerViewHolder extends ViewHolder {
        public View dividerView;

        public DividerViewHolder(View view) {
            super(view);
        }
    }

    public class ItemViewHolder extends ViewHolder implements View.OnClickListener {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final ImageView imageView;
        public final TextView subtitleView;
        public final FrameLayout container;

        /**
         * The whole row is the click target. The five children are found by ids from the
         * list-adapter layout, which must contain all of them.
         */
        public ItemViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            iconView = view.findViewById(R.id.icon);
            titleView = view.findViewById(R.id.title);
            imageView = view.findViewById(R.id.imageView);
            subtitleView = view.findViewById(R.id.subtitle);
            container = view.findViewById(R.id.icon_container);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition maps the tapped row back into items. Only menu rows get this
            // holder, so the cast holds for them.
            BottomSheetMenuItem itemAt = (BottomSheetMenuItem) items.get(getLayoutPosition());
            if (dialog != null) {
                dialog.onItemClick(itemAt.menuItem);
            }
        }
    }

    /**
     * Shared base, so onBindViewHolder can cast any holder this adapter creates.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    // View types: 0 = menu item, 1 = header, 2 = divider
    @Override
    public final int getItemViewType(int i) {
        BottomSheetItem bottomSheetItem = (BottomSheetItem) items.get(i);
        if (bottomSheetItem instanceof BottomSheetMenuItem) {
            return 0;
        }
        if (bottomSheetItem instanceof BottomSheetDivider) {
            return 2;
        }
        // Any other row type falls back to RecyclerView.Adapter's default view type, which is 0.
        return bottomSheetItem instanceof BottomSheetHeader ? 1 : super.getItemViewType(i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        BottomSheetItem bottomSheetItem = (BottomSheetItem) items.get(i);
        // The branch follows the holder's type, which onCreateViewHolder chose from
        // getItemViewType for this position.
        if (holder.getItemViewType() == 0) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            BottomSheetMenuItem menuItem = (BottomSheetMenuItem) bottomSheetItem;
            itemHolder.iconView.setImageDrawable(menuItem.icon);
            itemHolder.titleView.setText(menuItem.title);
            // 8 and 0 are View.GONE and View.VISIBLE, so the subtitle shows only when badgeVisible
            // is set.
            int i2 = 8;
            itemHolder.container.setVisibility(menuItem.frameVisible ? View.VISIBLE : View.GONE);
            TextView textView = itemHolder.subtitleView;
            if (menuItem.badgeVisible) {
                i2 = 0;
            }
            textView.setVisibility(i2);
            itemHolder.imageView.setImageResource(menuItem.iconResId);
            // The size is overridden only when both dimensions are positive; otherwise the image
            // view keeps the layout params it already has.
            if (menuItem.iconWidth > 0 && menuItem.iconHeight > 0) {
                ViewGroup.LayoutParams layoutParams = itemHolder.imageView.getLayoutParams();
                layoutParams.width = menuItem.iconWidth;
                layoutParams.height = menuItem.iconHeight;
                itemHolder.imageView.setLayoutParams(layoutParams);
            }
            // A colour of 0 leaves the title's current colour unchanged.
            if (menuItem.textColor != 0) {
                itemHolder.titleView.setTextColor(menuItem.textColor);
            }
        } else if (holder.getItemViewType() == 1) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            BottomSheetHeader bottomSheetHeader = (BottomSheetHeader) bottomSheetItem;
            headerHolder.titleView.setText(bottomSheetHeader.title);
            // As with menu rows, 0 keeps the header's existing colour.
            if (bottomSheetHeader.textColor != 0) {
                headerHolder.titleView.setTextColor(bottomSheetHeader.textColor);
            }
        } else if (holder.getItemViewType() == 2) {
            ((DividerViewHolder) holder).getClass();
            ((BottomSheetDivider) bottomSheetItem).getClass();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each type is inflated against the parent without attaching, because RecyclerView adds
        // the view itself.
        if (i == 1) {
            HeaderViewHolder headerHolder = new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bottomsheetbuilder_list_header, viewGroup, false));
            headerHolder.titleView = headerHolder.itemView.findViewById(R.id.title);
            return headerHolder;
        } else if (i == 0) {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bottomsheetbuilder_list_adapter, viewGroup, false));
        } else if (i == 2) {
            DividerViewHolder dividerViewHolder = new DividerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bottomsheetbuilder_list_divider, viewGroup, false));
            dividerViewHolder.dividerView = dividerViewHolder.itemView;
            return dividerViewHolder;
        } else {
            // Unknown types get a plain holder on the menu-row layout, with no child views bound.
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bottomsheetbuilder_list_adapter, viewGroup, false));
        }
    }

}
