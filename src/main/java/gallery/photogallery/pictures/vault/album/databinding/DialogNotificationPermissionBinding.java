/*
 * Binds the dialog_notification_permission layout. bind resolves six child ids in a fixed order
 * and keeps three of them: a text view, an image and a StoryPlayerView. The other three, plus a
 * StoryPlayerViewGroup, are only required to be present. The first missing child raises a
 * NullPointerException that names its resource. Several ids (2131361956, 2131362669, 2131363833,
 * 2131363969) are also checked by DialogNotificationAccessBinding, so the two layouts share those
 * children's ids.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerView;
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerViewGroup;

import androidx.viewbinding.ViewBinding;

public final class DialogNotificationPermissionBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final AppCompatTextView messageText;

    /**
     * This field comes from lookup 2131363725 and must be a StoryPlayerView or subclass.
     */
    public final StoryPlayerView playerView;

    /**
     * Parameters after the root are messageText, iconImage and playerView. bind passes lookups
     * 2131361956, 2131362669 and 2131363725 in that order.
     */
    public DialogNotificationPermissionBinding(ConstraintLayout rootView, AppCompatTextView messageText, ImageView iconImage, StoryPlayerView playerView) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.iconImage = iconImage;
        this.playerView = playerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Before each lookup, i is set to the id about to be tried, so a null result is reported by
     * name. For example, if the StoryPlayerViewGroup at 2131362558 is missing, the exception names
     * 2131362558. The results of 2131362558, 2131363735, 2131363833 and 2131363969 are dropped
     * after the check.
     */
    public static DialogNotificationPermissionBinding bind(View view) {
        int i = 2131361956;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(2131361956, view);
        if (appCompatTextView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = 2131362558;
            // Only the presence and type of this view are checked. A view of another class throws
            // ClassCastException instead of following the NullPointerException path.
            if ((StoryPlayerViewGroup) ViewFinder.findChildViewById(2131362558, view) != null) {
                i = 2131362669;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362669, view);
                if (imageView != null) {
                    i = 2131363725;
                    StoryPlayerView storyPlayerView = (StoryPlayerView) ViewFinder.findChildViewById(2131363725, view);
                    if (storyPlayerView != null) {
                        i = 2131363735;
                        if ((AppCompatTextView) ViewFinder.findChildViewById(2131363735, view) != null) {
                            i = 2131363833;
                            if ((AppCompatTextView) ViewFinder.findChildViewById(2131363833, view) != null) {
                                i = 2131363969;
                                if ((AppCompatTextView) ViewFinder.findChildViewById(2131363969, view) != null) {
                                    return new DialogNotificationPermissionBinding(constraintLayout, appCompatTextView, imageView, storyPlayerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
    }

    public static DialogNotificationPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attachToRoot false so that bind receives the layout's own root.
     * Attaching happens afterward only when asked, and then parent must be non-null.
     */
    public static DialogNotificationPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_notification_permission, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
