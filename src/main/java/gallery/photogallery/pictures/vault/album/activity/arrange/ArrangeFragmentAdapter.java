package gallery.photogallery.pictures.vault.album.activity.arrange;

import android.os.Bundle;

import androidx.fragment.app.F_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.z_2;
import androidx.viewpager.widget.ViewPager;

import com.selvovan.room.bean.ImageBean;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArrangeFragmentAdapter extends F_2 {
    public ArrayList imageBeans;
    public HashMap<Integer, ArrangeFragment> fragmentMap;
    public ArrangeListActivity activity;

    @Override
    public final void b(ViewPager viewPager, int position, Object object) {
        fragmentMap.remove(position);
        try {
            super.b(viewPager, position, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int e() {
        return this.imageBeans.size();
    }

    @Override
    public final Object j(ViewPager viewPager, int position) {
        ArrangeFragment currentFragment = (ArrangeFragment) super.j(viewPager, position);
        fragmentMap.put(position, currentFragment);
        return currentFragment;
    }

    @Override
    public final Fragment u(int position) {
        ImageBean fileModel;
        ImageBean nextFileModel;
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

    public ArrangeFragmentAdapter(z_2 fragmentManager) {
        super(fragmentManager);
    }
}
