/*
 * Binds the layout_story_item layout, whose root is itself a StoryPeriodImageView with no children
 * to look up. Bind casts the given view and stores it twice, as root and as the image view. Both
 * inflate overloads inflate the layout and then call bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPeriodImageView;

import androidx.viewbinding.ViewBinding;

public final class LayoutStoryItemBinding implements ViewBinding {
    public final StoryPeriodImageView rootView;

    /**
     * Refers to the same object as rootView, because bind passes the one view for both parameters.
     */
    public final StoryPeriodImageView periodImageView;

    public LayoutStoryItemBinding(StoryPeriodImageView rootView, StoryPeriodImageView periodImageView) {
        this.rootView = rootView;
        this.periodImageView = periodImageView;
    }

    public static LayoutStoryItemBinding bind(View view) {
        // This is the only check bind performs. A null view throws, while a non-null view of
        // another type fails the cast with ClassCastException.
        if (view != null) {
            StoryPeriodImageView storyPeriodImageView = (StoryPeriodImageView) view;
            return new LayoutStoryItemBinding(storyPeriodImageView, storyPeriodImageView);
        }
        // Unlike the other bindings, this message has no resource name appended, because no child
        // id is involved.
        throw new NullPointerException(CommonHelper.decodeString("", ""));
    }

    public static LayoutStoryItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LayoutStoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach false makes the inflater return the StoryPeriodImageView root rather than the
        // parent. addView then needs a non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.layout_story_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
