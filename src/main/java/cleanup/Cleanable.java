package cleanup;

/** Told when the user confirms the "are you sure" popup of a delete. */
public interface Cleanable {
    void onConfirm();
}
