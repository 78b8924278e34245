/*
 * Startup screen where the user picks one of two modes, numbered 1 and 2, by tapping an image or
 * its frame; a MotionLayout transition animates the switch. onInitViews first runs two signature
 * checks and aborts if either fails. It then wires the listeners, reads the stored mode, starts
 * the splash ad and the native banner, and sends a show event. setAnimation stores the chosen mode
 * and restyles the options, and the start button launches MainActivity. The native banner's state
 * lives in the NativeAdManager singleton, shared with this screen's callbacks, and setScrollHeight
 * shrinks the scroll view so it ends above the ad.
 */
package gallery.photogallery.pictures.vault.album.activity.splash;

import adconfig.AdConfigs;

import adload.AdPreloader;

import ads.AbstractAd;

import analytics.Analytics;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;

import appconfig.AppConfig;

import appctx.AppContext;

import baseui.BaseMvvmActivity;

import charset.DefaultCharsets;

import com.velbetec.basecommon.liveeventbus.LiveBus;

import compat.VersionUtils;

import gallery.photogallery.pictures.vault.album.MyApp;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.MainActivity;
import gallery.photogallery.pictures.vault.album.databinding.ActivityAnimBinding;
import gallery.photogallery.pictures.vault.album.dialog.PermissionRequireDialog;
import gallery.photogallery.pictures.vault.album.viewmodel.ManageViewModel;

import gate.SplashGate;

import helper.DebugLog;
import helper.StoragePermission;

import integrity.IntegrityCheck;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.OnMultiViewFilterClickListener;

import mvvm.BaseView;
import mvvm.BindViewModel;

import nativead.NativeAdManager;
import nativead.NativeBannerAd;

import prefs.BoolPrefs;

import res.ColorResolver;

import scan.MediaScanner;

import settings.IntSettings;

import splashad.SplashAdManager;

import strings.StringDecoder;

import utils.ActivityUtils;
import utils.ScreenUtils;
import utils.SpUtils;

import verify.SignatureCheck;

@BindViewModel(ManageViewModel.class)
public class SelectModeActivity extends BaseMvvmActivity<BaseView, ManageViewModel, ActivityAnimBinding> {
    /**
     * Set when the ad callback j() runs, so the next onResume shows the guide again.
     */
    private boolean isHadClickAd;
    /**
     * One-shot guard for the show event and status bar recolor in o(true); the LiveBus observer
     * also reads it to decide whether to log.
     */
    public boolean isHadShow;
    /**
     * Set when n() has already put the ad on screen, so initNativeBanner skips its own showAd
     * call.
     */
    public boolean isHadShowModeAd;
    public PermissionRequireDialog permissionRequireDialog;
    /**
     * Stays -1 until onInitViews reads the stored mode. setAnimation returns early when asked for
     * the current mode, so tapping the selected option again does nothing.
     */
    private int mModeType = -1;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the transition listener's d() until its a(); setAnimation ignores taps while it is
     * true.
     */
    private boolean isStartAnimation = false;
    /**
     * Last value passed to o(z), used by onWindowFocusChanged to decide whether to resize without
     * checking the ad.
     */
    private boolean isShowNative = false;
    /**
     * Shared by the four option views. Taps are ignored while a boolean preference is true; the
     * first image or frame selects mode 1 and the second selects mode 2.
     */
    private OnMultiViewFilterClickListener onMultiViewFilterClickListener = new OnMultiViewFilterClickListener() {
        @Override
        public final void onNoMultiViewClick(View view) {
            if (BoolPrefs.get("", "", false)) {
                return;
            }
            switch (view.getId()) {
                case R.id.image_one:
                case R.id.fl_one:
                    SelectModeActivity.this.setAnimation(1);
                    break;
                case R.id.image_two:
                case R.id.fl_two:
                    SelectModeActivity.this.setAnimation(2);
                    break;
            }
        }
    };

    private void autoSetTextSize() {
        // When the second option's right edge reaches the screen width, both labels drop to 14
        // (sp, per TextView.setTextSize(float)). For example, a right edge of 1080 on a
        // 1080-pixel-wide screen triggers it.
        if (((ActivityAnimBinding) this.viewBinding).flTwo.getRight() >= ScreenUtils.getScreenWidth(this)) {
            ((ActivityAnimBinding) this.viewBinding).textPhoto.setTextSize(14.0f);
            ((ActivityAnimBinding) this.viewBinding).textAlbums.setTextSize(14.0f);
        }
    }

