/*
 * Drives the PIN entry screen of the lock flow. onCreateView picks a layout from the reset mode
 * and the screen height, and keeps the PIN pad, indicator, icon and forget link in fields.
 * createGestureViewManager then hands the pad, the indicator and the base class's prompt and error
 * views to a PinLockController through a builder, and its CompletionListener reacts to
 * verification, success, wrong input and state changes. The manager takes the pinGroup and
 * pinIndicator fields as they are when it is built, so they are null unless onCreateView has
 * already run. pendingChange and retryFlag carry state from those callbacks into onResume, which
 * branches on them for analytics and the prompt text.
 */
package app.lock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.AnalyticsLogger;
import app.listeners2.ClickDispatcher;
import listener.CompletionListener;
import prefs.PreferenceStore;
import app.retouch.RetouchPrefs;
import text.BuilderUtil;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.talvelor.gesture.core.GestureContains;
import com.talvelor.gesture.core.GestureViewManager;
import com.talvelor.gesture.view.pincode.PinNumberIndicatorView;
import com.talvelor.gesture.view.pincode.PinNumberViewGroup;

import gallery.photogallery.pictures.vault.album.MyApp;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.locker.LockConstant;
import gallery.photogallery.pictures.vault.album.activity.locker.LockerForgetPasswordActivity;
import gallery.photogallery.pictures.vault.album.activity.locker.LockerPreferenceHolder;
import gallery.photogallery.pictures.vault.album.activity.locker.PinLockController;

public class PinLockFragment extends BaseLockFragment {

    /**
     * Filled in onCreateView from whichever layout was inflated and registered with the gesture
     * builder beside the pad.
     */
    public PinNumberIndicatorView pinIndicator;
    public PinNumberViewGroup pinGroup;

    /**
     * Only the reset-mode layout looks this up, so it stays null otherwise; onResume hides it and
     * onInputError shows it once the retry threshold is passed.
     */
    public View forgetView;
    /**
     * Like forgetView, set only in reset mode, and updateIcon does nothing while it is null.
     */
    public ImageView lockIcon;

    /**
     * Set to true by onSuccess for CHANGE_PASSWORD and SWITCH_LOCK_STYLE; onResume branches on it
     * when logging those actions.
     */
    public boolean pendingChange;
    /**
     * onResume passes its negation to setHintEnabled; onStateChanged clears it when the state is
     * ZERO.
     */
    public boolean retryFlag = false;

    /**
     * Written to verifyType on each resume and compared with the state passed to onStateChanged.
     */
    public static final int ZERO = 0;

    @Override
    public final String getAnalyticsKey() {
        return CommonHelper.decodeString("", "");
    }

    /**
     * Appended to the forget, change and switch-style event names logged below.
     */
    @Override
    public final String getAnalyticsSuffix() {
        return CommonHelper.decodeString("", "");
    }

    @Override
    public final int getErrorTextRes() {
        return 2131886343;
    }

    @Override
    public final int getDefaultErrorRes() {
        return 2131887076;
    }

    @Override
    public final int getConfirmTextRes() {
        return R.string.pin_password_title;
    }

    @Override
    public final int getLockTimeoutSeconds() {
        return 2131887687;
    }

