package app.dispatch9;

import android.view.ViewTreeObserver;

import com.inmobi.media.Jo;

import kotlinx.coroutines.channels.l_2;

public final class VisibilityChangeListener implements ViewTreeObserver.OnWindowVisibilityChangeListener {
    public final l_2 channel;

    public VisibilityChangeListener(l_2 channel) {
        this.channel = channel;
    }

    @Override // android.view.ViewTreeObserver.OnWindowVisibilityChangeListener
    public final void onWindowVisibilityChanged(int visibility) {
        Jo.a(channel, visibility);
    }
}
