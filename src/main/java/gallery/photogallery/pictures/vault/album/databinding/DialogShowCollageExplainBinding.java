/*
 * Binds a dialog layout rooted in a ConstraintLayout that contains two TextureViews, a tab layout,
 * a ViewPager2, several image views and a button. The inflate overloads create the view tree and
 * pass its root to bind. bind checks twelve children by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Only the two TextureViews and one
 * plain View are exposed as fields. Because of the lookup order, when several children are missing
 * the error reports whichever comes first.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import me.selnotec.imaging.widget.IMGTabLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogShowCollageExplainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from the first of two consecutive TextureView lookups; secondTexture comes from the
     * other one.
     */
    @NonNull
    public final TextureView firstTexture;

    @NonNull
    public final TextureView secondTexture;

    /**
     * Held as a plain View. DialogShowCutoutExplainBinding also requires the same id and keeps
     * that child as separatorView.
     */
    @NonNull
    public final View view6;

    public DialogShowCollageExplainBinding(@NonNull ConstraintLayout rootView, @NonNull TextureView firstTexture,
            @NonNull TextureView secondTexture, @NonNull View view6) {
        this.rootView = rootView;
        this.firstTexture = firstTexture;
        this.secondTexture = secondTexture;
        this.view6 = view6;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShowCollageExplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShowCollageExplainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only contributes layout params here; attachment, if requested, happens below
        // so that bind gets the inflated root.
        View root = inflater.inflate(2131558631, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws from addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShowCollageExplainBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id holds the one that turned out to be missing.
        int id;
        missingId: {
            // Lookups start with the border layouts and run through the image, tab, button,
            // texture and pager children. A missing later child is reported only if every earlier
            // one was found.
            id = 2131362026;
            ConstraintLayout borderLayout = (ConstraintLayout) ViewFinder.find(2131362026, rootView);
            if (borderLayout == null) {
                break missingId;
            }

            id = 2131362744;
            ConstraintLayout borderResultBg = (ConstraintLayout) ViewFinder.find(2131362744, rootView);
            if (borderResultBg == null) {
                break missingId;
            }

            id = 2131362745;
            ConstraintLayout borderResultBg1 = (ConstraintLayout) ViewFinder.find(2131362745, rootView);
            if (borderResultBg1 == null) {
                break missingId;
            }

            id = 2131362806;
            AppCompatImageView close = (AppCompatImageView) ViewFinder.find(2131362806, rootView);
            if (close == null) {
                break missingId;
            }

            id = 2131362906;
            AppCompatImageView cutImageSetting = (AppCompatImageView) ViewFinder.find(2131362906, rootView);
            if (cutImageSetting == null) {
                break missingId;
            }

            id = 2131362907;
            AppCompatImageView cutImageSetting1 = (AppCompatImageView) ViewFinder.find(2131362907, rootView);
            if (cutImageSetting1 == null) {
                break missingId;
            }

            id = 2131363765;
            // DialogShowCutoutExplainBinding uses the same tab layout id, so both layouts must
            // define a child under it whose type is IMGTabLayout.
            IMGTabLayout displayTabLayout = (IMGTabLayout) ViewFinder.find(2131363765, rootView);
            if (displayTabLayout == null) {
                break missingId;
            }

            id = 2131364034;
            TypeFaceButton ok = (TypeFaceButton) ViewFinder.find(2131364034, rootView);
            if (ok == null) {
                break missingId;
            }

            id = 2131364317;
            TextureView textureView1 = (TextureView) ViewFinder.find(2131364317, rootView);
            if (textureView1 == null) {
                break missingId;
            }

            id = 2131364318;
            TextureView textureView2 = (TextureView) ViewFinder.find(2131364318, rootView);
            if (textureView2 == null) {
                break missingId;
            }

            id = 2131364334;
            View view6 = ViewFinder.find(2131364334, rootView);
            if (view6 == null) {
                break missingId;
            }

            id = 2131364327;
            // A child under this id that is not a ViewPager2 fails with ClassCastException rather
            // than with the missing-child exception.
            ViewPager2 viewpager = (ViewPager2) ViewFinder.find(2131364327, rootView);
            if (viewpager == null) {
                break missingId;
            }

            // The root cast runs only after all twelve lookups pass, so a wrong root type is
            // reported after any missing child, not before.
            return new DialogShowCollageExplainBinding((ConstraintLayout) rootView, textureView1, textureView2, view6);
        }
        // For example, if everything up to the close icon is found and that icon's lookup returns
        // null, id holds the icon's id and the message ends with its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "")
                .concat(resourceName));
    }
}
