package callback;

/** Tells a PIN indicator whether its dots fill from the right. */
public interface CompletionListener {
    boolean isReversed();
}
