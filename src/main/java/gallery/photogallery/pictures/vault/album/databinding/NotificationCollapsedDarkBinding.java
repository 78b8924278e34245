/*
 * Binds the dark collapsed notification layout and exposes only its RelativeLayout root. bind
 * still requires three children, the icon, the title and the message, to be present and stops at
 * the first one missing. It then throws a NullPointerException with that child's resource name.
 * The inflate overloads inflate the layout and pass its root to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the root. The children that bind checks for are reached through the root, not through
 * fields.
 */
public final class NotificationCollapsedDarkBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    public NotificationCollapsedDarkBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NotificationCollapsedDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationCollapsedDarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that bind receives the inflated root. The addView below needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.notification_collapsed_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationCollapsedDarkBinding bind(@NonNull View rootView) {
        int id = R.id.ivNotification;
        ImageView ivNotification = (ImageView) ViewFinder.findChildViewById(id, rootView);
        if (ivNotification != null) {
            // The cast happens once ivNotification is found. A root of another type then fails
            // with a ClassCastException before the remaining children are checked.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            id = R.id.tv_notification_title;
            TextView tvNotificationTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvNotificationTitle != null) {
                id = R.id.tvMessageNotification;
                TextView tvMessageNotification = (TextView) ViewFinder.findChildViewById(id, rootView);
                if (tvMessageNotification != null) {
                    // Built only when all three required children exist. The found views
                    // themselves are not stored.
                    return new NotificationCollapsedDarkBinding(rootLayout);
                }
            }
        }
        // id points at whichever of ivNotification, tv_notification_title or tvMessageNotification
        // was first found missing, in that order.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
