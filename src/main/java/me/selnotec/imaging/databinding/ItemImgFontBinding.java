/*
 * Holds direct references to the views of one inflated layout, so callers reach them through
 * fields instead of repeated lookups. Either inflate overload creates the layout and hands it to
 * bind. bind looks up eight child views by id in a fixed order and builds the holder only when
 * every one is found. The root passed in must be a ConstraintLayout, and a missing child makes
 * bind throw rather than return a partial holder. All fields are final, so the references never
 * change after construction.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ItemImgFontBinding implements ViewBinding {
    /**
     * The view passed to bind, also returned by getRoot; the other eight fields are the children
     * that bind found by id.
     */
    public final ConstraintLayout root;
    public final CardView cardView;
    public final ImageView thumbnail;
    public final TextView title;
    public final MaterialCardView card;
    public final ImageView badge;
    public final TextView label;
    public final AppCompatImageView iconView;
    public final CircularProgressIndicator indicator;

    /**
     * Stores the references as given without checking them; calling bind is what guarantees that
     * none of them is null.
     */
    public ItemImgFontBinding(ConstraintLayout root, CardView cardView, ImageView thumbnail, TextView title, MaterialCardView card, ImageView badge, TextView label, AppCompatImageView iconView, CircularProgressIndicator indicator) {
        this.root = root;
        this.cardView = cardView;
        this.thumbnail = thumbnail;
        this.title = title;
        this.card = card;
        this.badge = badge;
        this.label = label;
        this.iconView = iconView;
        this.indicator = indicator;
    }

    public static ItemImgFontBinding bind(View view) {
        // id always holds the id of the lookup about to run, so a failed check leaves it naming
        // the first missing view. For example, a null thumbnail stops the chain with id still at
        // the second lookup's value.
        int id = 2131362126;
        CardView cardView = (CardView)ViewFinder.findChildViewById(2131362126, view);
        if(cardView != null) {
            id = 2131362570;
            ImageView thumbnail = (ImageView)ViewFinder.findChildViewById(2131362570, view);
            if(thumbnail != null) {
                id = 2131362572;
                TextView title = (TextView)ViewFinder.findChildViewById(2131362572, view);
                if(title != null) {
                    id = 2131362573;
                    MaterialCardView card = (MaterialCardView)ViewFinder.findChildViewById(2131362573, view);
                    if(card != null) {
                        id = 2131362574;
                        ImageView badge = (ImageView)ViewFinder.findChildViewById(2131362574, view);
                        if(badge != null) {
                            id = 2131362575;
                            TextView label = (TextView)ViewFinder.findChildViewById(2131362575, view);
                            if(label != null) {
                                id = 2131362979;
                                AppCompatImageView iconView = (AppCompatImageView)ViewFinder.findChildViewById(2131362979, view);
                                if(iconView != null) {
                                    id = 2131363365;
                                    CircularProgressIndicator indicator = (CircularProgressIndicator)ViewFinder.findChildViewById(2131363365, view);
                                    if(indicator != null) {
                                        // The cast requires the root itself to be a
                                        // ConstraintLayout; any other root type throws
                                        // ClassCastException even when all eight children were
                                        // found.
                                        return new ItemImgFontBinding(((ConstraintLayout)view), cardView, thumbnail, title, card, badge, label, iconView, indicator);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; the message carries the resource name of
        // the view that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemImgFontBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the inflated root gets no layout parameters from a
        // container and is left detached for the caller to place.
        return ItemImgFontBinding.inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static ItemImgFontBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters and the inflater never attaches, so
        // attaching is done explicitly below. bind therefore always receives the layout's own
        // root, not the parent.
        View view = inflater.inflate(2131558799, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return ItemImgFontBinding.bind(view);
    }
}
