/*
 * Shows a fresh instance of a fragment class by replacing the container's content, tagging the
 * fragment with the class name and optionally adding the change to the back stack. Locker screens
 * use frameContainer and base activities use container. popLockerFragment uses that class-name tag
 * to decide whether to pop.
 */
package com.ga.editor.basecommon.baseUtil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ga.editor.basecommon.R;

import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;

public class FragmentFactory {

    public static Fragment addLockerFragment(LockerEnterActivity activity, Class cls, boolean addToBackStack) {
        // Instantiates through the class's public no-arg constructor, so a fragment class without
        // one throws here.
        Fragment fragment = Fragment.instantiate(activity, cls.getName());
        if (null != fragment) {
            // The fragment starts with no arguments bundle.
            fragment.setArguments(null);
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.frameContainer, fragment, cls.getName());
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            try {
                // Allows the commit after the activity saved its state, at the cost of that change
                // being lost on restore; an IllegalStateException is only printed.
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }
    public static void popLockerFragment(LockerEnterActivity activity, Class cls) {
        String tag = cls.getName();

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // The tag check only gates the call; popBackStack then pops whatever transaction is on top
        // of the back stack, asynchronously.
        if (fragment == null) {
            return;
        }
        try {
            fragmentManager.popBackStack();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static Fragment addBaseFragment(BaseAppActivity activity, Class cls, boolean addToBackStack) {
        Fragment fragment = Fragment.instantiate(activity, cls.getName());
        if (null != fragment) {
            fragment.setArguments(null);
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Same steps as addLockerFragment, targeting R.id.container.
            transaction.replace(R.id.container, fragment, cls.getName());
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            try {
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

}