    /**
     * Reset mode gets its own layout with a lock icon and a forget link; otherwise the screen
     * height chooses between a small and a normal layout.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        if (isResetMode()) {
            rootView = inflater.inflate(R.layout.view_lock_pin_view, container, false);
            lockIcon = (ImageView) rootView.findViewById(R.id.lock_icon);
            forgetView = rootView.findViewById(R.id.tv_forget);
            updateIcon();
        } else {
            // Example: 560 dp gives type 1, the normal layout with reweighted title and pad; 400
            // dp gives type 0, the small layout; 700 dp gives type 2, the normal layout left as
            // inflated.
            int height = getResources().getConfiguration().screenHeightDp;
            int layoutType;

            // Pick a compact layout for short screens
            if (height < 480) {
                layoutType = 0;
            } else if (height < 640) {
                layoutType = 1;
            } else {
                layoutType = 2;
            }

            String tag = CommonHelper.decodeString("", "");
            StringBuilder message = new StringBuilder();
            BuilderUtil.appendValue("", "", message, height);
            // Logs the measured height together with the chosen layout type.
            GLog.logMessage(tag, message.append(CommonHelper.decodeString("", "")).append(layoutType).toString());

            // Types 1 and 2 share view_pin_lock and differ only in the weights set below.
            rootView = inflater.inflate(layoutType == 0 ? R.layout.view_pin_lock_small : R.layout.view_pin_lock, container, false);

            // Sets the title and pad weights to 3 and 6, giving the pad twice the title's weight
            // in the vertical chain; a view missing from the layout or not inside a
            // ConstraintLayout keeps its own params.
            if (layoutType == 1) {
                View title = rootView.findViewById(R.id.password_title);
                if (title != null) {
                    ViewGroup.LayoutParams params = title.getLayoutParams();
                    if (params instanceof ConstraintLayout.LayoutParams) {
                        ((ConstraintLayout.LayoutParams) params).verticalWeight = 3f;
                        title.setLayoutParams(params);
                    }
                }

                // This local shadows the field, which is assigned from the same id after the
                // branch.
                View pinGroup = rootView.findViewById(R.id.pin_group_view);
                if (pinGroup != null) {
                    ViewGroup.LayoutParams params = pinGroup.getLayoutParams();
                    if (params instanceof ConstraintLayout.LayoutParams) {
                        ((ConstraintLayout.LayoutParams) params).verticalWeight = 6f;
                        pinGroup.setLayoutParams(params);
                    }
                }
            }
        }

        // Both layout branches are expected to carry these ids; the casts throw if the views found
        // have other types.
        pinIndicator = (PinNumberIndicatorView) rootView.findViewById(R.id.pin_number_view);
        pinGroup = (PinNumberViewGroup) rootView.findViewById(R.id.pin_group_view);

        return rootView;
    }

    /**
     * Each resume hides the forget link, resets verifyType, logs the current action unless
     * MyApp.isProcessStarted is set, then refreshes the prompt text and the icon.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (forgetView != null) {
            forgetView.setVisibility(View.GONE);
        }

        verifyType = ZERO;

        if (!MyApp.isProcessStarted) {
            if (actionType == LockConstant.LockActionType.FORGET_PASSWORD) {
                AnalyticsLogger.logForgetPassword(CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
            }

            if (actionType == LockConstant.LockActionType.SWITCH_LOCK_STYLE) {
                if (pendingChange) {
                    AnalyticsLogger.logLockerPswdMethodChange(CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                } else {
                    AnalyticsLogger.logLockerPswdMethodChange(CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                }
            }
        }

        // Same isProcessStarted condition as above; lock and unlock log a separate event while a
        // new PIN is being set up.
        if (!MyApp.isProcessStarted) {
            switch (actionType) {
                case CHANGE_PASSWORD:
                    if (pendingChange) {
                        AnalyticsLogger.logLockerPswdChange(CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                    } else {
                        AnalyticsLogger.logLockerPswdChange(CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                    }
                    break;
                case LOCK:
                case UNLOCK:
                    if (isSetupMode()) {
                        AnalyticsLogger.logLockerPassNew(CommonHelper.decodeString("", ""));
                    } else {
                        AnalyticsLogger.logLockerPass(CommonHelper.decodeString("", ""));
                    }
                    break;
                default:
                    break;
            }
        }

        // The prompt hint stays disabled while retryFlag is set.
        setHintEnabled(!retryFlag);
        updateIcon();
    }

    /**
     * Clicks on the base class's content view go through a ClickDispatcher, and the view model's
     * selection mode is 1 in reset mode and 0 otherwise; onSuccess writes the same value again.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (contentView != null) {
            contentView.setOnClickListener(new ClickDispatcher(this, 6));
        }

        lockViewModel.selectionMode.setValue(isResetMode() ? 1 : 0);
    }

    @Override
    public final GestureViewManager createGestureViewManager() {
        GestureViewManager.Builder builder = new GestureViewManager.Builder();
        // Reset mode maps to the UNLOCK gesture mode, every other mode to LOCK.
        GestureContains.GestureMode mode = isResetMode() ? GestureContains.GestureMode.UNLOCK : GestureContains.GestureMode.LOCK;

        builder.config.mode = mode;

        if (isSetupMode()) {
            builder.setView(1, confirmTextView);
            builder.setView(2, errorTextView);
        } else {
            builder.setView(1, confirmTextView);
            builder.setView(2, errorTextView);
        }

        // The pad and indicator come from onCreateView and are registered under their own keys
        // beside the prompt and error views.
        builder.setView(8, pinGroup);
        builder.setView(16, pinIndicator);

        builder.config.limit = 0x64;

        // The controller reaches the fragment through a PinLockOwner set as its host.
        PinLockController pinLockController = new PinLockController();
        pinLockController.host = new PinLockOwner(this);
        builder.setController(pinLockController);

        builder.config.completionListener = new CompletionListener() {

            @Override
            public String getSavedPassword() {
                // The stored PIN is read from PreferenceStore each time the controller asks for
                // it.
                return PreferenceStore.getString(CommonHelper.decodeString("", ""));
            }

            @Override
            public void onInputComplete(int code, String password, GestureContains.GestureMode gestureMode) {
                // The result code is ignored; the mode and the entered PIN go to the fragment's
                // onVerifyResult.
                onVerifyResult(gestureMode, password);
            }

            // On success the selection mode is reset, useFingerprint is set, pendingChange is
            // marked for a change or style switch so the next onResume takes the other analytics
            // branch, and the title goes back to the PIN title.
            @Override
            public void onSuccess(int step) {
                PinLockFragment.this.lockViewModel.selectionMode.setValue(isResetMode() ? 1 : 0);

                PinLockFragment.this.useFingerprint = true;
                
                switch (actionType) {
                    case CHANGE_PASSWORD:
                        PinLockFragment.this.pendingChange = true;
                        AnalyticsLogger.logLockerPswdChange(CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                        break;
                    case FORGET_PASSWORD:
                        AnalyticsLogger.logForgetPassword(CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                        break;
                    case SWITCH_LOCK_STYLE:
                        PinLockFragment.this.pendingChange = true;
                        AnalyticsLogger.logLockerPswdMethodChange(CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                        break;
                    case LOCK:
                    case UNLOCK:
                        if (isSetupMode()) {
                            AnalyticsLogger.logLockerPassNew(CommonHelper.decodeString("", ""));
                        }
                        break;
                    default:
                        break;
                }
                
                updateTitleText(R.string.pin_password_title);
            }

            // Each wrong PIN increments retryCount; in reset mode the prompt also reverts to the
            // enter-password text.
            @Override
            public void onInputError() {
                if (isResetMode()) {
                    confirmTextView.setText(CompatUtil.getStringForContext(R.string.enter_password, getContext()));
                }

                retryCount++;

                // Too many wrong attempts: offer the password recovery flow
                if (retryCount > RetouchPrefs.getLevel() - 1 && isResetMode()) {
                    if (forgetView != null) {
                        forgetView.setVisibility(View.VISIBLE);
                    }

                    // The fragment's activityResultLauncher receives the recovery screen's result.
                    LockerForgetPasswordActivity.launch(
                        PinLockFragment.this.requireActivity(), 
                        PinLockFragment.this.activityResultLauncher
                    );
                    
                    AnalyticsLogger.logForgetPassword(CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                }
            }

            @Override
            public void onStateChanged(int state) {
                // Only state ZERO clears retryFlag and re-enables the hint; other states are
                // ignored.
                if (state == ZERO) {
                    PinLockFragment.this.retryFlag = false;
                    setHintEnabled(true);
                }
            }
        };

        return builder.build();
    }

    @Override
    public final void saveNewPassword(String pattern) {
        PreferenceStore.putString(pattern, CommonHelper.decodeString("", ""));
        PreferenceStore.putString("", CommonHelper.decodeString("", ""));
    }

    /**
     * Leaving this screen asks the view model to unlock.
     */
    @Override
    public final void navigateBack() {
        lockViewModel.requestUnlock();
    }

