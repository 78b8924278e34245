/*
 * Passes each window visibility change, together with the send channel fixed at construction, to a
 * static helper. The listener keeps that same channel for its whole life and adds no logic of its
 * own.
 */
package app.dispatch9;

import android.view.ViewTreeObserver;

import com.inmobi.media.Jo;

import kotlinx.coroutines.channels.SendChannel;

public final class VisibilityChangeListener implements ViewTreeObserver.OnWindowVisibilityChangeListener {
    public final SendChannel channel;

    public VisibilityChangeListener(SendChannel channel) {
        this.channel = channel;
    }

    @Override // android.view.ViewTreeObserver.OnWindowVisibilityChangeListener
    public final void onWindowVisibilityChanged(int visibility) {
        Jo.a(channel, visibility);
    }
}
