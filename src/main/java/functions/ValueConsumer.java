package functions;

/** An RxJava Consumer: what a subscription hands each value to (ConsumerCallback's generic form). */
public interface ValueConsumer<T> extends io.reactivex.functions.Consumer<T> {
}
