package app.listeners;

/** Told when a delete meets files on an SD card without access (DeleteTask asks before it deletes them). */
public interface Cleanable {
    void onConfirmDelete();
}
