package tasks;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 1: a copy of a private list model's vault list, handed on off the main thread (its subscriber only
 * logs). Only the case its caller uses is here.
 */
public final class ConfigCallable implements Callable<Object> {
    private final int kind;
    private final Object target;
    private final List<?> list;

    public ConfigCallable(int kind, Object target, List<?> list) {
        this.kind = kind;
        this.target = target;
        this.list = list;
    }

    @Override
    public Object call() {
        return list;
    }
}