    /**
     * Visibility 4 is View.INVISIBLE, so the guide keeps its layout space while hidden.
     */
    private void hideGuide() {
        ((ActivityAnimBinding) this.viewBinding).llContainer.setVisibility(4);
        ((ActivityAnimBinding) this.viewBinding).startFrame.setBackgroundResource(R.drawable.transe_bg);
    }

    private void initNativeBanner() {
        // Replaces the listener on the shared singleton each time this runs. Its callbacks read
        // and write this activity's flags.
        NativeAdManager.getInstance().listener = new androidx.recyclerview.widget.j() {
            @Override
            public final void n(Context context) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Shows the ad into this screen's container only while native ads are enabled, and
                // records that it did.
                if (AppConfig.isNativeAdEnabled()) {
                    SelectModeActivity.this.isHadShowModeAd = true;
                    NativeAdManager.getInstance().showAd(((ActivityAnimBinding) SelectModeActivity.this.viewBinding).adViewGroup);
                }
            }

            @Override
            public final void j() {
                Analytics.logEvent(StringDecoder.decode("", ""));
                SelectModeActivity.this.hideGuide();
                // After an ad click the guide is hidden now and shown again on the next onResume.
                SelectModeActivity.this.isHadClickAd = true;
            }

            @Override
            public final void o(boolean z) {
                SelectModeActivity.this.isShowNative = z;
                NativeAdManager manager = NativeAdManager.getInstance();
                // A null ad counts as not loaded, so the scroll view is resized only once an ad
                // object exists and reports loaded.
                if (manager.ad == null ? false : manager.ad.isLoaded()) {
                    SelectModeActivity.this.setScrollHeight();
                }
                if (z) {
                    SelectModeActivity selectModeActivity = SelectModeActivity.this;
                    // The show event and status bar change happen at most once per activity
                    // instance, even if o(true) repeats.
                    if (selectModeActivity.isHadShow) {
                        return;
                    }
                    selectModeActivity.isHadShow = true;
                    Analytics.logEvent(StringDecoder.decode("", ""));
                    // The status bar is recolored only while the activity is alive and still has a
                    // window.
                    if (ActivityUtils.isAlive(SelectModeActivity.this) && SelectModeActivity.this.getWindow() != null) {
                        AppConfig.setStatusBarColor(SelectModeActivity.this, R.color.color_1A1B1C);
                    }
                }
            }
        };
        // The listener is installed before this call, so a callback from this showAd already
        // reaches the code above.
        if (AppConfig.isNativeAdEnabled() && !this.isHadShowModeAd) {
            NativeAdManager.getInstance().showAd(((ActivityAnimBinding) this.viewBinding).adViewGroup);
        }
    }

    private void motion(MotionLayout motionLayout) {
        // Branches on whether the transition sits at its end (progress 1.0). The text size check
        // runs only in the other branch.
        if (motionLayout.getProgress() == 1.0f) {
            motionLayout.u(0.0f);
        } else {
            motionLayout.I();
            autoSetTextSize();
        }
    }

    private void sendModeClickEvent() {
        if (MyApp.trackEvents) {
            // A stored value of 1, or a missing value since the default is 1, gives mode 1;
            // anything else gives 0. The mode picks one of two suffixes that join a fixed prefix
            // to form the event name.
            int mode = IntSettings.get("", "", 1) == 1 ? 1 : 0;
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecoder.decode("", ""));
            sb2.append(mode != 0 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            Analytics.trackEvent(sb2.toString());
        }
    }

    private void sendModeShowEvent() {
        if (MyApp.trackEvents) {
            Analytics.trackEvent(StringDecoder.decode("", ""));
        }
    }

    private void setScrollHeight() {
        if (!AppConfig.isNativeAdEnabled()) {
            return;
        }
        int bottom = ((ActivityAnimBinding) this.viewBinding).scrollView.getBottom();
        int top = ((ActivityAnimBinding) this.viewBinding).adViewGroup.getTop();
        // Resizes only when the scroll view's bottom overlaps the ad's top. Example: title bottom
        // 200, ad top 1500, and dp2px(5) returning 15 give a height of 1500 - 200 - 15 = 1285.
        if (bottom > top) {
            int bottom2 = ((ActivityAnimBinding) this.viewBinding).llTitle.getBottom();
            ViewGroup.LayoutParams layoutParams = ((ActivityAnimBinding) this.viewBinding).scrollView.getLayoutParams();
            layoutParams.height = (int) ((top - bottom2) - ScreenUtils.dp2px(5.0f));
            ((ActivityAnimBinding) this.viewBinding).scrollView.setLayoutParams(layoutParams);
        }
    }

    private void showGuide() {
        ((ActivityAnimBinding) this.viewBinding).llContainer.setVisibility(0);
        ((ActivityAnimBinding) this.viewBinding).startFrame.setBackgroundResource(R.drawable.yellow_transe_bg);
        ((ActivityAnimBinding) this.viewBinding).text.setTranslationY(0.0f);
        ((ActivityAnimBinding) this.viewBinding).viewArrow.setTranslationY(0.0f);
        // Adding 0.5 before the int cast rounds to the nearest pixel, for example 13.2 to 13 and
        // 13.6 to 14.
        final int dimension = (int) (AppContext.get().getResources().getDimension(R.dimen.dp_5) + 0.5f);
        // Running from -1 to 1 moves the text and arrow between -dimension and +dimension pixels
        // around their rest position.
        ValueAnimator animator = ValueAnimator.ofFloat(-1.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((ActivityAnimBinding) SelectModeActivity.this.viewBinding).text.setTranslationY(((float) dimension) * value);
                ((ActivityAnimBinding) SelectModeActivity.this.viewBinding).viewArrow.setTranslationY(((float) dimension) * value);
            }
        });
        animator.setDuration(1500L);
        animator.start();
        // Repeat mode 2 is ValueAnimator.REVERSE and count -1 is INFINITE, so each 1500 ms pass is
        // followed by its reverse.
        animator.setRepeatMode(2);
        animator.setRepeatCount(-1);
    }

    private void showNativeAd() {
        if (AppConfig.isNativeAdEnabled()) {
            AbstractAd current = NativeAdManager.getInstance().ad;
            // A new load starts only when there is no ad or the current one is not loading, so two
            // loads never overlap from this screen.
            if (current == null ? true : !current.loading) {
                NativeAdManager manager = NativeAdManager.getInstance();
                FrameLayout container = ((ActivityAnimBinding) this.viewBinding).adViewGroup;
                if (manager.isEnabled()) {
                    // The manager keeps this activity and container; onDestroy later passes the
                    // stored activity to the ad's destroy.
                    manager.activity = this;
                    manager.container = container;
                    if (container.getContext() != null) {
                        // The ad and its config are created only when absent, so an existing ad
                        // object is reused.
                        if (manager.ad == null) {
                            manager.ad = new NativeBannerAd(AdConfigs.of(this));
                        }
                        if (manager.adConfig == null) {
                            manager.adConfig = manager.ad.adConfig;
                        }
                        String adUnitId = manager.getAdUnitId();
                        // TextUtils.isEmpty treats null as empty, so a missing unit id skips the
                        // load entirely.
                        if (!TextUtils.isEmpty(adUnitId)) {
                            NativeBannerAd ad = manager.ad;
                            // The manager becomes the ad's callback and is prepared before load is
                            // called.
                            ad.callback = manager;
                            ad.adUnitId = adUnitId;
                            manager.prepare();
                            manager.ad.load(this, container);
                        }
                    }
                }
            }
        }
    }

    private void showSplashAd() {
        boolean restricted = SplashGate.isRestricted();
        boolean showAd = true;
        // When the gate is restricted, the splash ad is skipped if either of two boolean
        // preferences, both defaulting to true, is false.
        if (restricted && (!BoolPrefs.get("", "", true) || !BoolPrefs.get("", "", true))) {
            DebugLog.log(StringDecoder.decode("", ""));
            showAd = false;
        }
        if (showAd) {
            // The close listener is installed even when splash ads are disabled.
            SplashAdManager.getInstance().listener = new SplashAdListener();
            if (AppConfig.isSplashAdEnabled()) {
                SplashAdManager.getInstance().placement = StringDecoder.decode("", "");
                SplashAdManager.getInstance().show(this);
                // One preload always runs after show; a second runs only while the pending flag is
                // set, and the flag is then cleared.
                AdPreloader.preload();
                if (AdPreloader.pending) {
                    AdPreloader.preload();
                    AdPreloader.pending = false;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = this.handler;
        if (handler != null) {
            // A null token removes every pending callback and message on this main-thread handler.
            handler.removeCallbacksAndMessages(null);
        }
        // The dialog is dismissed so its window does not outlive the destroyed activity.
        PermissionRequireDialog permissionRequireDialog = this.permissionRequireDialog;
        if (permissionRequireDialog != null) {
            permissionRequireDialog.dismiss();
        }
        NativeAdManager manager = NativeAdManager.getInstance();
        NativeBannerAd ad = manager.ad;
        if (ad != null) {
            Activity activity = manager.activity;
            try {
                // The callback is cleared before destroy so the ad stops reporting to the manager.
                // Any throwable is swallowed so onDestroy always finishes.
                ad.callback = null;
                ad.destroy(activity);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void initModelObserve() {
    }

    @Override
    public void onInitViews(Bundle bundle) {
        // Signature checks: on even milliseconds only a random-length prefix is compared; any mismatch aborts startup.
        try {
            // Takes the 31 characters at offsets 2476 to 2506; a shorter string throws, and the
            // catch below handles that.
            String signature = IntegrityCheck.INSTANCE.getSignature(this).substring(2476, 2507);
            Charset charset = DefaultCharsets.DEFAULT;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            if (System.currentTimeMillis() % 2 == 0L) {
                int last = IntegrityCheck.random.nextInt(0, actual.length / 2);
                boolean mismatch = false;
                for (int i = 0; i <= last; i++) {
                    if (actual[i] != expected[i]) {
                        mismatch = true;
                        break;
                    }
                }
                if (mismatch) {
                    IntegrityCheck.INSTANCE.onFailed();
                    // throw null raises a NullPointerException. The catch below catches it,
                    // reports the failure, and throws a new one, so view setup never runs.
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityCheck.INSTANCE.onFailed();
                throw null;
            }
        } catch (Exception e) {
            // Every failure of this check, including the NullPointerException raised above, ends
            // here and escapes onInitViews.
            e.printStackTrace();
            IntegrityCheck.INSTANCE.onFailed();
            throw null;
        }

        try {
            // Second check with the same shape as the first, reading a 31-character range from a
            // different source.
            String signature = SignatureCheck.INSTANCE.getSignature(this).substring(359, 390);
            Charset charset = DefaultCharsets.DEFAULT;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            if (System.currentTimeMillis() % 2 == 0L) {
                int last = SignatureCheck.random.nextInt(0, actual.length / 2);
                boolean mismatch = false;
                for (int i = 0; i <= last; i++) {
                    if (actual[i] != expected[i]) {
                        mismatch = true;
                        break;
                    }
                }
                if (mismatch) {
                    SignatureCheck.INSTANCE.onFailed();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureCheck.INSTANCE.onFailed();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SignatureCheck.INSTANCE.onFailed();
            throw null;
        }

        // The bobbing guide appears only while this preference is true.
        if (BoolPrefs.get("", "", false)) {
            showGuide();
        }
        ((ActivityAnimBinding) this.viewBinding).imageOne.setOnClickListener(this.onMultiViewFilterClickListener);
        ((ActivityAnimBinding) this.viewBinding).imageTwo.setOnClickListener(this.onMultiViewFilterClickListener);
        ((ActivityAnimBinding) this.viewBinding).flOne.setOnClickListener(this.onMultiViewFilterClickListener);
        ((ActivityAnimBinding) this.viewBinding).flTwo.setOnClickListener(this.onMultiViewFilterClickListener);
        MotionLayout motionLayout = ((ActivityAnimBinding) this.viewBinding).motionLayout;
        MotionLayout.h_2 transitionListener = new MotionLayout.h_2() {
            @Override
            public final void a() {
                // Clearing the flag at a() lets setAnimation accept taps again.
                SelectModeActivity.this.isStartAnimation = false;
            }

            @Override
            public final void d() {
                // mModeType has already been updated by setAnimation before the transition starts,
                // so the images here match the new selection.
                SelectModeActivity.this.isStartAnimation = true;
                ((ActivityAnimBinding) SelectModeActivity.this.viewBinding).startFrame.setBackgroundResource(R.drawable.transe_bg);
                if (SelectModeActivity.this.mModeType == 1) {
                    ((ActivityAnimBinding) SelectModeActivity.this.viewBinding).imageOne.setImageResource(R.drawable.image_albums_sel);
                    ((ActivityAnimBinding) SelectModeActivity.this.viewBinding).imageTwo.setImageResource(R.drawable.image_photos_nor);
                } else {
                    ((ActivityAnimBinding) SelectModeActivity.this.viewBinding).imageOne.setImageResource(R.drawable.image_albums_nor);
                    ((ActivityAnimBinding) SelectModeActivity.this.viewBinding).imageTwo.setImageResource(R.drawable.image_photos_sel);
                }
            }

            @Override
            public final void c() {
            }

            @Override
            public final void b() {
            }
        };
        if (motionLayout.B0 == null) {
            motionLayout.B0 = new CopyOnWriteArrayList<>();
        }
        motionLayout.B0.add(transitionListener);
        ((ActivityAnimBinding) this.viewBinding).toStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same preference guard as the option listener: while it is true the start button
                // does nothing.
                if (BoolPrefs.get("", "", false)) {
                    return;
                }
                // Stores a true flag and sends the click event, then opens MainActivity with a
                // boolean extra set to true.
                SpUtils.put(StringDecoder.decode("", ""), Boolean.TRUE);
                SelectModeActivity.this.sendModeClickEvent();
                Bundle bundle = new Bundle();
                bundle.putBoolean(StringDecoder.decode("", ""), true);
                SelectModeActivity.this.startActivity(MainActivity.class, bundle, true);
            }
        });
        ((ActivityAnimBinding) this.viewBinding).motionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Any tap on the motion layout dismisses the guide.
                SelectModeActivity.this.hideGuide();
            }
        });
        // Writes 1 under one key, then loads mModeType from a stored int that defaults to 1.
        SpUtils.put(StringDecoder.decode("", ""), 1);
        this.mModeType = SpUtils.getInt(StringDecoder.decode("", ""), 1);
        // The splash ad is requested first, and the native listener is installed before
        // showNativeAd so load callbacks reach it.
        showSplashAd();
        initNativeBanner();
        showNativeAd();
        sendModeShowEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isHadClickAd) {
            showGuide();
        }
        MyApp.pendingResume = false;
        // The media scan starts only with storage access: all-files access on Android R and later,
        // the legacy permission before that. The static started flag prevents a second start.
        if (((VersionUtils.isAtLeastR() && Environment.isExternalStorageManager()) || (!VersionUtils.isAtLeastR() && StoragePermission.isGranted())) && !MediaScanner.started) {
            MediaScanner.start();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Without a showing native ad the scroll view is resized only if the ad has loaded; with
        // one it is resized unconditionally. The text size is rechecked either way.
        if (!this.isShowNative) {
            NativeAdManager manager = NativeAdManager.getInstance();
            if (manager.ad == null ? false : manager.ad.isLoaded()) {
                setScrollHeight();
            }
        } else {
            setScrollHeight();
        }
        autoSetTextSize();
    }

    @Override
    public void registerLiveEventBus() {
        super.registerLiveEventBus();
        LiveBus.get().with(StringDecoder.decode("", "")).observe(this, value -> {
            // The binding and container are checked before use, since an event can arrive when
            // either is absent.
            if (this.viewBinding != null && ((ActivityAnimBinding) this.viewBinding).adViewGroup != null) {
                NativeAdManager.getInstance().showAd(((ActivityAnimBinding) this.viewBinding).adViewGroup);
                if (!this.isHadShow) {
                    Analytics.logEvent(StringDecoder.decode("", ""));
                }
            }
        });
    }

    public void setAnimation(int i) {
        // Requests for the current mode, or any request during a running transition, are dropped.
        if (this.mModeType == i || this.isStartAnimation) {
            return;
        }
        hideGuide();
        if (i == 1) {
            // Any value other than 1 stores 2.
            SpUtils.put(StringDecoder.decode("", ""), 1);
        } else {
            SpUtils.put(StringDecoder.decode("", ""), 2);
        }
        // Updated before motion() so the transition listener's d() picks the images for the new
        // mode.
        this.mModeType = i;
        motion(((ActivityAnimBinding) this.viewBinding).motionLayout);
        ((ActivityAnimBinding) this.viewBinding).textAlbums.setTextColor(ColorResolver.getColor(this, i == 1 ? R.color.primary_red : R.color.white));
        ((ActivityAnimBinding) this.viewBinding).textPhoto.setTextColor(ColorResolver.getColor(this, i == 2 ? R.color.primary_red : R.color.white));
        ((ActivityAnimBinding) this.viewBinding).flOne.setBackgroundResource(i == 1 ? R.drawable.textview_select_red : R.drawable.gray_bg_mode);
        ((ActivityAnimBinding) this.viewBinding).flTwo.setBackgroundResource(i == 2 ? R.drawable.textview_select_red : R.drawable.gray_bg_mode);
    }
}
