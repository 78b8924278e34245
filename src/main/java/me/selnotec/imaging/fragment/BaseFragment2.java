/*
 * Tracks whether the fragment's host is still usable. onAttach stores the context and clears the
 * detached flag, onDetach sets it, and isActive combines that flag with the activity's finishing
 * state.
 */
package me.selnotec.imaging.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment2 extends Fragment {

    public Context context;
    public boolean detached;

    /**
     * 判断Activity是否还存活
     *
     * @return 如果存活的话返回true,否则返回false
     */
    public final boolean isActive() {
        return !detached && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        detached = false;
    }

    @Override
    public final void onDetach() {
        // The flag is set before super.onDetach, so isActive already returns false while the
        // detach is still in progress.
        detached = true;
        super.onDetach();
    }
}
