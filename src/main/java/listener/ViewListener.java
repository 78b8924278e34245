package listener;

/** Told by a PIN pad or pattern view what the user does, to animate the lock screen. */
public interface ViewListener {
    /** A key or stroke began; true queues PIN keys so that they never overtake each other. */
    boolean onInputStarted();

    void onInputMismatch();

    void onInputTooShort(boolean hasEntry);

    /** The first set-up entry was taken. */
    void onInputShown();

    void reset();
}
