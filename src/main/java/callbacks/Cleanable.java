package callbacks;

/** A step that finishes a selection or list pass: MediaLoaderTask calls clean() when its result is applied or outdated. */
public interface Cleanable {
    void clean();
}
