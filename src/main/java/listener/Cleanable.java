package listener;

/** Told when a selection pass over a list is complete (MediaSelectionHandler refreshes the list then). */
public interface Cleanable {
    void onComplete();
}
