/*
 * Shows a gesture-pattern lock screen with two modes. In checking mode (isResetMode() true) it
 * verifies a drawn pattern; in setup mode (otherwise) it records a new one. It reports outcomes to
 * analytics and to a LockViewModel. onCreateView inflates one layout per mode and finds the
 * pattern view. createGestureViewManager then wires that view, the prompt and error texts from
 * BaseLockFragment, a LockerCallbackAdapter and a CompletionListener into a GestureViewManager.
 * The listener passes finished input to onVerifyResult, counts failures in retryCount and opens
 * the forget-password screen once a limit is reached, sharing actionType, useFingerprint,
 * retryCount, verifyType and lockViewModel with the base class.
 */
package app.lock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.analytics.AnalyticsLogger;
import listener.CompletionListener;
import prefs.PreferenceStore;
import app.retouch.RetouchPrefs;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.talvelor.gesture.core.GestureContains;
import com.talvelor.gesture.core.GestureViewManager;
import com.talvelor.gesture.core.component.PatternViewComponent;

import gallery.photogallery.pictures.vault.album.MyApp;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.locker.LockConstant;
import gallery.photogallery.pictures.vault.album.activity.locker.LockerCallbackAdapter;
import gallery.photogallery.pictures.vault.album.activity.locker.LockerForgetPasswordActivity;
import gallery.photogallery.pictures.vault.album.activity.locker.LockerPreferenceHolder;
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener;
import gallery.photogallery.pictures.vault.album.viewmodel.LockViewModel;

public class GestureLockFragment extends BaseLockFragment {

    public static final int FLAG_NONE = 0;
    /**
     * Found in both layouts in onCreateView. createGestureViewManager registers this field, so it
     * must run after onCreateView to register a non-null view.
     */
    public PatternViewComponent patternView;
    /**
     * iconView and forgotView exist only in the checking layout. In the setup layout they keep
     * their earlier value, which is null on a new instance, so each use is null-checked.
     */
    public ImageView iconView;
    public View forgotView;

    @Override
    public final int getErrorTextRes() {
        return R.string.locker_pswd_error_keeper;
    }

    @Override
    public final int getDefaultErrorRes() {
        return R.string.try_again;
    }

    @Override
    public final int getConfirmTextRes() {
        return R.string.draw_gesture_again;
    }

