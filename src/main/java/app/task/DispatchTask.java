/*
 * Deferred action whose invoke runs one of six operations chosen by kind. target and argument are
 * cast to the types that operation needs. Some operations return their callee's result or a newly
 * built object, while the UI-adjusting ones return UnitValue.INSTANCE.
 */
package app.task;

import android.content.Context;

import com.lanbetec.addimage.step.ComposeEditType;
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView;
import com.lanbetec.photoeditor.install.InstallListener;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.Kl;

import nestedscroll.RvInVpTouchHandler;

import base.UnitValue;

import kotlin.jvm.functions.Function0;

import gallery.photogallery.pictures.vault.album.activity.MainActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.AddImageRVHelper;

import me.selnotec.imaging.view.scrollablehost.HorizontalRvInVpConstraintLayout;

import org.xmlpull.v1.XmlPullParser;

public final class DispatchTask implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        Object argument = this.argument;
        Object target = this.target;
        // kind selects which of the deferred actions sharing this class runs
        switch (kind) {
            case 0:
                // Returns whatever InMobiBanner.a gives for the banner and its byte array.
                return InMobiBanner.a((InMobiBanner) target, (byte[]) argument);
            case 1:
                return Kl.c((XmlPullParser) target, (Kl) argument);
            case 2:
                // Hides the image view by setting alpha to 0, then notifies the install listener
                // if one was given. A null listener is skipped.
                CompositeEditView compositeEditView = (CompositeEditView) target;
                compositeEditView.getImageView().setAlpha(0.0f);
                InstallListener installListener = (InstallListener) argument;
                if (installListener != null) {
                    installListener.onInstallEnd();
                }
                return UnitValue.INSTANCE;
            case 3:
                // Builds and returns a new touch handler for the context and the host layout.
                return new RvInVpTouchHandler((Context) target, (HorizontalRvInVpConstraintLayout) argument);
            case 4:
                return MainActivity.forwardRegisterLiveEventBus28((MainActivity) target, (String) argument);
            default:
                // Any kind other than 0 to 4 lands here. It turns off the image view's scale lock,
                // and enables lookup mode only for COMPOSE_LOOKUP. A null argument leaves lookup
                // mode unchanged.
                AddImageRVHelper addImageRVHelper = (AddImageRVHelper) target;
                addImageRVHelper.imageManager.compositeEditView().getIMGView().setLockScale(false);
                if (((ComposeEditType) argument) == ComposeEditType.COMPOSE_LOOKUP) {
                    addImageRVHelper.getComposeViewModel().setLookupMode(true);
                }
                return UnitValue.INSTANCE;
        }
    }
}
