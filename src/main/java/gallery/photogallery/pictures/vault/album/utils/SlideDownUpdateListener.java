/*
 * Drives the slide-in started by ViewAnimationHelper.slideIn. For an animated fraction f running
 * from 0 to 1, it sets translationY of the view, and of the label when present, to (1 - f) *
 * offset. This moves both from offset back to 0, where EditSlideInEndListener later leaves them.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.animation.ValueAnimator;
import android.view.View;

import com.ga.editor.basecommon.widget.TypeFaceTextView;

public final class SlideDownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int offset;
    public final TypeFaceTextView textView;
    public final View view;

    public SlideDownUpdateListener(int offset, View view, TypeFaceTextView typeFaceTextView) {
        this.offset = offset;
        this.view = view;
        this.textView = typeFaceTextView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Example: offset 200 at f = 0.25 gives 0.75 * 200 = 150. The int casts below truncate
        // toward zero, so offset 10 at f = 0.25 gives 7.5, which is set as 7.
        float translation = (1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue()) * this.offset;
        this.view.setTranslationY((int) translation);
        View view = this.textView;
        // The label is optional; when it is null, only the panel moves.
        if (view != null) {
            view.setTranslationY((int) translation);
        }
    }
}
