/*
 * Wraps the inflated photo_item layout, whose root must be a FrameLayout, and keeps every child it
 * checks as a field. bind looks up eleven ids in a fixed order and records each one before its
 * lookup. The first null result stops the chain and throws a NullPointerException naming that id.
 * Only when all are found does it build the binding, with the root passed twice. Both inflate
 * overloads inflate the layout detached, optionally attach it, and then call bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class PhotoItemBinding implements ViewBinding {

    /**
     * rootView and container always refer to the same FrameLayout instance, because bind passes
     * the root view for both.
     */
    public final FrameLayout rootView;

    public final FrameLayout container;

    public final ImageView icon;

    public final ImageView lock;

    public final ImageView mask;

    public final ImageView flag;

    public final CardView itemPh;

    public final SquareImageView ph;

    public final TypeFaceTextView tvAlbumName;

    public final TypeFaceTextView tvCount;

    public final AppCompatTextView tvLabel;

    public final TypeFaceTextView tvPlayTime;

    public final View viewMask;

    /**
     * Stores each argument as given. The argument order must match the order bind uses, because
     * four parameters are ImageView and three are TypeFaceTextView, so a swapped pair would still
     * compile and bind the wrong views.
     */
    public PhotoItemBinding(
            FrameLayout rootView,
            FrameLayout container,
            ImageView icon,
            ImageView lock,
            ImageView mask,
            ImageView flag,
            CardView itemPh,
            SquareImageView ph,
            TypeFaceTextView tvAlbumName,
            TypeFaceTextView tvCount,
            AppCompatTextView tvLabel,
            TypeFaceTextView tvPlayTime,
            View viewMask
    ) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.lock = lock;
        this.mask = mask;
        this.flag = flag;
        this.itemPh = itemPh;
        this.ph = ph;
        this.tvAlbumName = tvAlbumName;
        this.tvCount = tvCount;
        this.tvLabel = tvLabel;
        this.tvPlayTime = tvPlayTime;
        this.viewMask = viewMask;
    }


    public static PhotoItemBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a FrameLayout throws
        // ClassCastException at once, before any id is checked.
        FrameLayout layout = (FrameLayout) view;
        // id is set before each lookup so that, on failure, it names the view that was not found.
        // For example, if tvLabel is missing, the chain stops with id equal to R.id.tvLabel and
        // the exception reports that id.
        int id = R.id.icon;
        ImageView icon = (ImageView) ViewFinder.findView(R.id.icon, view);
        if (icon != null) {
            id = R.id.lock;
            ImageView lock = (ImageView) ViewFinder.findView(R.id.lock, view);
            if (lock != null) {
                id = R.id.mask;
                ImageView mask = (ImageView) ViewFinder.findView(R.id.mask, view);
                if (mask != null) {
                    id = R.id.flag;
                    ImageView flag = (ImageView) ViewFinder.findView(R.id.flag, view);
                    if (flag != null) {
                        id = R.id.item_ph;
                        CardView itemPh = (CardView) ViewFinder.findView(R.id.item_ph, view);
                        if (itemPh != null) {
                            id = R.id.ph;
                            SquareImageView ph = (SquareImageView) ViewFinder.findView(R.id.ph, view);
                            if (ph != null) {
                                id = R.id.tv_album_name;
                                TypeFaceTextView tvAlbumName = (TypeFaceTextView) ViewFinder.findView(R.id.tv_album_name, view);
                                if (tvAlbumName != null) {
                                    id = R.id.tv_count;
                                    TypeFaceTextView tvCount = (TypeFaceTextView) ViewFinder.findView(R.id.tv_count, view);
                                    if (tvCount != null) {
                                        id = R.id.tvLabel;
                                        AppCompatTextView tvLabel = (AppCompatTextView) ViewFinder.findView(R.id.tvLabel, view);
                                        if (tvLabel != null) {
                                            id = R.id.tvPlayTime;
                                            TypeFaceTextView tvPlayTime = (TypeFaceTextView) ViewFinder.findView(R.id.tvPlayTime, view);
                                            if (tvPlayTime != null) {
                                                id = R.id.viewMask;
                                                View viewMask = ViewFinder.findView(R.id.viewMask, view);
                                                if (viewMask != null) {
                                                    // All eleven lookups succeeded. The root appears
                                                    // twice here because it fills both rootView and
                                                    // container.
                                                    return new PhotoItemBinding(
                                                            layout,
                                                            layout,
                                                            icon,
                                                            lock,
                                                            mask,
                                                            flag,
                                                            itemPh,
                                                            ph,
                                                            tvAlbumName,
                                                            tvCount,
                                                            tvLabel,
                                                            tvPlayTime,
                                                            viewMask
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the tracked id into its
        // package:type/name string, which is appended to the result of CommonHelper.decodeString
        // to form the message.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(id)));
    }


    @Override
    public final View getRoot() {
        return rootView;
    }


    /**
     * The single-argument form passes no parent, so the root gets no layout parameters from a
     * container and is never attached.
     */
    public static PhotoItemBinding inflate(
            LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }


    public static PhotoItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so inflate returns the layout root rather than the parent, which
        // bind needs in order to cast it to FrameLayout.
        View root = inflater.inflate(R.layout.photo_item, parent, false);
        // The root is attached by hand after inflation, so a null parent with attachToParent true
        // fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
