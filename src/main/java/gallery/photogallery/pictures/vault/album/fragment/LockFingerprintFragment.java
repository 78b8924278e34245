/*
 * Shows the fingerprint-lock prompt with a fingerprint animation, two buttons and a banner ad.
 * Each button writes a Boolean preference under a key from CommonHelper.decodeString, logs the
 * choice and asks the LockViewModel to continue unlocking; the confirm button stores true and the
 * decline button stores false. The banner is loaded once the views are built, and again whenever
 * SubscriptionStatusViewModel's status emits. A loading animation stays visible until the ad
 * completes, fails or errors, and the ad listener is detached in onDestroy.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsLogger;
import ads.preinstall.PreInstallBannerAdE;
import prefs.PreferenceStore;

import com.ga.editor.basecommon.mvpvm.BaseFragment;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import gallery.photogallery.pictures.vault.album.MyApp;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController;
import com.ga.editor.basecommon.mvpvm.EmptyPresenter;
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener2;
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager;
import gallery.photogallery.pictures.vault.album.ads.v2.base.EmptyAdListener;
import gallery.photogallery.pictures.vault.album.databinding.LockFragmentFingerprintBinding;
import gallery.photogallery.pictures.vault.album.viewmodel.LockViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel;

@ViewModelBinding(LockViewModel.class)
public class LockFingerprintFragment extends BaseFragment<EmptyPresenter, LockViewModel, LockFragmentFingerprintBinding> {

    /**
     * Guards onAdCompleted so the loading animation is hidden only on the first successful
     * completion.
     */
    private boolean hasShow;

    /**
     * The same instance is passed to every loadAd call and removed in onDestroy, so it must be
     * kept as one field rather than created per load.
     */
    private final EmptyAdListener adLoadListener = new EmptyAdListener() {
        @Override
        public void onAdPrepared(Context context, AdManager adManager, boolean b) {
            onAdEvent(adManager);
            PreInstallBannerAdE.INSTANCE.showAd(((LockFragmentFingerprintBinding) viewBinding).adContainer);
        }

        @Override
        public void onAdFailed(String message) {
            // A failed or errored load hides the whole container as well as the animation, leaving
            // no empty ad space.
            hideBanner(true);
        }

        @Override
        public void onAdError(String message) {
            hideBanner(true);
        }

        @Override
        public void onAdCompleted(boolean b) {
            // A completed ad keeps its container visible; only the loading animation is hidden.
            if (b && !hasShow) {
                hasShow = true;
                hideBanner(false);
            }
        }
    };

    private boolean isResumedEnterForeground() {
        return MyApp.isProcessStarted;
    }

    /**
     * With false, only the loading animation is hidden, which is the case when an ad is on screen;
     * true also collapses the ad container.
     */
    private void hideBanner(boolean isHideAdContainer) {
        if (isHideAdContainer) {
            ((LockFragmentFingerprintBinding) viewBinding).adContainer.setVisibility(View.GONE);
        }
        ((LockFragmentFingerprintBinding) viewBinding).secondAnimation.setVisibility(View.GONE);
        ((LockFragmentFingerprintBinding) viewBinding).secondAnimation.playAnimation();
    }

    /**
     * Without an activity nothing can be loaded, so the banner area is collapsed instead.
     */
    private void loadAndShowBanner() {
        if (getActivity() == null) {
            hideBanner(true);
            return;
        }

        AdController preInstallBannerAdE = PreInstallBannerAdE.INSTANCE;
        // When AdController.allowed rejects the ad, the area is collapsed; otherwise the container
        // and animation are shown first, so a placeholder is visible while the load runs.
        if (AdController.allowed(preInstallBannerAdE)) {
            ((LockFragmentFingerprintBinding) viewBinding).adContainer.setVisibility(View.VISIBLE);
            ((LockFragmentFingerprintBinding) viewBinding).secondAnimation.setVisibility(View.VISIBLE);
            ((LockFragmentFingerprintBinding) viewBinding).secondAnimation.playAnimation();
            preInstallBannerAdE.loadAd(getActivity(), adLoadListener);
        } else {
            hideBanner(true);
        }
    }

    /** The decline button's click, as ClickActionListener(0) forwards it. */
    public static void onPinDeclineClick(LockFingerprintFragment fragment, View view) {
        fragment.onPinDeclineClick(view);
    }

    private void onPinDeclineClick(View view) {
        String decodeString = CommonHelper.decodeString("", "");
        PreferenceStore.putValue(Boolean.FALSE, decodeString);
        AnalyticsLogger.logLockerPassNew(CommonHelper.decodeString("", ""));
        toShowPin();
    }

    /**
     * Bound to secondButton in onInitViews.
     */
    public void onPinConfirmClick(View view) {
        String decodeString = CommonHelper.decodeString("", "");
        PreferenceStore.putValue(Boolean.TRUE, decodeString);
        AnalyticsLogger.logLockerPassNew(CommonHelper.decodeString("", ""));
        toShowPin();
    }

    /**
     * Called for each status value the observer receives; the value itself is ignored and the
     * banner is reloaded through the same allowed check.
     */
    void onProStatusChanged(Boolean bool) {
        loadAndShowBanner();
    }

    @Override
    public boolean isCommonViewModel() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener handed to loadAd, so later ad callbacks no longer reach this
        // fragment's binding.
        PreInstallBannerAdE.INSTANCE.removeListener(adLoadListener);
    }

    @Override
    public void onInitViews(Bundle savedInstanceState) {
        viewModel.toastMessages.setValue(getString(R.string.toast_messages_lock));
        ((LockFragmentFingerprintBinding) viewBinding).secondButton.setOnClickListener(this::onPinConfirmClick);
        ((LockFragmentFingerprintBinding) viewBinding).firstButton.setOnClickListener(this::onPinDeclineClick);
        ((LockFragmentFingerprintBinding) viewBinding).fingerprintAnimation.playAnimation();
        // The banner is requested here and again when the status LiveData delivers its current
        // value to the new observer, so loadAndShowBanner can run twice at start.
        loadAndShowBanner();
        updateProStatusChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void toShowPin() {
        // Unlocking continues through the view model after the caller has already written the
        // preference.
        viewModel.requestUnlock();
    }

    private void updateProStatusChanged() {
        // The view model is scoped to this fragment, and observing with the fragment as owner
        // delivers updates only while it is started.
        new ViewModelProvider(this).get(SubscriptionStatusViewModel.class).status.observe(this, this::onProStatusChanged);
    }
}
