/*
 * Adapts a plain RxJava ObservableEmitter to Emitter so DataCallback's Emitter-taking methods can
 * use it; the wrapper holds only the emitter it was given.
 */
package reactive;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

/** The emitter a DataCallback pushes its values to: RxJava's ObservableEmitter. */
public interface Emitter extends ObservableEmitter<Object> {

    /** [emitter] seen as an Emitter; every call goes through to it. */
    static Emitter of(ObservableEmitter<Object> emitter) {
        // An Emitter passed in again is returned as it is, so repeated calls do not stack
        // wrappers.
        if (emitter instanceof Emitter) {
            return (Emitter) emitter;
        }
        return new Emitter() {
            @Override
            public void onNext(Object value) {
                emitter.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }

            @Override
            public void onComplete() {
                emitter.onComplete();
            }

            @Override
            public void setDisposable(Disposable d) {
                emitter.setDisposable(d);
            }

            @Override
            public void setCancellable(Cancellable c) {
                emitter.setCancellable(c);
            }

            @Override
            public boolean isDisposed() {
                return emitter.isDisposed();
            }

            @Override
            public ObservableEmitter<Object> serialize() {
                // The serialized emitter comes from the wrapped one and is not an Emitter; passing
                // it to of wraps it again.
                return emitter.serialize();
            }

            @Override
            public boolean tryOnError(Throwable t) {
                return emitter.tryOnError(t);
            }
        };
    }
}
