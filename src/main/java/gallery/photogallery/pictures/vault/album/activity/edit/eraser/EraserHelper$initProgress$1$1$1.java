/*
 * Wraps one compare-button touch as a coroutine block. It keeps the touch event, the eraser panel
 * binding and the helper, and when the block is invoked it hands all three to the initProgress
 * extension, which does the work.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser;

import android.view.MotionEvent;

import gallery.photogallery.pictures.vault.album.databinding.EditorEraserPanelBinding;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/** The block EraserTouchListener runs once the screen is resumed: the compare button's press (EraserHelper.initProgress). */
final class EraserHelper$initProgress$1$1$1 implements kotlin.jvm.functions.Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    public final MotionEvent event;
    public final EditorEraserPanelBinding binding;
    public final EraserHelper helper;

    /**
     * The continuation is accepted but not kept, because the block never suspends.
     */
    public EraserHelper$initProgress$1$1$1(MotionEvent motionEvent, EditorEraserPanelBinding editorEraserPanelBinding, EraserHelper eraserHelper, Continuation<? super EraserHelper$initProgress$1$1$1> continuation) {
        this.event = motionEvent;
        this.binding = editorEraserPanelBinding;
        this.helper = eraserHelper;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // The coroutine scope is unused.
        EraserHelperInitProgressKt.initProgress(this.helper, this.event, this.binding);
        // Returning Unit directly tells the caller the block has already finished.
        return kotlin.Unit.INSTANCE;
    }
}
