/*
 * Binds a RelativeLayout-rooted layout that must contain three image views, three text views, one
 * untyped content view and a GalleryViewPager. bind looks these up in a fixed order and throws a
 * NullPointerException naming the first one that is missing, so only one ID is reported even when
 * several are absent. Of all the children, only the content view is kept as a field, next to the
 * root.
 */
package com.ga.component.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.GalleryViewPager;

import androidx.viewbinding.ViewBinding;

public final class GalleryViewMainBinding implements ViewBinding {

    /**
     * Holds the child found under the content ID in bind. It is typed as plain View because that
     * lookup applies no cast.
     */
    @NonNull
    public final View contentView;

    @NonNull
    public final RelativeLayout rootView;

    /**
     * The root comes first and the content second; getRoot() returns only the root.
     */
    public GalleryViewMainBinding(@NonNull RelativeLayout relativeLayout, @NonNull View view) {
        this.rootView = relativeLayout;
        this.contentView = view;
    }

    @NonNull
    public static GalleryViewMainBinding bind(@NonNull View view) {
        Object firstIcon = (ImageView) ViewFinder.findChildViewById(2131362690, view);
        if (firstIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362690)));
        }
        Object secondIcon = (ImageView) ViewFinder.findChildViewById(2131362961, view);
        if (secondIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362961)));
        }
        // Unlike the other lookups, this one has no cast, so any view type is accepted for this
        // ID.
        Object content = ViewFinder.findChildViewById(2131364353, view);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131364353)));
        }
        Object firstText = (TextView) ViewFinder.findChildViewById(2131364354, view);
        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131364354)));
        }
        Object secondText = (TextView) ViewFinder.findChildViewById(2131364355, view);
        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131364355)));
        }
        Object thirdText = (TextView) ViewFinder.findChildViewById(2131364356, view);
        if (thirdText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131364356)));
        }
        Object thirdIcon = (ImageView) ViewFinder.findChildViewById(2131364357, view);
        if (thirdIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131364357)));
        }
        // The last check reverses the pattern: on success the binding is returned inside the if,
        // and the throw after it runs only when the pager is missing.
        Object viewPager = (GalleryViewPager) ViewFinder.findChildViewById(2131364358, view);
        if (viewPager != null) {
            // The root is cast only after every child check has passed, so a wrong root type shows
            // up as a ClassCastException only for a layout that is otherwise complete.
            return new GalleryViewMainBinding((RelativeLayout) view, (View) content);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131364358)));
    }

    @NonNull
    public static GalleryViewMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryViewMainBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params, and the view is added only when attachToParent is
        // true, which then needs a non-null parent.
        View inflate = layoutInflater.inflate(2131558771, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
