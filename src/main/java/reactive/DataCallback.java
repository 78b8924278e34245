package reactive;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The work behind an Observable: RxJava's ObservableOnSubscribe, taking an Emitter. Implementers
 * take the emitter under one of the names below; each by default hands it on to the next, so
 * whichever one a class overrides is called once.
 */
public interface DataCallback extends ObservableOnSubscribe<Object> {

    @Override
    default void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        subscribe(Emitter.of(emitter));
    }

    default void subscribe(Emitter emitter) throws Exception {
        emit(emitter);
    }

    default void emit(Emitter emitter) throws Exception {
        processMedia(emitter);
    }

    default void processMedia(Emitter emitter) throws Exception {
        loadMedia(emitter);
    }

    default void loadMedia(Emitter emitter) throws Exception {
        runBackgroundTask(emitter);
    }

    default void runBackgroundTask(Emitter emitter) throws Exception {
    }
}
