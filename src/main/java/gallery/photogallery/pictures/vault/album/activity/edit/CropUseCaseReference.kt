/*
 * Adapts EditorActivity.needFinishImmediately into a two-argument function taking a Boolean and a
 * continuation, so code that expects a plain function type can call that suspend method on the
 * receiver given to the constructor.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl

class CropUseCaseReference(receiver: Any?) : FunctionReferenceImpl(
    2, receiver, EditorActivity::class.java,
    CommonHelper.decodeString("", ""),
    CommonHelper.decodeString("", ""),
    0
), Function2<Boolean, Continuation<Boolean>?, Any?> {

    override fun invoke(arg1: Boolean, arg2: Continuation<Boolean>?): Any? {
        // Runs the call on the caller's continuation without dispatching, returning the Boolean
        // directly or the suspended marker; a null continuation throws.
        return suspend { (receiver as EditorActivity).needFinishImmediately(arg1) }.startCoroutineUninterceptedOrReturn(arg2!!)
    }
}
