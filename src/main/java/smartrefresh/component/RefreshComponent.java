package smartrefresh.component;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import refreshstyle.SpinnerStyle;

/**
 * Contract for a header or footer view used by SmartRefreshLayout. The layout reads its view and
 * spinner style, passes the kernel and sizes at setup, reports pull offsets, release and state
 * changes, and asks for an int when a refresh finishes.
 */
public interface RefreshComponent {

    // 组件的样式
    SpinnerStyle getSpinnerStyle();

    // 获取组件的view
    View getView();

    // 开始动画
    void onStartAnimator(RefreshContent refreshContent, int height, int maxDragHeight);

    // 传递一个偏移量百分比, 当前偏移量, 高度
    void onPullingDown(float percent, int offset, int height);

    /**
     * Receives the pull values again, along with whether dragging continues and extendHeight.
     */
    void onReleased(boolean isDragging, float percent, int offset, int height, int extendHeight);

    // 结束时执行
    int onFinish(RefreshContent refreshContent, boolean success);

    // smartRefreshLayout的状态
    void onStateChanged(SmartRefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    void onKernelReady(SmartRefreshLayout.g_2 kernel, int height, int maxDragHeight);

    void onInitialized(SmartRefreshLayout refreshLayout, int height, int maxDragHeight);

    boolean isSupportHorizontalDrag();

    // 设置组件的主题色
    void setPrimaryColors(int... colors);
}
