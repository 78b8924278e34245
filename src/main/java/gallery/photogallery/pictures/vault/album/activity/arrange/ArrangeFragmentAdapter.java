/*
 * Backs a pager with one ArrangeFragment per entry of imageBeans, giving each fragment its own
 * bean and the next one so it can preload that image. fragmentMap keeps the fragments that are
 * currently instantiated, keyed by position.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import android.os.Bundle;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selvovan.room.bean.ImageBean;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArrangeFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * The constructor sets none of these public fields; they must be assigned before the pager
     * calls getCount, getItem or instantiateItem.
     */
    public ArrayList imageBeans;
    public HashMap<Integer, ArrangeFragment> fragmentMap;
    public ArrangeListActivity activity;

    @Override
    public final void destroyItem(ViewGroup viewPager, int position, Object object) {
        // The entry is removed first, so the map drops the page even if the superclass call
        // throws; that exception is only logged.
        fragmentMap.remove(position);
        try {
            super.destroyItem(viewPager, position, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getCount() {
        return this.imageBeans.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewPager, int position) {
        ArrangeFragment currentFragment = (ArrangeFragment) super.instantiateItem(viewPager, position);
        fragmentMap.put(position, currentFragment);
        return currentFragment;
    }

    @Override
    public final Fragment getItem(int position) {
        ImageBean fileModel;
        ImageBean nextFileModel;
        // The last position gets a null next bean; with 3 beans, for example, position 2 has no
        // follower and skips the preview.
        int i = position + 1;
        fileModel = (ImageBean) imageBeans.get(position);
        nextFileModel = i >= imageBeans.size() ? null : (ImageBean) imageBeans.get(i);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CommonHelper.decodeString("", ""), nextFileModel);
        bundle.putSerializable(CommonHelper.decodeString("", ""), fileModel);
        ArrangeFragment fragment = new ArrangeFragment();
        fragment.setMoveCallBack(activity);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ArrangeFragmentAdapter(FragmentManager fragmentManager) {
        // Only the current page is resumed; the others stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
