/*
 * Shows a bottom sheet that warns of low storage. The four-argument constructor stores the
 * activity, the two size strings and the cancelable flag, then calls setupViews. setupViews fills
 * the HTML title and message and wires the icon and the action button. Unless showSecondary is
 * set, the action button tries a brand-specific settings action and falls back to
 * openStorageSettings. It then dismisses and finishes the activity if finishOnAction is set.
 * setupViews runs inside the constructor while showSecondary is still false, so the secondary
 * wiring only takes effect if setupViews is called again after showSecondary, onClickCallback and
 * positiveListener are set.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.Window;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog;

import analytics.EventTracker;
import click.ClickListener;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.DialogLowMemoryBinding;

import java.util.Locale;

public class LowBaseDialog extends BaseBottomSheetHideNavigationDialog<DialogLowMemoryBinding> {

    public boolean locked = false;
    public boolean confirmed = false;
    public boolean cancelable = false;
    public boolean alternateMode = false;
    public String spaceText;
    public boolean showSecondary = false;
    public View.OnClickListener onClickCallback;
    public Activity activity;
    public View.OnClickListener positiveListener;
    public boolean finishOnAction;
    public String sizeText;

    /**
     * Logs the insufficient-space event, then starts an activity for an intent whose action,
     * category and MIME type all come from CommonHelper.decodeString. startActivity throws if no
     * activity resolves that intent.
     */
    public static void openStorageSettings(LowBaseDialog lowBaseDialog, Activity activity) {
        EventTracker.logEvent("insufficient_space", CommonHelper.decodeString("", ""));
        Intent intent = new Intent(CommonHelper.decodeString("", ""));
        intent.addCategory(CommonHelper.decodeString("", ""));
        intent.setType(CommonHelper.decodeString("", ""));
        activity.startActivity(intent);
    }

    /**
     * This constructor leaves finishOnAction false and never calls setupViews, so the texts and
     * click handlers stay unset until setupViews is called explicitly.
     */
    public LowBaseDialog(Context context) {
        super(context);
    }

    public LowBaseDialog(Activity activity, String sizeText, String spaceText, boolean cancelable) {
        super((Context) activity);
        // Only this constructor turns on finishOnAction, so an action-button tap from a sheet
        // built here also finishes the host activity.
        this.finishOnAction = true;
        CommonHelper.decodeString("", "");
        this.cancelable = cancelable;
        this.activity = activity;
        this.sizeText = sizeText;
        this.spaceText = spaceText;
        // Runs last because setupViews reads activity, sizeText, spaceText and cancelable, which
        // must already be assigned.
        setupViews();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // A dim amount of 0 leaves the screen behind the sheet undarkened; the window
            // background comes from a drawable resource instead.
            window.setDimAmount(0f);
            window.setBackgroundDrawable(CompatUtil.getDrawableRes(2131099973));
        }
    }

    public final void setupViews() {
        // All view setup is skipped when CompatUtil does not report the activity alive, leaving
        // texts, listeners and cancelability at their defaults.
        if (CompatUtil.isActivityAlive(this.activity)) {
            ((DialogLowMemoryBinding) this.binding).messageText.setText(Html.fromHtml(this.activity.getString(2131887136, new Object[]{String.format(Locale.ENGLISH, CommonHelper.decodeString("", ""), new Object[]{this.sizeText})})));
            ((DialogLowMemoryBinding) this.binding).titleText.setText(Html.fromHtml(this.activity.getString(2131886650, new Object[]{String.format(Locale.ENGLISH, CommonHelper.decodeString("", ""), new Object[]{this.spaceText})})));
            if (this.showSecondary) {
                ((DialogLowMemoryBinding) this.binding).iconImage.setOnClickListener(new ClickListener() {
                    @Override
                    public final void onSingleClick(View view) {
                        // Dismisses before calling onClickCallback; in this branch onClickCallback
                        // must be set, or the tap throws after the sheet closes.
                        LowBaseDialog.this.dismiss();
                        LowBaseDialog.this.onClickCallback.onClick(view);
                    }
                });
            } else {
                ((DialogLowMemoryBinding) this.binding).iconImage.setOnClickListener(new ClickListener() {
                    @Override
                    public final void onSingleClick(View view) {
                        // Both branches call dismiss, so a tap on the icon closes the sheet
                        // whatever locked holds.
                        if (LowBaseDialog.this.isShowing() && !LowBaseDialog.this.locked) {
                            LowBaseDialog.this.dismiss();
                        } else {
                            LowBaseDialog.this.dismiss();
                        }
                    }
                });
            }
            // One flag controls both the back key and taps outside the sheet, so they are either
            // both allowed or both blocked.
            boolean z = this.cancelable;
            setCancelable(z);
            setCanceledOnTouchOutside(z);
            if (this.showSecondary) {
                ((DialogLowMemoryBinding) this.binding).actionButton.setOnClickListener(this.positiveListener);
            } else {
                ((DialogLowMemoryBinding) this.binding).actionButton.setOnClickListener(new ClickListener() {
                    @Override
                    public final void onSingleClick(View view) {
                        try {
                            // The brand-specific path is tried only when Build.BRAND contains the
                            // decoded string; every other device goes straight to
                            // openStorageSettings.
                            if (Build.BRAND.contains(CommonHelper.decodeString("", ""))) {
                                Intent intent = new Intent();
                                intent.setAction(CommonHelper.decodeString("", ""));
                                // resolveActivity returns null when no installed activity handles
                                // the action, and the fallback is used instead of letting
                                // startActivity throw.
                                if (intent.resolveActivity(LowBaseDialog.this.activity.getPackageManager()) != null) {
                                    LowBaseDialog.this.activity.startActivity(intent);
                                } else {
                                    openStorageSettings(LowBaseDialog.this, LowBaseDialog.this.activity);
                                }
                            } else {
                                openStorageSettings(LowBaseDialog.this, LowBaseDialog.this.activity);
                            }
                        } catch (Exception e) {
                            // Any exception from the brand path, including one from startActivity,
                            // is printed and the generic storage screen is opened instead.
                            e.printStackTrace();
                            openStorageSettings(LowBaseDialog.this, LowBaseDialog.this.activity);
                        }
                        // Checking isShowing avoids dismissing a sheet that is already gone, for
                        // example after the activity started above replaced it.
                        if (LowBaseDialog.this.isShowing()) {
                            LowBaseDialog.this.dismiss();
                        }
                        // Finishing runs after the dismiss, so the sheet's window is closed before
                        // its activity goes away.
                        if (LowBaseDialog.this.finishOnAction) {
                            LowBaseDialog.this.activity.finish();
                        }
                    }
                });
            }
            setOnDismissListener(new MultiCaseDismissListener(this, 3));
        }
    }

    @Override
    public final void show() {
        super.show();
        // The event is logged after super.show(), so it is only recorded if showing did not throw.
        EventTracker.logEvent("insufficient_space", CommonHelper.decodeString("", ""));
    }
}
