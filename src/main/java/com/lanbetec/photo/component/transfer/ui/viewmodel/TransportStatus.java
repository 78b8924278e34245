package com.lanbetec.photo.component.transfer.ui.viewmodel;

/**
 * State of one transfer session (TransferStrategy.status). The ordinal travels in broadcasts as
 * "extra_info" / "extra_is_running".
 */
public enum TransportStatus {
    NONE, START, CONNECTED, STOP, FINISH, INTERRUPTED, CANCEL;

    /** A peer is connected and the session has not ended. */
    public boolean isAvailable() {
        return this == START || this == CONNECTED;
    }

    /** The session has ended, one way or another. */
    public boolean isTerminate() {
        return this == STOP || this == FINISH || this == INTERRUPTED || this == CANCEL;
    }
}
