package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import me.selnotec.imaging.widget.IMGTabLayout;

import v2.a_2;

public final class DialogShowCutoutExplainBinding implements a_2 {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final CardView imageView5;

    @NonNull
    public final AppCompatImageView imageView6;

    @NonNull
    public final IMGTabLayout tabLayout;

    @NonNull
    public final TypeFaceButton textView27;

    @NonNull
    public final TextureView textureView;

    @NonNull
    public final View view2;

    @NonNull
    public final ViewPager2 viewpager;

    public DialogShowCutoutExplainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
            @NonNull CardView imageView5, @NonNull AppCompatImageView imageView6, @NonNull IMGTabLayout tabLayout,
            @NonNull TypeFaceButton textView27, @NonNull TextureView textureView, @NonNull View view2,
            @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.tabLayout = tabLayout;
        this.textView27 = textView27;
        this.textureView = textureView;
        this.view2 = view2;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public final View c() {
        return rootView;
    }

    @NonNull
    public static DialogShowCutoutExplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShowCutoutExplainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558632, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShowCutoutExplainBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id holds the one that turned out to be missing.
        int id;
        missingId: {
            id = 2131362026;
            ConstraintLayout borderLayout = (ConstraintLayout) ViewFinder.find(2131362026, rootView);
            if (borderLayout == null) {
                break missingId;
            }

            id = 2131362547;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.find(2131362547, rootView);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131362743;
            CardView imageView5 = (CardView) ViewFinder.find(2131362743, rootView);
            if (imageView5 == null) {
                break missingId;
            }

            id = 2131362905;
            AppCompatImageView imageView6 = (AppCompatImageView) ViewFinder.find(2131362905, rootView);
            if (imageView6 == null) {
                break missingId;
            }

            id = 2131363765;
            IMGTabLayout tabLayout = (IMGTabLayout) ViewFinder.find(2131363765, rootView);
            if (tabLayout == null) {
                break missingId;
            }

            id = 2131364034;
            TypeFaceButton textView27 = (TypeFaceButton) ViewFinder.find(2131364034, rootView);
            if (textView27 == null) {
                break missingId;
            }

            id = 2131364316;
            TextureView textureView = (TextureView) ViewFinder.find(2131364316, rootView);
            if (textureView == null) {
                break missingId;
            }

            id = 2131364334;
            View view2 = ViewFinder.find(2131364334, rootView);
            if (view2 == null) {
                break missingId;
            }

            id = 2131364327;
            ViewPager2 viewpager = (ViewPager2) ViewFinder.find(2131364327, rootView);
            if (viewpager == null) {
                break missingId;
            }

            return new DialogShowCutoutExplainBinding((ConstraintLayout) rootView, frameLayout, imageView5,
                    imageView6, tabLayout, textView27, textureView, view2, viewpager);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "")
                .concat(resourceName));
    }
}
