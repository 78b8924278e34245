/*
 * Base fragment that inflates its view binding by reflection, obtains a ViewModel named by the
 * ViewModelBinding annotation, and drives a loading dialog from a single-delivery live event.
 * onCreate sets up the ViewModel. onCreateView inflates the binding, then runs onInitViews and
 * bindEventListener. onStart fires onPreLoad once, and onResume triggers a one-time lazy load.
 * Subclasses supply onInitViews and override the empty hooks, and these lifecycle calls share the
 * attached host, the dialog and the load flags.
 */
package com.ga.editor.basecommon.mvpvm;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.SystemUtil;
import com.ga.editor.basecommon.baseUtil.VersionUtils;

import host.ActivityHost;
import app.lifecycle.AppLifecycleTracker;
import widget.LoadingDialog;
import recreate.RecreateAware;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<M extends BasePresenter, VM extends BaseViewModel<M>, T extends ViewBinding> extends Fragment implements RecreateAware {
    public VM viewModel;
    public T viewBinding;
    protected boolean isViewCreated = false;
    protected boolean isLoaded;
    protected boolean isStart = false;
    protected ActivityHost context;
    protected LoadingDialog ld;
    /**
     * Posting true shows the loading dialog and false hides it, once initViewModel has subscribed;
     * each posted value reaches the observer at most once.
     */
    public SingleLiveEvent<Boolean> liveDataDialog = new SingleLiveEvent<>();
    private boolean isParentVisible = true;
    /**
     * Reports the parent's isViewCreated flag, which the parent sets in its onResume, so a nested
     * fragment does not lazy-load before its parent has resumed; without a BaseFragment parent the
     * fragment counts as visible.
     */
    private boolean getParentVisible() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof BaseFragment) {
           return ((BaseFragment<?,?, ?>) parentFragment).isViewCreated;
        }
        return true;
    }
    protected View rootView;
    /**
     * Views are set up before listeners are bound; a throw from onInitViews is logged and skips
     * bindEventListener.
     */
    private void init(Bundle savedInstanceState) {
        try {
            onInitViews(savedInstanceState);
            bindEventListener();
        } catch (Throwable e) {
            GLog.e(e);
        }
    }

    /**
     * Without the annotation, viewModel stays null and the loading dialog is never observed. When
     * isCommonViewModel returns true, the ViewModel is scoped to the activity, so fragments of
     * that activity asking for the same class share one instance.
     */
    private void initViewModel() {
        final ViewModelBinding binding = getClass().getAnnotation(ViewModelBinding.class);
        if (binding == null) {
            return;
        }
        if (isCommonViewModel()) {
           viewModel = (VM) new ViewModelProvider(getActivity()).get(binding.value());
        } else {
            viewModel = (VM) new ViewModelProvider(this).get(binding.value());
        }
        liveDataDialog.observe(this, this::handleLiveDataChanged);
    }

    private void handleLiveDataChanged(Boolean show) {
        showLoading(show);
    }

    public boolean isCommonViewModel() {
        return false;
    }

    public void registerLiveEventBus() {

    }

    public SingleLiveEvent<Boolean> getLiveDataDialog() {
        return liveDataDialog;
    }

    public void setLiveDataDialog(SingleLiveEvent<Boolean> liveDataDialog) {
        this.liveDataDialog = liveDataDialog;
    }

    /**
     * Does nothing unless storage access is granted: all-files access on Android 11 and later, the
     * listed runtime permissions before that. The dialog is built once, made non-cancelable and
     * reused by later calls until onDestroy clears it; hiding also asks a BaseActivity host to
     * hide its own loading.
     */
    public void showLoading(Boolean show) {
        try {
            if (VersionUtils.isAndroid11OrLater()) {
                if (!Environment.isExternalStorageManager()) {
                    return;
                }
            } else if (!SystemUtil.hasPermissions(AppLifecycleTracker.getAppContext(), SystemUtil.storagePermissions)) {
                return;
            }
            if (show) {
                if (ld == null) {
                    LoadingDialog loadingDialog = new LoadingDialog(getContext());
                    loadingDialog.dialog.setCancelable(false);
                    loadingDialog.setMessage(null);
                    loadingDialog.onBgClick = v -> { handleLoadingBgClick(v); return kotlin.Unit.INSTANCE; };
                    loadingDialog.onClose = () -> { handleLoadingCancel(); return kotlin.Unit.INSTANCE; };
                    ld = loadingDialog;
                }
                ld.show();
            } else {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showLoading(false);
                }
                if (ld != null) {
                    ld.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void handleLoadingCancel() {
    }

    private void handleLoadingBgClick(View v) {
        onLoadingBgClick();
    }

    public void onLoadingBgClick() {

    }

    public void onPreLoad() {

    }
    /**
     * Loads at most once per view: isLoaded is reset in onDestroyView, so a recreated view loads
     * again on its next resume.
     */
    public void lazyInit() {
        if (this.isViewCreated && this.getParentVisible() && !this.isLoaded) {
            this.tryLoadDataWhenResumeFirstTime();
            this.isLoaded = true;
        }
    }


    public void tryLoadDataWhenResumeFirstTime() {
    }

    /**
     * Must be called after onCreateView has set rootView, and each id must exist in it, since
     * findViewById returns null otherwise and the call throws.
     */
    public void setOnClickListener(View.OnClickListener l, int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(l);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ActivityHost) {
            this.context = (ActivityHost) context;
        }
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel and event bus are set up only while CompatUtil reports the activity alive;
        // errors from registerLiveEventBus are swallowed.
        if (CompatUtil.isActivityAlive(getActivity())) {
            initViewModel();
            try {
                registerLiveEventBus();
            } catch (Throwable e) {
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // For a subclass declared as BaseFragment<P, VM, FooBinding>, FooBinding is tried first
        // and its static inflate is called with attachToParent false, leaving the container to
        // attach the root. Arguments without that method throw and are logged; if none succeeds,
        // rootView is returned unset, which is null on first creation.
        final ParameterizedType parameterizedSuperclass = TypeUtils.getParameterizedSuperclass(getClass());
        Type[] genericTypes = parameterizedSuperclass.getActualTypeArguments();
        // Try the generic arguments from the last one until one of them is an inflatable binding class
        for (int count = genericTypes.length - 1; count >= 0; count--) {
            final Class<T> vbClass = (Class<T>) genericTypes[count];
            try {
                final Method inflateMethod = vbClass.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                this.viewBinding = (T) inflateMethod.invoke(null, inflater, container, false);
                this.rootView = viewBinding.getRoot();
                init(savedInstanceState);
                break;
            } catch (Exception e) {
                GLog.e(e);
            }
        }
        return rootView;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the dialog makes the next showLoading build a fresh one.
        if (ld != null) {
            ld.dismiss();
            ld = null;
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    public void onStart() {
        super.onStart();
        // onPreLoad runs only on the first start of this instance, since isStart is never cleared
        // in this class.
        if (!this.isStart) {
            this.onPreLoad();
            this.isStart = true;
        }
    }
    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Marking the view created here, rather than in onCreateView, defers lazyInit's first load
        // until the fragment is resumed.
        isViewCreated = true;
        this.lazyInit();
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    public abstract void onInitViews(@Nullable Bundle saveInstanceState);


    public void bindEventListener() {
    }

    /**
     * Forwarded to the host activity when it is RecreateAware; otherwise the call has no effect.
     */
    @Override
    public void setRecreateNeedFinish(boolean recreateNeedFinish) {
        if (getActivity() instanceof RecreateAware) {
            ((RecreateAware) getActivity()).setRecreateNeedFinish(recreateNeedFinish);
        }
    }
}