    @Override
    public final String getAnalyticsSuffix() {
        // Returns the result of CommonHelper.decodeString. onResume, onSuccess and onInputError
        // append it to the forget-password and password-change event names.
        return gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "");
    }

    @Override
    public final String getAnalyticsKey() {
        return gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "");
    }

    @Override
    public final void setHintEnabled(boolean enabled) {
        // During a password change the prompt asks for the old gesture, whatever value enabled
        // has.
        if (actionType == LockConstant.LockActionType.CHANGE_PASSWORD) {
            confirmTextView.setText(CompatUtil.getStringForContext(R.string.draw_old_gesture, getContext()));
        } else {
            // The combined hint needs three things: the fingerprint option on, device support and
            // checking mode. With enabled false the plain draw prompt shows either way. In setup
            // mode, outside a password change, the prompt is left unchanged.
            boolean hintAvailable =
                    LockerPreferenceHolder.isEnabled()
                            && isFingerprintSupported(getContext())
                            && isResetMode();
            if (hintAvailable) {
                if (enabled) {
                    confirmTextView.setText(CompatUtil.getStringForContext(R.string.gesture_or_finger, getContext()));
                } else {
                    confirmTextView.setText(CompatUtil.getStringForContext(R.string.draw_gesture_for_unlock, getContext()));
                }
            } else if (isResetMode()) {
                confirmTextView.setText(CompatUtil.getStringForContext(R.string.draw_gesture_for_unlock, getContext()));
            }
        }
    }

    public final void postLockState() {
        // Posts 1 in checking mode and 0 in setup mode. It is called when the view is created and
        // again after each success.
        lockViewModel.selectionMode.setValue(isResetMode() ? 1 : 0);
    }

    public final void updateIcon() {
        // Null in the setup layout, where no icon is looked up.
        if (iconView == null) return;
        boolean hasFingerprint =
                LockerPreferenceHolder.isEnabled()
                        && isFingerprintSupported(getContext());
        // Shows the fingerprint icon only when the option is on and the device supports it;
        // otherwise it shows the plain lock image.
        iconView.setImageResource(
                hasFingerprint ? R.drawable.ic_finger_print : R.drawable.bg_lockevent
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the recovery link on each resume. onInputError shows it again after too many
        // failures.
        if (forgotView != null) {
            forgotView.setVisibility(View.GONE);
        }
        verifyType = 1;

        // Analytics are logged only while MyApp.isProcessStarted is false.
        if (!MyApp.isProcessStarted) {
            switch (actionType) {
                case FORGET_PASSWORD:
                    AnalyticsLogger.logForgetPassword(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                    break;

                case SWITCH_LOCK_STYLE:
                    if (useFingerprint) {
                        AnalyticsLogger.logLockerPswdMethodChange(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                    } else {
                        AnalyticsLogger.logLockerPswdMethodChange(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                    }
                    break;

                case CHANGE_PASSWORD:
                    if (useFingerprint) {
                        AnalyticsLogger.logLockerPswdChange(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                    } else {
                        AnalyticsLogger.logLockerPswdChange(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                    }
                    break;

                case UNLOCK:
                case LOCK:
                    // LOCK and UNLOCK log a new-pass event in setup mode and a pass event in
                    // checking mode. Other states log nothing.
                    if (isSetupMode()) {
                        AnalyticsLogger.logLockerPassNew(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""));
                    } else if (isResetMode()) {
                        AnalyticsLogger.logLockerPass(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""));
                    }
                    break;

                default:
                    break;
            }
        }
        // A missing or empty pattern passes true, so the gesture-or-fingerprint hint can show.
        // Once points are drawn it passes false, which shows the plain draw prompt.
        setHintEnabled(!(patternView != null && patternView.getPattern() != null && !patternView.getPattern().isEmpty()));
        updateIcon();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView comes from the base class and is null-checked before its click listener is
        // attached.
        if (contentView != null) {
            contentView.setOnClickListener(new DispatchingClickListener(this, 20));
        }
        // Publishes the mode once the view hierarchy exists.
        postLockState();
    }

    public final String getAnalyticsPrefix() {
        return gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "");
    }

    @Override
    public final int getLockTimeoutSeconds() {
        return R.string.again_after_seconds;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // Checking mode gets the layout with the icon and recovery link and sets the icon right
        // away. Setup mode gets the PIN-setting layout without them.
        if (isResetMode()) {
            rootView = inflater.inflate(R.layout.activity_gesture_lock_fragment, container, false);
            iconView = rootView.findViewById(R.id.icon);
            forgotView = rootView.findViewById(R.id.mForget);
            updateIcon();
        } else {
            rootView = inflater.inflate(R.layout.activity_gesture_lock_setpin_layout, container, false);
        }
        // Both layouts are searched for pattern_lock_view. onResume checks patternView for null
        // before reading its pattern.
        patternView = rootView.findViewById(R.id.pattern_lock_view);
        return rootView;
    }

    @Override
    public final void saveNewPassword(String password) {
        // Stores the new pattern string, then stores an empty string in a second call. Each call
        // takes its other argument from CommonHelper.decodeString.
        PreferenceStore.putString(
                password,
                gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""));
        PreferenceStore.putString(
                "",
                gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""));
    }

    @Override
    public final GestureViewManager createGestureViewManager() {
        GestureViewManager.Builder builder = new GestureViewManager.Builder();
        // Checking mode runs the manager in UNLOCK mode and setup mode runs it in LOCK mode.
        GestureContains.GestureMode mode =
                isResetMode()
                        ? GestureContains.GestureMode.UNLOCK
                        : GestureContains.GestureMode.LOCK;
        // config is the builder's state object. mode here and completionListener below are both
        // set on it before build() is called.
        GestureViewManager.ManagerState config = builder.config;
        config.mode = mode;
        // Both branches register the same three views: the pattern view in slot 4, the prompt in
        // slot 1 and the error text in slot 2.
        builder.setView(4, patternView);
        if (isResetMode()) {
            builder.setView(1, confirmTextView);
            builder.setView(2, errorTextView);
            // Checking-mode events work as follows. A changed pattern restores the prompt and
            // shows the please-set message in the primary color. Entering a pattern calls
            // setHintEnabled(false), which in this mode shows the plain draw prompt, or the
            // old-gesture prompt during a password change. Completion restores the prompt only.
            builder.setController(
                    new LockerCallbackAdapter(
                            new LockerCallbackAdapter.LockerEventListener() {
                                @Override
                                public void onPinChanged() {
                                    if (LockerPreferenceHolder.isEnabled()) {
                                        confirmTextView.setText(
                                                CompatUtil.getStringForContext(
                                                        R.string.gesture_or_finger, getContext()));
                                    } else {
                                        confirmTextView.setText(
                                                CompatUtil.getStringForContext(
                                                        R.string.draw_gesture_for_unlock, getContext()));
                                    }
                                    if (errorTextView != null) {
                                        errorTextView.setText(
                                                CompatUtil.getStringForContext(R.string.locker_pswd_please_set, getContext()));
                                        errorTextView.setTextColor(CompatUtil.getColor2(R.color.colorPrimary));
                                        errorTextView.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onPinEntered() {
                                    setHintEnabled(false);
                                }

                                @Override
                                public void onPinCompleted() {
                                    if (LockerPreferenceHolder.isEnabled()) {
                                        confirmTextView.setText(
                                                CompatUtil.getStringForContext(
                                                        R.string.gesture_or_finger, getContext()));
                                    } else {
                                        confirmTextView.setText(
                                                CompatUtil.getStringForContext(
                                                        R.string.draw_gesture_for_unlock, getContext()));
                                    }
                                }
                            }));
        } else {
            builder.setView(1, confirmTextView);
            builder.setView(2, errorTextView);
            // Setup-mode events work as follows. A change shows the please-set message, entering
            // does nothing, and completion shows try-again in the primary color.
            builder.setController(
                    new LockerCallbackAdapter(
                            new LockerCallbackAdapter.LockerEventListener() {
                                @Override
                                public void onPinChanged() {
                                    errorTextView.setText(
                                            CompatUtil.getStringForContext(
                                                    R.string.locker_pswd_please_set,
                                                    getContext()));
                                }

                                @Override
                                public void onPinEntered() {
                                }

                                @Override
                                public void onPinCompleted() {
                                    if (errorTextView != null) {
                                        errorTextView.setText(
                                                CompatUtil.getStringForContext(R.string.try_again, getContext()));
                                        errorTextView.setTextColor(CompatUtil.getColor2(R.color.colorPrimary));
                                        errorTextView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }));
        }
        // Handles the manager's results. Finished input goes to onVerifyResult, success logs and
        // re-titles the screen, getSavedPassword supplies the stored value, and errors count
        // toward recovery.
        config.completionListener =
                new CompletionListener() {
                    @Override
                    public void onInputComplete(
                            int state,
                            String token,
                            GestureContains.GestureMode mode) {
                        // In checking mode the prompt is reset before onVerifyResult in the base
                        // class receives the token and mode.
                        if (isResetMode()) {
                            confirmTextView.setText(
                                    CompatUtil.getStringForContext(
                                            R.string.draw_gesture_for_unlock, getContext()));
                        }
                        onVerifyResult(mode, token);
                    }

                    @Override
                    public void onSuccess(int state) {
                        // Publishes the mode again and sets useFingerprint before the switch, so
                        // the case branches below already find it true.
                        postLockState();
                        useFingerprint = true;
                        switch (actionType) {
                            case FORGET_PASSWORD:
                                AnalyticsLogger.logForgetPassword(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                                break;
                            case SWITCH_LOCK_STYLE:
                                useFingerprint = true;
                                AnalyticsLogger.logLockerPswdMethodChange(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                                break;

                            case CHANGE_PASSWORD:
                                useFingerprint = true;
                                AnalyticsLogger.logLockerPswdChange(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                                break;

                            case UNLOCK:
                            case LOCK:
                                // Unlike onResume, LOCK and UNLOCK log here only in setup mode.
                                if (isSetupMode()) {
                                    AnalyticsLogger.logLockerPassNew(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""));
                                }
                                break;

                            default:
                                break;
                        }
                        // The title then asks for the gesture again.
                        updateTitleText(R.string.draw_gesture_again);
                    }

                    @Override
                    public String getSavedPassword() {
                        // Reads the stored pattern under a key from CommonHelper.decodeString.
                        String stored =
                                PreferenceStore.getString(
                                        gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""));
                        return stored;
                    }

                    @Override
                    public void onInputError() {
                        if (isResetMode()) {
                            // In checking mode the prompt goes back to gesture-or-fingerprint when
                            // the option is on, and to the plain draw prompt otherwise.
                            if (LockerPreferenceHolder.isEnabled()) {
                                confirmTextView.setText(
                                        CompatUtil.getStringForContext(
                                                R.string.gesture_or_finger, getContext()));
                            } else {
                                confirmTextView.setText(
                                        CompatUtil.getStringForContext(
                                                R.string.draw_gesture_for_unlock, getContext()));
                            }
                        }
                        // retryCount is kept in the base class and grows by one on each error, in
                        // both modes.
                        retryCount++;
                        // Too many failed attempts: offer password recovery
                        if (retryCount > RetouchPrefs.getLevel() - 1) {
                            // The test retryCount > getLevel() - 1 equals retryCount >=
                            // getLevel(). With a level of 5 and a count starting at 0, the fifth
                            // error is the first to pass. Only checking mode then shows the
                            // recovery link, launches LockerForgetPasswordActivity with the base
                            // class's result launcher and logs the event.
                            if (isResetMode()) {
                                if (forgotView != null) {
                                    forgotView.setVisibility(View.VISIBLE);
                                }
                                LockerForgetPasswordActivity.launch(
                                        requireActivity(), activityResultLauncher);
                                AnalyticsLogger.logForgetPassword(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", "").concat(getAnalyticsSuffix()));
                            }
                        }
                    }
                };
        // Builds only after every view, the controller and the completion listener are in place.
        return builder.build();
    }

    @Override
    public final void navigateBack() {
        // Leaves the back navigation to whatever observes lockViewModel.lockEvents, posting a
        // LockEvent built with 2.
        lockViewModel.lockEvents.setValue(new LockViewModel.LockEvent(2));
    }

}
