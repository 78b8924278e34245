/*
 * Binds the second dark expanded notification layout and exposes only its LinearLayout root. bind
 * requires four children in order: the icon, the title, the message and a tv_notification_action
 * text. It throws a NullPointerException naming the first one missing. The inflate overloads
 * inflate the layout and hand the root to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Only the root is stored. The four required children are checked once in bind and then reached
 * through the root.
 */
public final class NotificationExpandedDark2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public NotificationExpandedDark2Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NotificationExpandedDark2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationExpandedDark2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that bind gets the layout's own root. Attaching needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.notification_expanded_dark_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationExpandedDark2Binding bind(@NonNull View rootView) {
        int id = R.id.ivNotification;
        ImageView ivNotification = (ImageView) ViewFinder.findChildViewById(id, rootView);
        if (ivNotification != null) {
            // The cast runs after the icon is found. A root that is not a LinearLayout then throws
            // a ClassCastException before the other checks.
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.tv_notification_title;
            TextView tvNotificationTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvNotificationTitle != null) {
                id = R.id.tvMessageNotification;
                TextView tvMessageNotification = (TextView) ViewFinder.findChildViewById(id, rootView);
                if (tvMessageNotification != null) {
                    // This layout's action view is tv_notification_action, found as a TextView.
                    // Its sibling layouts use btnNotificationAction instead.
                    id = R.id.tv_notification_action;
                    TextView tvNotificationAction = (TextView) ViewFinder.findChildViewById(id, rootView);
                    if (tvNotificationAction != null) {
                        return new NotificationExpandedDark2Binding(root);
                    }
                }
            }
        }
        // id is the id of the first of the four lookups that returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
