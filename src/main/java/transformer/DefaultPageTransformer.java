package transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * The plain slide of a pager: every page is shown as it is, undoing what a fading transformer left on it.
 */
public final class DefaultPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View view, float position) {
        view.setAlpha(1);
        view.setTranslationX(0);
    }
}
