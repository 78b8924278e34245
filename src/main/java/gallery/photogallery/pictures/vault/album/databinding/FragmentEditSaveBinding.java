/*
 * Holds typed references to the views of the edit-save screen. bind walks the inflated tree,
 * checks each required child in a fixed order, and throws at the first one that is missing. Only
 * when every check passes does it call the constructor. The constructor stores those views, looks
 * up a second set of views by R.id without checking them, and fills several alias fields with the
 * same objects as the bound ones. Both inflate overloads finish through bind, so they apply the
 * same checks as binding an existing view.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import gallery.photogallery.pictures.vault.album.R;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;
import com.lanbetec.photoeditor.view.EditorSaveAnimatorView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentEditSaveBinding implements ViewBinding {
    /**
     * The view that was passed to bind. getRoot returns it, and every findViewById call in the
     * constructor searches beneath it.
     */
    public final ConstraintLayout root;
    /**
     * The fields from here to animationView are filled in the constructor. Some come from
     * findViewById, which returns null when the id is absent under root. The others are second
     * names for views bound below: cardView is img, saveAnimatorView is pvAnimatorView, pathText
     * is saveDirectory, animationView is lottie and rootView is root.
     */
    public final ImageView secondImage;
    public final TypeFaceTextView pathText;
    public final EditorSaveAnimatorView saveAnimatorView;
    public final CardView cardView;
    public final ImageView iconImage;
    public final FrameLayout frameLayout;
    public final TypeFaceTextView titleText;
    public final TypeFaceTextView formatText;
    public final TypeFaceTextView hintText;
    public final TypeFaceTextView labelText;
    public final TypeFaceTextView sizeText;
    public final ImageView firstImage;
    public final FrameLayout overlayLayout;
    public final FrameLayout toolsLayout;
    public final FrameLayout footerLayout;
    public final ConstraintLayout rootView;
    public final LottieAnimationView animationView;

    /**
     * When the binding is built through bind, the fields from adContainer to successPop are the
     * views bind required, so none of them is null.
     */
    public final FrameLayout adContainer;

    public final SafeAdContainerFrameLayout adLayout;

    public final ImageView back;

    public final ImageView cancel;

    public final ConstraintLayout content;

    public final TypeFaceTextView descTv;

    public final ImageView home;

    public final CardView img;

    public final FrameLayout imgLayout;

    public final LottieAnimationView lottie;

    public final EditorSaveAnimatorView pvAnimatorView;

    public final TypeFaceTextView resTitle;

    public final TypeFaceTextView resolutionTv;

    public final TypeFaceTextView saveAs;

    public final TypeFaceTextView saveDirectory;

    public final TypeFaceTextView sizeTv;

    public final FrameLayout successPop;

    /**
     * Stores the bound views and derives the rest. The findViewById searches run here, so each
     * construction repeats them. A null root fails at the first findViewById with a
     * NullPointerException.
     */
    public FragmentEditSaveBinding(ConstraintLayout root, FrameLayout adContainer,
            SafeAdContainerFrameLayout adLayout, ImageView back, ImageView cancel,
            ConstraintLayout content, TypeFaceTextView descTv, ImageView home,
            CardView img, FrameLayout imgLayout, LottieAnimationView lottie,
            EditorSaveAnimatorView pvAnimatorView, TypeFaceTextView resTitle,
            TypeFaceTextView resolutionTv, TypeFaceTextView saveAs, TypeFaceTextView saveDirectory,
            TypeFaceTextView sizeTv, FrameLayout successPop) {

        this.root = root;
        // These lookups are not checked. A layout without, for example, second_image leaves
        // secondImage null instead of failing the way bind does.
        secondImage = this.root.findViewById(R.id.second_image);
        iconImage = this.root.findViewById(R.id.icon_image);
        frameLayout = this.root.findViewById(R.id.frame_layout);
        titleText = this.root.findViewById(R.id.title_text);
        formatText = this.root.findViewById(R.id.format_text);
        hintText = this.root.findViewById(R.id.hint_text);
        labelText = this.root.findViewById(R.id.label_text);
        sizeText = this.root.findViewById(R.id.size_text);
        firstImage = this.root.findViewById(R.id.first_image);
        overlayLayout = this.root.findViewById(R.id.overlay_layout);
        toolsLayout = this.root.findViewById(R.id.tools_layout);
        footerLayout = this.root.findViewById(R.id.footer_layout);
        // root is already typed ConstraintLayout, so this cast cannot fail, and rootView and root
        // are the same object.
        rootView = (ConstraintLayout) this.root;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.back = back;
        this.cancel = cancel;
        this.content = content;
        this.descTv = descTv;
        this.home = home;
        this.img = img;
        // Each alias assignment exposes one view under two field names, so a state change made
        // through either name is visible through the other.
        cardView = img;
        this.imgLayout = imgLayout;
        this.lottie = lottie;
        animationView = lottie;
        this.pvAnimatorView = pvAnimatorView;
        saveAnimatorView = pvAnimatorView;
        this.resTitle = resTitle;
        this.resolutionTv = resolutionTv;
        this.saveAs = saveAs;
        this.saveDirectory = saveDirectory;
        pathText = saveDirectory;
        this.sizeTv = sizeTv;
        this.successPop = successPop;
    }

    
    /**
     * Each lookup first records its id in viewId, so when a check fails the code after the nested
     * ifs knows which id was missing. For example, if adLayout is found but back is not, viewId
     * still holds back's id when control falls out of the ifs, and that resource name ends the
     * exception message.
     */
    public static FragmentEditSaveBinding bind(View view)
     {
        int viewId;

        viewId = 2131361915;
        FrameLayout adContainer;
        adContainer = (FrameLayout) ViewFinder.find(2131361915, view);

        if ((adContainer) != null) {
        viewId = 2131361920;
        SafeAdContainerFrameLayout adLayout;
        adLayout = (SafeAdContainerFrameLayout) ViewFinder.find(2131361920, view);

        if ((adLayout) != null) {
        viewId = 2131362010;
        ImageView back;
        back = (ImageView) ViewFinder.find(2131362010, view);

        if ((back) != null) {
        viewId = 2131362011;
        ImageView cancel;
        cancel = (ImageView) ViewFinder.find(2131362011, view);

        if ((cancel) != null) {
        viewId = 2131362243;
        ConstraintLayout content;
        content = (ConstraintLayout) ViewFinder.find(2131362243, view);

        if ((content) != null) {
        viewId = 2131362371;
        TypeFaceTextView descTv;
        descTv = (TypeFaceTextView) ViewFinder.find(2131362371, view);

        if ((descTv) != null) {
        viewId = 2131362712;
        ImageView home;
        home = (ImageView) ViewFinder.find(2131362712, view);

        if ((home) != null) {
        viewId = 2131362714;
        CardView img;
        img = (CardView) ViewFinder.find(2131362714, view);

        if ((img) != null) {
        viewId = 2131362985;
        FrameLayout imgLayout;
        imgLayout = (FrameLayout) ViewFinder.find(2131362985, view);

        if ((imgLayout) != null) {
        viewId = 2131363006;
        // layoutContent is required like the other views, so a layout that lacks it fails bind at
        // this point.
        LinearLayout layoutContent;
        layoutContent = (LinearLayout) ViewFinder.find(2131363006, view);

        if ((layoutContent) != null) {
        viewId = 2131363367;
        LottieAnimationView lottie;
        lottie = (LottieAnimationView) ViewFinder.find(2131363367, view);

        if ((lottie) != null) {
        viewId = 2131363529;
        EditorSaveAnimatorView pvAnimatorView;
        pvAnimatorView = (EditorSaveAnimatorView) ViewFinder.find(2131363529, view);

        if ((pvAnimatorView) != null) {
        viewId = 2131363611;
        TypeFaceTextView resTitle;
        resTitle = (TypeFaceTextView) ViewFinder.find(2131363611, view);

        if ((resTitle) != null) {
        viewId = 2131363612;
        TypeFaceTextView resolutionTv;
        resolutionTv = (TypeFaceTextView) ViewFinder.find(2131363612, view);

        if ((resolutionTv) != null) {
        viewId = 2131363613;
        TypeFaceTextView saveAs;
        saveAs = (TypeFaceTextView) ViewFinder.find(2131363613, view);

        if ((saveAs) != null) {
        viewId = 2131363614;
        TypeFaceTextView saveDirectory;
        saveDirectory = (TypeFaceTextView) ViewFinder.find(2131363614, view);

        if ((saveDirectory) != null) {
        viewId = 2131363615;
        TypeFaceTextView sizeTv;
        sizeTv = (TypeFaceTextView) ViewFinder.find(2131363615, view);

        if ((sizeTv) != null) {
        viewId = 2131363858;
        FrameLayout successPop;
        successPop = (FrameLayout) ViewFinder.find(2131363858, view);

        if ((successPop) != null) {
            // This line runs only when every lookup above returned a non-null view. The root cast
            // throws ClassCastException if view is not a ConstraintLayout.
            return new FragmentEditSaveBinding(((ConstraintLayout) (view)), adContainer, adLayout, back, cancel, content, descTv, home, img, imgLayout, lottie, pvAnimatorView, resTitle, resolutionTv, saveAs, saveDirectory, sizeTv, successPop);
        }
        } } }
        } } }
        } } }
        } } }
        } } }
        } }

        // Reports the first view id that was not found
        String resourceName;

        // getResourceName turns the recorded id into its full resource name, in the form
        // package:type/entry. It throws Resources.NotFoundException if the id is not a known
        // resource.
        resourceName = view.getResources().getResourceName(viewId);
        
        // The exception message ends with that resource name, so the failure points at the exact
        // view that was missing.
        throw new NullPointerException(CommonHelper.decodeString("","").concat(resourceName));

    }

    
    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached to anything.
     */
    public static FragmentEditSaveBinding inflate(LayoutInflater inflater)
     {

        return inflate(inflater, null, false);

    }

    
    @Override
    public final View getRoot() {
        return this.root;
    }

    
    public static FragmentEditSaveBinding inflate(LayoutInflater inflater, 
            ViewGroup parent, boolean attachToParent)
     {

        View inflated;

        // The inflater is called with attachToParent false, so parent is used only to build layout
        // params. Attaching is done below by addView, so the inflated root itself, not the parent,
        // is what reaches bind.
        inflated = inflater.inflate(2131558730, parent, false);
        // With attachToParent true and a null parent, addView throws a NullPointerException.
        if (attachToParent) {
        parent.addView(inflated);
        }
        return bind(inflated);

    }

    
}
