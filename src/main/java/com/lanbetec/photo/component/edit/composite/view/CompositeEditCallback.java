/*
 * Runs one of five view or share actions chosen by kind, each working on the view or activity
 * passed first plus two extra objects whose types depend on the kind. Kinds 0 to 2 remove a
 * PhotoEditorAnimationView from the editor and make the front content fully opaque, kind 3 hides
 * the base and retouch images before running a callback, and the default kind shares a file
 * through a chooser. Every branch returns UnitValue.INSTANCE.
 */
package com.lanbetec.photo.component.edit.composite.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.TransactionTooLargeException;
import android.view.KeyEvent;
import android.view.View;

import app.dispatch5.StorageUtils;

import base.UnitValue;

import com.lanbetec.photoeditor.cutout.CutOutViewGroup;
import com.lanbetec.photoeditor.install.InstallListener;
import com.lanbetec.photoeditor.retouch.BaseRetouchImageView;
import com.lanbetec.photoeditor.view.BlurEffectGPUImageView;
import com.lanbetec.photoeditor.view.PhotoEditorAnimationView;
import com.lanbetec.photoeditor.view.BaseEditorView;

import kotlin.jvm.functions.Function0;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.kotlin.MimeTypeMerger;

public final class CompositeEditCallback implements Function0 {
    public final KeyEvent.Callback view;
    public final Object first;
    public final Object second;
    public final int kind;

    public CompositeEditCallback(KeyEvent.Callback compositeEditView, Object compositeViewHelper, Object compositeCallback, int kind) {
        this.kind = kind;
        this.view = compositeEditView;
        this.first = compositeViewHelper;
        this.second = compositeCallback;
    }

    @Override
    public final Object invoke() {
        KeyEvent.Callback view = this.view;
        Object compositeCallback = this.second;
        Object compositeViewHelper = this.first;
        switch (this.kind) {
            case 0:
                // Kind 0 resets the sticker group's draw type to 0, shows the image views at full
                // alpha, removes the animation view, and only then notifies the optional
                // InstallListener, so the listener runs after the editor is restored.
                CompositeEditView editView = (CompositeEditView) view;
                editView.getImageGroup().getStickerGroup().setDrawType(0);
                editView.getImageView().setAlpha(1.0F);
                editView.getIMGView().setAlpha(1.0F);
                editView.getIMGView().setVisibility(View.VISIBLE);
                editView.removeView((PhotoEditorAnimationView) compositeViewHelper);
                InstallListener installListener = (InstallListener) compositeCallback;
                if (installListener != null) {
                    installListener.onInstallStart();
                }
                return UnitValue.INSTANCE;
            case 1:
                int defaultFlag = BaseEditorView.defaultFlag;
                // Kinds 1 and 2 differ only in the front view made opaque: a
                // BlurEffectGPUImageView for 1, a CutOutViewGroup for 2.
                BaseEditorView editorView3 = (BaseEditorView) view;
                PhotoEditorAnimationView frontAnimatorMask2 = (PhotoEditorAnimationView) compositeViewHelper;
                editorView3.removeView(frontAnimatorMask2);
                BlurEffectGPUImageView frontPictureMask2 = (BlurEffectGPUImageView) compositeCallback;
                frontPictureMask2.setAlpha(1.0F);
                return UnitValue.INSTANCE;
            case 2:
                int cutoutFlag = BaseEditorView.defaultFlag;
                BaseEditorView editorView2 = (BaseEditorView) view;
                PhotoEditorAnimationView frontAnimatorMask = (PhotoEditorAnimationView) compositeViewHelper;
                editorView2.removeView(frontAnimatorMask);
                CutOutViewGroup cutoutPicture = (CutOutViewGroup) compositeCallback;
                cutoutPicture.setAlpha(1.0F);
                return UnitValue.INSTANCE;
            case 3:
                int retouchFlag = BaseEditorView.defaultFlag;
                BaseEditorView editorView = (BaseEditorView) view;
                // Both image layers go fully transparent before the callback is invoked, so the
                // callback runs with them hidden.
                editorView.getImageView().setAlpha(0.0F);
                BaseRetouchImageView frontAnimatorMask3 = (BaseRetouchImageView) compositeViewHelper;
                frontAnimatorMask3.setAlpha(0.0F);
                Function0 callback2 = (Function0) compositeCallback;
                callback2.invoke();
                return UnitValue.INSTANCE;
            default:
                String positiveButton = (String) compositeViewHelper;
                String requestMatches = (String) compositeCallback;
                Activity activity2 = (Activity) view;
                // The default kind builds a share Uri from the activity and the two strings; a
                // null Uri ends the branch with no intent sent.
                Uri activity = MimeTypeMerger.getShareUri(activity2, positiveButton, requestMatches);
                UnitValue result;
                if (activity == null) {
                    result = UnitValue.INSTANCE;
                } else {
                    Intent shareIntent = new Intent();
                    // The intent action and the extra key holding the Uri both come from
                    // CommonHelper.decodeString.
                    String mIpInfoImageView = CommonHelper.decodeString("", "");
                    shareIntent.setAction(mIpInfoImageView);
                    String maskFrame = CommonHelper.decodeString("", "");
                    shareIntent.putExtra(maskFrame, activity);
                    // The MIME type is derived from the Uri and the first string, and the read
                    // grant lets the receiving app open the Uri.
                    String targetType = MimeTypeMerger.getMimeType(activity, positiveButton);
                    shareIntent.setType(targetType);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        // resolveActivity checks that some app handles the intent before the
                        // chooser starts with request code 121; with no handler,
                        // StorageUtils.checkMainThread is called with the activity instead.
                        ComponentName componentName = shareIntent.resolveActivity(activity2.getPackageManager());
                        if (componentName != null) {
                            activity2.startActivityForResult(Intent.createChooser(shareIntent, ""), 121);
                        } else {
                            StorageUtils.checkMainThread(activity2);
                        }
                    } catch (RuntimeException exception) {
                        // A RuntimeException from resolving or launching is caught, so the branch
                        // still returns normally.
                        boolean tooLarge = exception.getCause() instanceof TransactionTooLargeException;
                    }
                    result = UnitValue.INSTANCE;
                }
                return result;
        }
    }
}
