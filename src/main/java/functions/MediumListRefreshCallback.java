package functions;

/**
 * A step run when a list pass or a folder task finishes: RxJava's Action, so one object can be handed
 * to doFinally as well as run directly.
 */
public interface MediumListRefreshCallback extends io.reactivex.functions.Action {
}
