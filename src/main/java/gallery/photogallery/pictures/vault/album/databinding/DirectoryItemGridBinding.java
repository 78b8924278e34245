/*
 * Binds directory_item_grid, a ConstraintLayout cell with a title, thumbnail, selection mark,
 * duration text, type icon, count text, lock icon and a top view. bind checks nine child ids in a
 * fixed order and keeps eight of them. The thumbnail frame only has to be present. If any child is
 * missing, bind throws and names the first one. rootView and rootLayout refer to the same object,
 * since the constructor fills both from one argument.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.SquareCardView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DirectoryItemGridBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /** The same view under the name the list providers use. */
    public final ConstraintLayout rootLayout;

    /**
     * Filled from directory_grid_title; the thumbnail and selection fields come from
     * directory_grid_thumbnail and directory_grid_thumbnail_selection.
     */
    public final TypeFaceTextView titleText;

    public final ImageView thumbnailImage;

    public final ImageView selectionImage;

    /**
     * Holds the view under tv_video_duration.
     */
    public final TypeFaceTextView durationText;

    public final AppCompatImageView typeIcon;

    /**
     * Holds the view under directory_grid_count.
     */
    public final AppCompatTextView countText;

    public final ImageView lockIcon;

    /**
     * Holds the view under viewTopDirectory. It is typed as plain View, so any view class in the
     * layout satisfies bind.
     */
    public final View divider;

    /**
     * One root argument feeds both root fields, so callers cannot give them different views.
     */
    public DirectoryItemGridBinding(ConstraintLayout rootView,
            TypeFaceTextView titleText, ImageView thumbnailImage,
            ImageView selectionImage, TypeFaceTextView durationText,
            AppCompatImageView typeIcon, AppCompatTextView countText,
            ImageView lockIcon, View divider) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.selectionImage = selectionImage;
        this.durationText = durationText;
        this.typeIcon = typeIcon;
        this.countText = countText;
        this.lockIcon = lockIcon;
        this.divider = divider;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static DirectoryItemGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DirectoryItemGridBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching. Attaching happens only on request
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.directory_item_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DirectoryItemGridBinding bind(View rootView) {
        // id is updated before each lookup, so on failure it names the child that returned null.
        int id;
        missingId: {
            id = R.id.directory_grid_title;
            TypeFaceTextView directoryGridTitle = (TypeFaceTextView) ViewFinder.findView(R.id.directory_grid_title, rootView);
            if (directoryGridTitle != null) {
                id = R.id.directory_grid_thumbnail;
                ImageView directoryGridThumbnail = (ImageView) ViewFinder.findView(R.id.directory_grid_thumbnail, rootView);
                if (directoryGridThumbnail != null) {
                    id = R.id.directory_grid_thumbnail_frame;
                    // directory_grid_thumbnail_frame must be a SquareCardView but is not stored. A
                    // missing one throws NullPointerException; a view of another class throws
                    // ClassCastException.
                    SquareCardView directoryGridThumbnailFrame = (SquareCardView) ViewFinder.findView(R.id.directory_grid_thumbnail_frame, rootView);
                    if (directoryGridThumbnailFrame != null) {
                        id = R.id.directory_grid_thumbnail_selection;
                        ImageView directoryGridThumbnailSelection = (ImageView) ViewFinder.findView(R.id.directory_grid_thumbnail_selection, rootView);
                        if (directoryGridThumbnailSelection != null) {
                            // The root is cast only after the first four children are found, so a
                            // root of the wrong type surfaces partway through the checks.
                            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                            id = R.id.tv_video_duration;
                            TypeFaceTextView tvVideoDuration = (TypeFaceTextView) ViewFinder.findView(R.id.tv_video_duration, rootView);
                            if (tvVideoDuration != null) {
                                id = R.id.type_icon;
                                AppCompatImageView typeIcon = (AppCompatImageView) ViewFinder.findView(R.id.type_icon, rootView);
                                if (typeIcon != null) {
                                    id = R.id.directory_grid_count;
                                    AppCompatTextView directoryGridCount = (AppCompatTextView) ViewFinder.findView(R.id.directory_grid_count, rootView);
                                    if (directoryGridCount != null) {
                                        id = R.id.lock_icon;
                                        ImageView lockIcon = (ImageView) ViewFinder.findView(R.id.lock_icon, rootView);
                                        if (lockIcon != null) {
                                            id = R.id.viewTopDirectory;
                                            // This last lookup becomes the divider field.
                                            View viewTopDirectory = ViewFinder.findView(R.id.viewTopDirectory, rootView);
                                            if (viewTopDirectory != null) {
                                                // Reached only when all nine lookups succeed. The
                                                // arguments map title, thumbnail, selection,
                                                // duration, type icon, count, lock icon and top view
                                                // onto the constructor in that order.
                                                return new DirectoryItemGridBinding(rootLayout, directoryGridTitle, directoryGridThumbnail, directoryGridThumbnailSelection, tvVideoDuration, typeIcon, directoryGridCount, lockIcon, viewTopDirectory);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any failed check falls through to here and leaves the block with id still set to the
            // missing child.
            break missingId;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the decodeString result followed by the missing view's resource name.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
