package functions;

import io.reactivex.functions.Function;

/** An RxJava Function: what a map step of a subscription turns each value into. */
public interface ActionCallback extends Function<Object, Object> {
}