    /**
     * CHANGE_PASSWORD shows the change-password text whatever enabled says. Fingerprint counts
     * only when the preference is on and the device supports it; then in reset mode enabled
     * chooses between the other prompt and enter_password. Without fingerprint, reset mode shows
     * enter_password, and other modes leave the text unchanged.
     */
    @Override
    public final void setHintEnabled(boolean enabled) {
        if (actionType == LockConstant.LockActionType.CHANGE_PASSWORD) {
            confirmTextView.setText(CompatUtil.getStringForContext(R.string.change_password, getContext()));
            return;
        }

        boolean useFingerprint = LockerPreferenceHolder.isEnabled() && isFingerprintSupported(getContext());

        if (useFingerprint && isResetMode()) {
            confirmTextView.setText(enabled ? CompatUtil.getStringForContext(2131887612, getContext()) : CompatUtil.getStringForContext(R.string.enter_password, getContext()));
            return;
        }

        if (isResetMode()) {
            confirmTextView.setText(CompatUtil.getStringForContext(useFingerprint ? 2131887612 : R.string.enter_password, getContext()));
        }
    }

    /**
     * Shows the fingerprint icon under the same condition setHintEnabled uses, and the plain lock
     * icon otherwise.
     */
    public final void updateIcon() {
        if (lockIcon == null) return;

        boolean useFingerprint = LockerPreferenceHolder.isEnabled() && isFingerprintSupported(getContext());

        lockIcon.setImageResource(useFingerprint ? R.drawable.lock_fingerprint_icon : R.drawable.lock_icon_new);
    }

    /** What the PIN controller reaches this fragment through. */
    public static final class PinLockOwner {
        /**
         * The fragment this owner was created for, held for as long as the controller keeps the
         * owner.
         */
        public final PinLockFragment this$0;

        public PinLockOwner(PinLockFragment fragment) {
            this$0 = fragment;
        }
    }
}
