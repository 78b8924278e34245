/*
 * Forwards list interaction callbacks to MediumListActivity: pull-to-refresh passes the
 * RefreshLayout to onPullRefresh, fast-scroll changes pass the boolean to setGridManage2, and
 * accepted values go to onBooleanEventAccept.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import com.ga.editor.basecommon.widget.fastRecycleview.views.FastScrollRecyclerView;

import functions.ConsumerCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class MediumListScrollCallbacks implements ConsumerCallback, FastScrollRecyclerView.FastScrollListener, OnRefreshListener {
    public final MediumListActivity activity;

    public MediumListScrollCallbacks(final MediumListActivity mediumListActivity) {
        this.activity = mediumListActivity;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshHost) {
        MediumListActivity.onPullRefresh(activity, refreshHost);
    }

    @Override
    public void accept(final Object o) {
        // The cast requires a Boolean value; any other type throws ClassCastException.
        MediumListActivity.onBooleanEventAccept(activity, (Boolean) o);
    }

    @Override
    public void onFastScrollChanged(final boolean b) {
        MediumListActivity.setGridManage2(activity, b);
    }
}
