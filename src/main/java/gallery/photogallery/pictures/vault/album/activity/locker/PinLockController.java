/*
 * Lock controller for PIN entry that updates the host PinLockFragment's texts and the PIN
 * indicator as input starts, clears, ends and resets. The fragment is reached through host's
 * this$0, and the text steps are skipped when host is null.
 */
package gallery.photogallery.pictures.vault.album.activity.locker;

import android.text.TextUtils;
import android.view.View;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;
import com.talvelor.gesture.view.pincode.PinNumberIndicatorView;

import lockbase.BaseLockController;
import app.lock.fragment.BaseLockFragment;
import app.lock.fragment.PinLockFragment;

public final class PinLockController extends BaseLockController {
    /**
     * Optional; when it is null, only the indicator and base steps run.
     */
    public PinLockFragment.PinLockOwner host;

    @Override // lockbase.BaseLockController
    public final boolean onInputStart() {
        PinLockFragment.PinLockOwner pinLockOwner = this.host;
        if (pinLockOwner != null) {
            PinLockFragment pinLockFragment = pinLockOwner.this$0;
            // Set on every input start while a host is present, whether or not the confirm text
            // changes.
            pinLockFragment.retryFlag = true;
            // Swaps the confirm text only when it currently shows the string for 2131887612, so
            // any other text is left as it is.
            if (TextUtils.equals(CompatUtil.getStringForContext(2131887612, pinLockFragment.getContext()), pinLockFragment.confirmTextView.getText().toString())) {
                pinLockFragment.confirmTextView.setText(CompatUtil.getStringForContext(2131886501, pinLockFragment.getContext()));
            }
            // GONE also removes the error view's layout space.
            pinLockFragment.errorTextView.setVisibility(View.GONE);
        }
        return super.onInputStart();
    }

    @Override // lockbase.BaseLockController
    public final void onInputCleared(boolean z) {
        PinNumberIndicatorView b = views.getIndicator();
        if (b != null) {
            b.highlight();
        }
    }

    @Override // lockbase.BaseLockController
    public final void onInputEnd() {
        // Input is enabled again before the indicator is highlighted and shaken.
        setInputEnabled(true);
        PinNumberIndicatorView b = views.getIndicator();
        if (b != null) {
            b.highlight();
            StoryUtils.shakeView(b);
        }
    }

    @Override // lockbase.BaseLockController
    public final void onInputReset() {
        super.onInputReset();
        PinLockFragment.PinLockOwner pinLockOwner = this.host;
        if (pinLockOwner != null) {
            boolean isEnabled = LockerPreferenceHolder.isEnabled();
            PinLockFragment pinLockFragment = pinLockOwner.this$0;
            // Both conditions must hold: the preference is enabled and fingerprint is supported
            // for the fragment's context.
            boolean z = isEnabled && BaseLockFragment.isFingerprintSupported(pinLockFragment.getContext());
            // When the text shows the string for 2131887612, it stays that way only if both
            // conditions hold; otherwise it becomes the string for 2131886501.
            if (TextUtils.equals(CompatUtil.getStringForContext(2131887612, pinLockFragment.getContext()), pinLockFragment.confirmTextView.getText().toString())) {
                pinLockFragment.confirmTextView.setText(CompatUtil.getStringForContext(z ? 2131887612 : 2131886501, pinLockFragment.getContext()));
            }
        }
    }
}
