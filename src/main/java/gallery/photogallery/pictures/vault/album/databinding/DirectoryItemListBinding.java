/*
 * Binds directory_item_list, a FrameLayout-rooted row that reuses the grid cell's ids such as
 * directory_grid_title and directory_grid_thumbnail. bind checks seven children in a fixed order
 * and keeps six of them. The thumbnail frame only has to be present. If any child is missing, bind
 * throws and names the first one.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DirectoryItemListBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TypeFaceTextView titleText;

    public final ImageView thumbnailImage;

    public final ImageView selectionImage;

    /**
     * bind passes the root FrameLayout itself here, so this field and rootView are the same
     * object, not a separate child.
     */
    public final FrameLayout thumbnailContainer;

    public final TypeFaceTextView durationText;

    /**
     * Holds the view under the id type_icon, cast to SquareImageView.
     */
    public final SquareImageView thumbnailFrame;

    /**
     * Holds the view under the id lock_icon.
     */
    public final ImageView typeIcon;

    public DirectoryItemListBinding(FrameLayout rootView,
            TypeFaceTextView titleText, ImageView thumbnailImage,
            ImageView selectionImage, FrameLayout thumbnailContainer,
            TypeFaceTextView durationText, SquareImageView thumbnailFrame,
            ImageView typeIcon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.selectionImage = selectionImage;
        this.thumbnailContainer = thumbnailContainer;
        this.durationText = durationText;
        this.thumbnailFrame = thumbnailFrame;
        this.typeIcon = typeIcon;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static DirectoryItemListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DirectoryItemListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching. Attaching happens only on request
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.directory_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DirectoryItemListBinding bind(View rootView) {
        // Set before each lookup, so on failure id names the child that returned null.
        int id;
        missingId: {
            id = R.id.directory_grid_title;
            TypeFaceTextView directoryListTitle = (TypeFaceTextView) ViewFinder.findView(R.id.directory_grid_title, rootView);
            if (directoryListTitle != null) {
                id = R.id.directory_grid_thumbnail;
                ImageView directoryListThumbnail = (ImageView) ViewFinder.findView(R.id.directory_grid_thumbnail, rootView);
                if (directoryListThumbnail != null) {
                    id = R.id.directory_grid_thumbnail_frame;
                    // This id must hold a CardView here, while the grid binding casts the same id
                    // to SquareCardView. The view is checked but not kept.
                    CardView directoryListThumbnailFrame = (CardView) ViewFinder.findView(R.id.directory_grid_thumbnail_frame, rootView);
                    if (directoryListThumbnailFrame != null) {
                        id = R.id.directory_grid_thumbnail_selection;
                        ImageView directoryListThumbnailSelection = (ImageView) ViewFinder.findView(R.id.directory_grid_thumbnail_selection, rootView);
                        if (directoryListThumbnailSelection != null) {
                            // The root is cast after four children are found. The same reference
                            // is later passed both as root and as thumbnailContainer.
                            FrameLayout rootLayout = (FrameLayout) rootView;
                            id = R.id.tv_video_duration;
                            TypeFaceTextView tvVideoDuration = (TypeFaceTextView) ViewFinder.findView(R.id.tv_video_duration, rootView);
                            if (tvVideoDuration != null) {
                                id = R.id.type_icon;
                                // The type_icon lookup fills thumbnailFrame, and the lock_icon
                                // lookup below fills typeIcon.
                                SquareImageView videoThumbnailFrame = (SquareImageView) ViewFinder.findView(R.id.type_icon, rootView);
                                if (videoThumbnailFrame != null) {
                                    id = R.id.lock_icon;
                                    ImageView videoTypeIcon = (ImageView) ViewFinder.findView(R.id.lock_icon, rootView);
                                    if (videoTypeIcon != null) {
                                        // Reached only when all seven lookups succeed.
                                        return new DirectoryItemListBinding(rootLayout, directoryListTitle, directoryListThumbnail, directoryListThumbnailSelection, rootLayout, tvVideoDuration, videoThumbnailFrame, videoTypeIcon);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // The message is the decodeString result followed by the name of the first missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
