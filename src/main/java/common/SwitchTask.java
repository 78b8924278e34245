package common;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 18: once the vault list of a private list model is shown, hands that list on off the main thread
 * (its subscriber only logs). Only the case its caller uses is here.
 */
public final class SwitchTask implements ObservableOnSubscribe<Object> {
    private final int kind;
    private final Object target;
    private final List<?> data;

    public SwitchTask(int kind, Object target, List<?> data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        emitter.onNext(data);
        emitter.onComplete();
    }
}
