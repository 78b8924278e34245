/*
 * Lays out every item of a BaseAdapter at once inside a LinearLayout, with no recycling:
 * setAdapter stores the adapter, shows or hides an optional empty view by item count, then
 * rebuilds all children. setEmptyView must be called first, because the empty view is only toggled
 * inside setAdapter.
 */
package phone.cleaner.cache.expandableadapter.commonadapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {


    //变量
    public View emptyView;
    public BaseAdapter adapter;

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            if (adapter.getCount()==0){
                if (emptyView!=null){
                    emptyView.setVisibility(VISIBLE);
                }
            }else {
                if (emptyView!=null){
                    emptyView.setVisibility(GONE);
                }
            }
            //先移除原有的全部view
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Null convertView and parent make the adapter build a fresh view for each item,
                // and index i keeps adapter order.
                View view = adapter.getView(i, null, null); //获取子View
                adapter.getItem(i);
                this.addView(view, i); //添加子view
            }
        }
    }

    protected LinearLayoutForListView() {
        super(null);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    //接口
    public interface OnItemClickLitener {
    }


    public void setOnItemClickListener(OnItemClickLitener onItemClickLitener) {
    }

    public void setEnableItemClick(boolean enableItemClick) {
    }

}
