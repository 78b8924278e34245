/*
 * Bottom-sheet dialog shown from MainActivity when the user is about to quit. If the shared ad
 * registry has an ad ready, it shows that ad in the sheet. Tapping the message text, or releasing
 * the back key, dismisses the sheet and forwards a back press to the activity held in quitTarget
 * through MainActivity.forwardOnBackPressed. The back-key path clears quitTarget after forwarding;
 * the click path does not. show() also colours the navigation bar to match night mode.
 */
package gallery.photogallery.pictures.vault.album.ads.quit;


import app.query.DispatchingFunction;

import config.AppConfig;

import theme.ThemeState;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import app.ads.AdRegistry;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog;

import gallery.photogallery.pictures.vault.album.activity.ActivityHolder;
import gallery.photogallery.pictures.vault.album.activity.MainActivity;
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager;
import gallery.photogallery.pictures.vault.album.ads.v2.base.EmptyAdListener;
import gallery.photogallery.pictures.vault.album.databinding.DialogQuitAdsBinding;

public class QuitAdsDialog extends BaseBottomSheetDialog<DialogQuitAdsBinding> implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Holder whose activity receives the forwarded back press; when null, both the click and
     * back-key paths only dismiss the dialog.
     */
    public ActivityHolder quitTarget;
    public static final int INITIAL_VALUE = 0;
    public QuitAdsDialog(MainActivity context, ActivityHolder targetActivity) {
        super(context);
        quitTarget = targetActivity;
        binding.messageText.setOnClickListener(this);
        // Background and text colour are chosen once, at construction, from the night-mode setting
        // of that moment.
        if (AppConfig.isNightMode()) {
            binding.messageText.setBackground(CompatUtil.getDrawableRes(2131232459));
            binding.messageText.setTextColor(CompatUtil.getColor2(2131100834));
        } else {
            binding.messageText.setBackground(CompatUtil.getDrawableRes(2131232458));
            binding.messageText.setTextColor(CompatUtil.getColor2(2131099972));
        }

        var adManager = AdRegistry.INSTANCE;
        // Ad wiring happens only when an ad is ready; the same EmptyAdListener goes on the
        // registry and, if present, on the current ad.
        if (adManager.isAdReady()) {
            EmptyAdListener listener = new EmptyAdListener();
            adManager.setListener(listener);
            AdManager controller = adManager.getAd();
            if (controller != null) {
                controller.setListener(listener);
            }
            binding.adContainer.setOnDrawError((kotlin.jvm.functions.Function1) new DispatchingFunction(this, 1));
            adManager.showAd(binding.adContainer);
        }
        // Registering this dialog as its own key listener lets onKey consume the back key before
        // the default cancel runs.
        setOnKeyListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            dismiss();
            ActivityHolder target = quitTarget;
            if (target != null) {
                MainActivity.forwardOnBackPressed(target.activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == 4) {//监听返回取消
            // Only the release acts, so one press does not forward twice; the press still returns
            // true, which consumes it.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                try {
                    dialogInterface.dismiss();
                } catch (Exception e) {
                    GLog.e(e);
                }
                ActivityHolder target = quitTarget;
                if (target != null) {
                    MainActivity.forwardOnBackPressed(target.activity);
                    // Clearing the target means a later back release only dismisses and does not
                    // forward again.
                    quitTarget = null;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void show() {
        super.show();
        try {
            Window window = getWindow();
            if (window != null) {
                // The theme state is loaded before the night-mode check picks the navigation bar
                // colour.
                ThemeState.ensureLoaded();
                window.setNavigationBarColor(CompatUtil.getColor2(AppConfig.isNightMode() ? 2131099957 : 2131099950));
            }
        } catch (Throwable e) {
        }
    }
}
