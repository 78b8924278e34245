/*
 * Binds the effect tips layout, which is rooted at a ConstraintLayout. bind requires sixteen
 * children, found one after another, and throws with the resource name of the first one missing.
 * The constructor receives nine of the views found, and each field is filled by its argument
 * position in the call. So the local name under which a view was found and the field that stores
 * it do not have to match.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentEffectTipsBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * Every field except root is set from bind by position. The argument order at the constructor
     * call, not the field name, decides which view each field holds.
     */
    public final ImageView tip1Dot;

    public final ImageView tip1Icon;

    public final ImageView tip2Dot;

    public final ImageView tip2Icon;

    public final TypeFaceTextView tip3Icon;

    public final TypeFaceTextView tip4Icon;

    public final TypeFaceTextView tip5Icon;

    public final View tip5SplitLine;

    public final View tip6SplitLine;

    public FragmentEffectTipsBinding(ConstraintLayout root, ImageView tip1Dot,
            ImageView tip1Icon, ImageView tip2Dot, ImageView tip2Icon, TypeFaceTextView tip3Icon,
            TypeFaceTextView tip4Icon, TypeFaceTextView tip5Icon, View tip5SplitLine, View tip6SplitLine) {

        this.root = root;
        this.tip1Dot = tip1Dot;
        this.tip1Icon = tip1Icon;
        this.tip2Dot = tip2Dot;
        this.tip2Icon = tip2Icon;
        this.tip3Icon = tip3Icon;
        this.tip4Icon = tip4Icon;
        this.tip5Icon = tip5Icon;
        this.tip5SplitLine = tip5SplitLine;
        this.tip6SplitLine = tip6SplitLine;
    }

    
    /**
     * Sixteen lookups run in a fixed chain, and viewId is assigned before each one so the
     * exception below names the exact id that returned null. For example, if tvEdit is absent,
     * viewId holds its id, every later lookup is skipped, and the message ends with its resource
     * name.
     */
    public static FragmentEffectTipsBinding bind(View view)
     {
        String resourceName;

        int viewId = 2131362821;
        ImageView tip1Dot;
        tip1Dot = (ImageView) ViewFinder.find(2131362821, view);

        if ((tip1Dot) != null) {
        viewId = 2131362822;
        ImageView tip1Icon;
        tip1Icon = (ImageView) ViewFinder.find(2131362822, view);

        if ((tip1Icon) != null) {
        viewId = 2131362823;
        ImageView tip2Dot;
        tip2Dot = (ImageView) ViewFinder.find(2131362823, view);

        if ((tip2Dot) != null) {
        // tip2Dot4, tip3Dot, tipViewGroup, tv_donate, tvEdit and tvShare must also be present,
        // though none of them is passed to the constructor.
        viewId = 2131362968;
        ImageView tip2Dot4;
        tip2Dot4 = (ImageView) ViewFinder.find(2131362968, view);

        if ((tip2Dot4) != null) {
        viewId = 2131362969;
        ImageView tip3Dot;
        tip3Dot = (ImageView) ViewFinder.find(2131362969, view);

        if ((tip3Dot) != null) {
        viewId = 2131362970;
        ImageView tip3Icon;
        tip3Icon = (ImageView) ViewFinder.find(2131362970, view);

        if ((tip3Icon) != null) {
        viewId = 2131362971;
        ImageView tip4Icon;
        tip4Icon = (ImageView) ViewFinder.find(2131362971, view);

        if ((tip4Icon) != null) {
        viewId = 2131363551;
        HorizontalScrollView tipViewGroup;
        tipViewGroup = (HorizontalScrollView) ViewFinder.find(2131363551, view);

        if ((tipViewGroup) != null) {
        viewId = 2131363941;
        TypeFaceTextView tv_donate;
        tv_donate = (TypeFaceTextView) ViewFinder.find(2131363941, view);

        if ((tv_donate) != null) {
        viewId = 2131363942;
        TypeFaceTextView tvEdit;
        tvEdit = (TypeFaceTextView) ViewFinder.find(2131363942, view);

        if ((tvEdit) != null) {
        viewId = 2131364034;
        TypeFaceTextView tvImport;
        tvImport = (TypeFaceTextView) ViewFinder.find(2131364034, view);

        if ((tvImport) != null) {
        viewId = 2131364245;
        TypeFaceTextView tvSelectImage;
        tvSelectImage = (TypeFaceTextView) ViewFinder.find(2131364245, view);

        if ((tvSelectImage) != null) {
        viewId = 2131364246;
        TypeFaceTextView tvSelectStyle;
        tvSelectStyle = (TypeFaceTextView) ViewFinder.find(2131364246, view);

        if ((tvSelectStyle) != null) {
        viewId = 2131364247;
        TypeFaceTextView tvShare;
        tvShare = (TypeFaceTextView) ViewFinder.find(2131364247, view);

        if ((tvShare) != null) {
        viewId = 2131364359;
        View viewSplitLine1;
        viewSplitLine1 = ViewFinder.find(2131364359, view);

        if ((viewSplitLine1) != null) {
        viewId = 2131364361;
        View viewSplitLine2;
        viewSplitLine2 = ViewFinder.find(2131364361, view);

        if ((viewSplitLine2) != null) {
        // The fields are filled as follows. tip1Dot gets the view found as tip1Icon, tip1Icon gets
        // tip2Dot, tip2Dot gets tip3Icon, and tip2Icon gets tip4Icon. tip3Icon, tip4Icon and
        // tip5Icon get tvImport, tvSelectImage and tvSelectStyle. The two split lines get
        // viewSplitLine1 and viewSplitLine2.
        return new FragmentEffectTipsBinding(((ConstraintLayout) (view)), tip1Icon, tip2Dot, tip3Icon, tip4Icon, tvImport, tvSelectImage, tvSelectStyle, viewSplitLine1, viewSplitLine2);
        }
        } } }
        } } }
        } } }
        } } }
        } } }
        // Falling out of any of the nested ifs lands here, with viewId naming the lookup that
        // failed.
        resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException(CommonHelper.decodeString("","").concat(resourceName));
    }

    
    public static FragmentEffectTipsBinding inflate(LayoutInflater inflater)
     {

        return inflate(inflater, null, false);
    }

    
    @Override
    public final View getRoot() {
        return root;
    }

    
    public static FragmentEffectTipsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent)
     {

        View inflated;

        // The layout is inflated detached, with parent used only for layout params. It is attached
        // by addView only when attachToParent is true.
        inflated = inflater.inflate(2131558734, parent, false);
        if (attachToParent) {
        parent.addView(inflated);
        }
        return bind(inflated);

    }

    
}
