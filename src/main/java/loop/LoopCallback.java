package loop;

/** Driven by a repeating handler: each turn may stop the loop, and the end is reported once. */
public interface LoopCallback {
    /** Returns true to stop the loop. */
    boolean handlerLoop(int loopCount);

    void handlerLoopEnd();
}
