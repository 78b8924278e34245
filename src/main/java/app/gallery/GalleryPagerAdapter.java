/*
 * Supplies prebuilt photo views to a ViewPager from the public views list, and starts a Glide load
 * into each page the first time that page is created. instantiateItem records the position in
 * loadedPositions, loads the view's item label as a Drawable path into the view, then adds the
 * view to the pager. destroyItem removes the same list entry from the pager. Both lists must be
 * assigned before the pager calls in, and every position must index into views.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ga.editor.basecommon.widget.priview.view.GalleryPhotoView;

import java.util.ArrayList;

public final class GalleryPagerAdapter extends PagerAdapter {
    // positions whose image load has already been started
    public ArrayList loadedPositions;
    public ArrayList views;
    

    @Override
    public final void destroyItem(ViewGroup viewPager, int position, Object object) {
        // Removes the list's view at position rather than the object argument; while views is
        // unchanged, that is the same view instantiateItem returned for the position.
        viewPager.removeView((View) this.views.get(position));
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager treats every
        // page as gone and instantiates it again; loads are not restarted for positions that
        // loadedPositions already holds.
        return -2;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewPager, int position) {
        ArrayList loaded = this.loadedPositions;
        // position is boxed to Integer, so contains compares by value; a page created again after
        // destroyItem skips the Glide call and keeps what its view already shows.
        boolean contains = loaded.contains(position);
        ArrayList views = this.views;
        if (!contains) {
            loaded.add(position);
            GalleryPhotoView view = (GalleryPhotoView) views.get(position);
            RequestManager requestManager = Glide.with(view.getContext());
            String path = view.item.label;
            requestManager.as(Drawable.class).load(path).into(view);
        }
        viewPager.addView((View) views.get(position));
        return views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the page key.
        return view == object;
    }
}
