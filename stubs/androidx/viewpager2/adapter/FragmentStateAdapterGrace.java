// Access to package-private members of the served viewpager2 1.1.0 FragmentStateAdapter: the end of
// its grace period, one case of the app's merged task app.resource.DispatchRunnable (7), clears
// mIsInGracePeriod and then runs gcFragments(). This class only reaches them from the same package.
package androidx.viewpager2.adapter;

public final class FragmentStateAdapterGrace {
    private FragmentStateAdapterGrace() {
    }

    public static void setInGracePeriod(FragmentStateAdapter adapter, boolean inGracePeriod) {
        adapter.mIsInGracePeriod = inGracePeriod;
    }

    public static void gcFragments(FragmentStateAdapter adapter) {
        adapter.gcFragments();
    }
}
