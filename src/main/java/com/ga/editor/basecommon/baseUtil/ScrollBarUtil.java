package com.ga.editor.basecommon.baseUtil;

import android.view.View;
import android.view.ViewGroup;

public class ScrollBarUtil {

    /**
     * Looks for a view with the given id among the siblings of the view, walking up
     * the hierarchy until the parent is no longer a ViewGroup.
     */
    public static View findViewInSiblings(int id, View view) {
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent == null) {
                return null;
            }

            for (int i = 0; i < parent.getChildCount(); ++i) {
                // The starting view's own subtree is skipped; every other sibling's whole subtree
                // is searched.
                if (view != parent.getChildAt(i)) {
                    View sibling = parent.getChildAt(i).findViewById(id);
                    if (sibling != null) {
                        return sibling;
                    }
                }
            }

            // Recursion stops when a parent is not a ViewGroup and the cast throws.
            return findViewInSiblings(id, parent);
        } catch (ClassCastException e) {
            return null;
        }
    }
}
