package callback;

/** Told when a selection pass has its result ready (MultiCallback forwards it to the screen's own step). */
public interface Cleanable {
    void onSelectionReady();
}
