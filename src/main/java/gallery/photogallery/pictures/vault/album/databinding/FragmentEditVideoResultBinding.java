/*
 * Binds the video result layout under a FrameLayout root. bind checks eleven fixed ids in order,
 * then four more ids taken from R.id, and keeps the views it finds in fields. Any missing view
 * stops it with an exception that names that view's resource. The four R.id views are stored as
 * plain View references, so type-specific methods on them need a cast.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import gallery.photogallery.pictures.vault.album.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentEditVideoResultBinding implements ViewBinding {
    public final ImageView btReplay;

    public final ConstraintLayout content;

    public final TypeFaceTextView descTv;

    public final ImageView img;

    public final CardView imgLayout;

    public final TypeFaceTextView resolutionTv;

    public final FrameLayout root;

    public final TypeFaceTextView saveDirectory;

    public final TypeFaceTextView saveName;

    public final TypeFaceTextView sizeTv;

    /**
     * These are filled from the R.id loop at the end of bind, in the order size_text,
     * duration_text, path_text, date_text.
     */
    public final View sizeText, durationText, pathText, dateText;

    public FragmentEditVideoResultBinding(FrameLayout root, ImageView btReplay,
            ConstraintLayout content, TypeFaceTextView descTv, ImageView img,
            CardView imgLayout, TypeFaceTextView resolutionTv, TypeFaceTextView saveDirectory,
            TypeFaceTextView saveName, TypeFaceTextView sizeTv,
            View sizeText, View durationText, View pathText, View dateText) {
        this.sizeText = sizeText;
        this.durationText = durationText;
        this.pathText = pathText;
        this.dateText = dateText;

        this.btReplay = btReplay;
        this.content = content;
        this.descTv = descTv;
        this.img = img;
        this.imgLayout = imgLayout;
        this.resolutionTv = resolutionTv;
        this.root = root;
        this.saveDirectory = saveDirectory;
        this.saveName = saveName;
        this.sizeTv = sizeTv;
    }

    
    /**
     * Each fixed lookup sets viewId first, so the exception after the nested ifs names the view
     * that was missing.
     */
    public static FragmentEditVideoResultBinding bind(View view)
     {
        String resourceName;

        int viewId = 2131362010;
        ImageView btReplay;
        btReplay = (ImageView) ViewFinder.find(2131362010, view);

        if ((btReplay) != null) {
        viewId = 2131362011;
        // btBack, and timeTv further down, are required like the rest. A layout that lacks either
        // one fails bind.
        ImageView btBack;
        btBack = (ImageView) ViewFinder.find(2131362011, view);

        if ((btBack) != null) {
        viewId = 2131362243;
        ConstraintLayout content;
        content = (ConstraintLayout) ViewFinder.find(2131362243, view);

        if ((content) != null) {
        viewId = 2131362371;
        TypeFaceTextView descTv;
        descTv = (TypeFaceTextView) ViewFinder.find(2131362371, view);

        if ((descTv) != null) {
        viewId = 2131362712;
        ImageView img;
        img = (ImageView) ViewFinder.find(2131362712, view);

        if ((img) != null) {
        viewId = 2131362714;
        CardView imgLayout;
        imgLayout = (CardView) ViewFinder.find(2131362714, view);

        if ((imgLayout) != null) {
        viewId = 2131363611;
        TypeFaceTextView resolutionTv;
        resolutionTv = (TypeFaceTextView) ViewFinder.find(2131363611, view);

        if ((resolutionTv) != null) {
        viewId = 2131363612;
        TypeFaceTextView saveDirectory;
        saveDirectory = (TypeFaceTextView) ViewFinder.find(2131363612, view);

        if ((saveDirectory) != null) {
        viewId = 2131363613;
        TypeFaceTextView saveName;
        saveName = (TypeFaceTextView) ViewFinder.find(2131363613, view);

        if ((saveName) != null) {
        viewId = 2131363614;
        TypeFaceTextView timeTv;
        timeTv = (TypeFaceTextView) ViewFinder.find(2131363614, view);

        if ((timeTv) != null) {
        viewId = 2131363615;
        TypeFaceTextView sizeTv;
        sizeTv = (TypeFaceTextView) ViewFinder.find(2131363615, view);

        if ((sizeTv) != null) {
        // Looks up the four R.id views in a loop. viewId is set before each lookup and the loop
        // stops at the first miss, so viewId still names that view. For example, if path_text is
        // absent, the loop breaks at i equal to 2, shares[2] and shares[3] stay null, and the code
        // below throws with path_text's resource name.
        View[] shares = new View[4];
        int[] shareIds = {R.id.size_text, R.id.duration_text, R.id.path_text, R.id.date_text};
        for (int i = 0; i < 4; i++) {
            viewId = shareIds[i];
            shares[i] = ViewFinder.find(viewId, view);
            if (shares[i] == null) break;
        }
        // shares[3] is non-null only when the loop completed all four steps without a miss, so
        // this single check covers the whole array.
        if (shares[3] != null) {
        // The root cast throws ClassCastException if view is not a FrameLayout.
        return new FragmentEditVideoResultBinding(((FrameLayout) (view)), btReplay, content, descTv, img, imgLayout, resolutionTv, saveDirectory, saveName, sizeTv,
                shares[0], shares[1], shares[2], shares[3]);
        }
        }
        } } }
        } } }
        } }
        }
        }
        // At this point viewId holds the id whose lookup returned null, either a fixed id or one
        // set inside the loop.
        resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException(CommonHelper.decodeString("","").concat(resourceName));
    }

    
    public static FragmentEditVideoResultBinding inflate(LayoutInflater inflater)
     {

        return inflate(inflater, null, false);
    }

    
    @Override
    public final View getRoot() {
        return root;
    }

    
    public static FragmentEditVideoResultBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent)
     {

        View inflated;

        // parent is used only for layout params. The view is added by hand when attachToParent is
        // set, and a null parent with true fails at addView.
        inflated = inflater.inflate(2131558733, parent, false);
        if (attachToParent) {
        parent.addView(inflated);
        }
        return bind(inflated);

    }

    
}
