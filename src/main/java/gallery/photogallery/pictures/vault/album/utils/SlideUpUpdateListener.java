/*
 * Sets translationY of the view, and of its label when present, to f * offset for the animator's
 * fraction f, so a 0-to-1 animator moves them from rest out to offset. Unlike
 * SlideDownUpdateListener the value is kept as a float: f = 0.5 with offset 15 gives 7.5.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.animation.ValueAnimator;
import android.view.View;

import com.ga.editor.basecommon.widget.TypeFaceTextView;

public final class SlideUpUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TypeFaceTextView textView;
    public final View view;
    public final int offset;

    public SlideUpUpdateListener(int offset, View view, TypeFaceTextView typeFaceTextView) {
        this.offset = offset;
        this.view = view;
        this.textView = typeFaceTextView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float translation = ((Float) valueAnimator.getAnimatedValue()).floatValue() * this.offset;
        this.view.setTranslationY(translation);
        View view = this.textView;
        if (view != null) {
            view.setTranslationY(translation);
        }
    }
}
