/*
 * Routes a three-argument callback by type code. Type 0 releases one permit on the semaphore held
 * as owner, and any other code forwards an Integer and two Strings to
 * HandleLoadingActivity.onLoadingSlideShown and returns its result.
 */
package app.semaphore;

import base.UnitValue;

import kotlin.jvm.functions.Function3;

import gallery.photogallery.pictures.vault.album.activity.enhance.HandleLoadingActivity;

import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class DispatchFunction implements Function3 {
    public final int type;
    public final Object owner;

    public DispatchFunction(Object obj, int i4) {
        this.type = i4;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.type) {
            case 0:
                // The throwable, unit value and context are cast but never read, so a caller
                // passing other types gets a ClassCastException.
                Throwable th = (Throwable) obj;
                UnitValue unit = (UnitValue) obj2;
                kotlin.coroutines.d_2 coroutineContext = (kotlin.coroutines.d_2) obj3;
                ((SemaphoreAndMutexImpl) this.owner).release();
                return UnitValue.INSTANCE;
            default:
                return HandleLoadingActivity.onLoadingSlideShown(
                        (HandleLoadingActivity) this.owner,
                        ((Integer) obj).intValue(),
                        (String) obj2,
                        (String) obj3);
        }
    }
}
