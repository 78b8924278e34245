package functions;

import io.reactivex.functions.Consumer;

/** An RxJava Consumer: what a subscription hands each value or error to. */
public interface ConsumerCallback extends Consumer<Object> {
}
