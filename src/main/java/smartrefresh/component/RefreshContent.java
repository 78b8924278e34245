package smartrefresh.component;

import android.view.ViewGroup;

/**
 * Exposes the content ViewGroup, which onStartAnimator and onFinish receive.
 */
public interface RefreshContent {

    // 获取布局
    ViewGroup getLayout();
}
