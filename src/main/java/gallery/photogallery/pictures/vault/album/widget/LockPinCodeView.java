package gallery.photogallery.pictures.vault.album.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.talvelor.gesture.core.component.PinNumberViewComponent;

/** The PIN keypad the vault's lock and unlock layouts (lock_fragment_pin*, unlock_fragment_pin) place. */
public class LockPinCodeView extends PinNumberViewComponent {
    public LockPinCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
