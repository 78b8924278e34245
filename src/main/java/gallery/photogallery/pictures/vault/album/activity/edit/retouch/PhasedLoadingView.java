package gallery.photogallery.pictures.vault.album.activity.edit.retouch;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import gallery.photogallery.pictures.vault.album.databinding.ViewPhasedLoadingBinding;

/**
 * The retouch wait screen: a loading animation, a title with loading dots and a progress count.
 * The progress lives in the count text that the animators write, and is read back from it.
 */
public class PhasedLoadingView extends FrameLayout {
    private final ViewPhasedLoadingBinding binding;

    /** The title's fade-in, kept so that a stage does not start it twice. */
    public AnimatorSet fadeInAnimatorSet;

    public PhasedLoadingView(Context context) {
        this(context, null);
    }

    public PhasedLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewPhasedLoadingBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public ViewPhasedLoadingBinding getBinding() {
        return binding;
    }

    public TextView getLoadingProgressView() {
        return binding.countText;
    }

    /** The number shown in the count text, e.g. 55 for "55%"; 0 when it shows none. */
    public float getProgress() {
        String digits = binding.countText.getText().toString().replaceAll("[^0-9.]", "");
        try {
            return digits.isEmpty() ? 0f : Float.parseFloat(digits);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public float currentProgress() {
        return getProgress();
    }

    /** Shows text as the title, with the loading dots after it when withDots is true. */
    public void setText(CharSequence text, boolean withDots) {
        binding.titleText.setText(text);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.firstDotLoader.setVisibility(withDots ? View.VISIBLE : View.GONE);
        if (withDots) {
            binding.firstDotLoader.start();
        } else {
            binding.firstDotLoader.stop();
        }
    }
}
