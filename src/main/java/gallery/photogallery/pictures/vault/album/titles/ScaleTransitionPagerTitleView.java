package gallery.photogallery.pictures.vault.album.titles;

import android.content.Context;
import android.util.AttributeSet;

import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    public float targetScale;

    public ScaleTransitionPagerTitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Blends the colour and moves the scale from 1 towards targetScale as the fraction grows.
    @Override
    public final void b(boolean flag, int index, float fraction, int total) {
        setTextColor(StoryUtils.blendColors(fraction, this.a, this.d));
        setScaleX((this.targetScale - 1.0f) * fraction + 1.0f);
        setScaleY((this.targetScale - 1.0f) * fraction + 1.0f);
    }

    // Blends the colour back and moves the scale from targetScale towards 1 as the fraction grows.
    @Override
    public final void c(boolean flag, int index, float fraction, int total) {
        setTextColor(StoryUtils.blendColors(fraction, this.d, this.a));
        setScaleX(fraction * (1.0f - this.targetScale) + this.targetScale);
        setScaleY(fraction * (1.0f - this.targetScale) + this.targetScale);
    }
}
