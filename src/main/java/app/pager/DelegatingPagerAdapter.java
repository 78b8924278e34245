/*
 * Wraps another PagerAdapter and forwards its calls, so a ViewPager can drive the delegate through
 * this wrapper. Observers registered on the wrapper are in fact registered on the delegate. A
 * ChangeObserver attached at construction turns each change the delegate reports into the base
 * PagerAdapter notification on the wrapper itself. startUpdate(ViewGroup) and restoreState drop
 * anything the delegate throws, and among the forwarded methods only instantiateItem and
 * destroyItem are left non-final.
 */
package app.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;


public class DelegatingPagerAdapter extends PagerAdapter {

    public final PagerAdapter delegate;

    /**
     * Registering here lets the wrapper hear every change the delegate reports, including changes
     * triggered on the delegate directly.
     */
    public DelegatingPagerAdapter(PagerAdapter delegate) {
        this.delegate = delegate;
        // Ensure change observation propagation
        delegate.registerDataSetObserver(new ChangeObserver(this));
    }

    @Override
    public final void notifyDataSetChanged() {
        // Forwarding to the delegate is what makes ChangeObserver fire, which then notifies the
        // wrapper's side through superNotifyDataSetChanged.
        delegate.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return delegate.getCount();
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    @Deprecated
    @SuppressWarnings("deprecation")
    public final void finishUpdate(View container) {
        delegate.finishUpdate(container);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        // Any Throwable from the delegate is swallowed, so the pager carries on as if the update
        // had started.
        try {
            delegate.startUpdate(container);
        } catch (Throwable t) {
            // do not signal error
        }
    }

    @Override
    public final Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        // Any Throwable from the delegate is swallowed, so a state the delegate cannot restore is
        // ignored.
        try {
            delegate.restoreState(state, loader);
        } catch (Throwable t) {
            // do not signal error
        }
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    @Override
    @Deprecated
    @SuppressWarnings("deprecation")
    public final void startUpdate(View container) {
        delegate.startUpdate(container);
    }

    private void superNotifyDataSetChanged() {
        // Runs PagerAdapter's own notification; calling the overridden notifyDataSetChanged here
        // would forward to the delegate, fire ChangeObserver again and recurse without end.
        super.notifyDataSetChanged();
    }

    public static final class ChangeObserver extends DataSetObserver {
        public final DelegatingPagerAdapter adapter;

        public ChangeObserver(DelegatingPagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            if (adapter != null) {
                // `super.notifyDataSetChanged()` for onChanged notification from delegate to parent
                adapter.superNotifyDataSetChanged();
            }
        }

        @Override
        public void onInvalidated() {
            // Invalidation is handled as an ordinary change.
            onChanged();
        }
    }
}
