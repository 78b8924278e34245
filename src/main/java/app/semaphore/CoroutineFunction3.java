/*
 * Adapts two unrelated three-argument callbacks to Function3, picking the branch by the type code
 * given at construction. Each branch casts target and context to different classes, so a caller
 * must pair the code with matching objects. Type 0 unlocks a mutex, and every other code refreshes
 * a security-question fragment from an adapter's selection.
 */
package app.semaphore;

import adapter.ItemAdapter;

import base.UnitValue;

import kotlin.jvm.functions.Function3;

import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionBaseFragment;

public final class CoroutineFunction3 implements Function3 {
    public final int type;
    public final Object target;
    public final Object context;

    public CoroutineFunction3(int i4, Object obj, Object obj2) {
        this.type = i4;
        this.target = obj;
        this.context = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.type) {
            // Case 0 ignores its three arguments. It only casts context, then unlocks the mutex
            // with no owner.
            case 0:
                Throwable th = (Throwable) obj;
                UnitValue unit = (UnitValue) obj2;
                kotlin.coroutines.CoroutineContext coroutineContext = (kotlin.coroutines.CoroutineContext) obj3;
                ((kotlinx.coroutines.CancellableContinuation) this.context).getClass();
                kotlinx.coroutines.sync.Mutex mutex = (kotlinx.coroutines.sync.Mutex) this.target;
                mutex.unlock(null);
                return UnitValue.INSTANCE;
            default:
                // The Boolean arguments are only null-checked through getClass, and their values
                // never change the result.
                int intValue = ((Integer) obj).intValue();
                ((Boolean) obj2).getClass();
                ((Boolean) obj3).getClass();
                ItemAdapter adapter = (ItemAdapter) this.context;
                // selectedIndex becomes the first entry of selectedPositions, or 0 when the
                // collection is empty; for example, positions [3, 5] give 3.
                Integer num = (Integer) kotlin.collections.CollectionsKt.firstOrNull(adapter.selectedPositions);
                ((SecurityQuestionBaseFragment) this.target).selectedIndex = num != null ? num.intValue() : 0;
                // Only the passed position is redrawn, after selectedIndex is set and before the
                // fragment's two update methods run.
                adapter.notifyItemChanged(intValue);
                ((SecurityQuestionBaseFragment) this.target).updateInputFields();
                ((SecurityQuestionBaseFragment) this.target).updateSubmitState();
                return UnitValue.INSTANCE;
        }
    }
}
