package com.ga.editor.basecommon.widget.fastRecycleview.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/** The grid list of the media screens, and the interfaces its adapters and scroll listeners implement. */
public class FastScrollRecyclerView extends MyRecyclerView {

    /** An adapter that gives the height of an item view type, for lists whose rows differ in height. */
    public interface ViewTypeHeightProvider {
        int getViewTypeHeight(RecyclerView.ViewHolder holder, int viewType);
    }

    /** An adapter that names the section (date header) an item position belongs to. */
    public interface SectionNameProvider {
        String getSectionName(int position);
    }

    public interface VariableHeightAdapter {
        int getItemHeight(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int viewType);
    }

    public interface FastScrollListener {
        void onFastScrollChanged(boolean fastScrolling);
    }

    public interface OnFastScrollStateChangeListener {
        void onFastScrollStateChange(boolean isScrolling);
    }

    public FastScrollRecyclerView(Context context) {
        super(context, null, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Removals and moves animate only while the delete animation setting is on. */
    public void setDeleteAnimatorEnabled(boolean enabled) {
        setItemAnimator(enabled ? new DefaultItemAnimator() : null);
    }
}
