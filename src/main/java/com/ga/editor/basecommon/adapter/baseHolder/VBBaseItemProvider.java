/*
 * Base item provider for a multi-type BaseQuickAdapter list that inflates each row through a
 * ViewBinding found by reflection. It forwards binding, payload, click and long-click callbacks to
 * hooks that receive that binding. onCreateViewHolder wraps the binding in a BindingViewHolder and
 * the convert and click overrides unwrap it, so rows built by other holders reach no hook.
 * Exceptions from hooks are logged and swallowed. When a row attaches, the ViewModel named by the
 * class's ViewModelBinding annotation is fetched once, from the fragment or else the Activity, and
 * cached for getModel and getViewModel.
 */
package com.ga.editor.basecommon.adapter.baseHolder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import app.viewholder.BindingViewHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class VBBaseItemProvider<VB extends ViewBinding, T> extends BaseItemProvider<T> {

    /**
     * Payload values for partial updates; isUpdateSelectStatus recognizes only the first two.
     */
    public static final int UPDATE_TYPE_SELECT_MODE_ON = 1;
    public static final int UPDATE_TYPE_SELECT_MODE_OFF = 2;
    public static final int UPDATE_TYPE_SELECT_STATUS_UPDATE = 3;
    /**
     * When set, the view model is scoped to this fragment instead of the hosting Activity.
     */
    public Fragment fragment;
    public String IS_SELECT_HEAD = "is_select_head";
    /**
     * Stays null until a row first attaches to the window with a ViewModelBinding annotation
     * present.
     */
    public BaseViewModel baseViewModelP;

    /**
     * Only logs through GLog; nothing is rethrown.
     */
    private static void logOrThrowException(Exception exception) {
        GLog.e(exception);
    }

    public void convertMulti(VB vb, T t, int type, List<?> list){
        // Payload updates fall back to the full bind unless a subclass overrides this overload.
        convertMulti(vb, t, type);
    }

    /**
     * The type argument receives the holder's absolute adapter position, not a view type.
     */
    public abstract void convertMulti(VB vb, T t, int type);


    @Override
    public int getLayoutId() {
        // No layout resource is needed because onCreateViewHolder inflates the binding itself.
        return 0;
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    @Override
    public int getItemViewType(){
        return getItemViewMultiType();
    }

    public abstract int getItemViewMultiType();

    /**
     * The class argument is ignored; the cached model is cast unchecked, so a mismatched type
     * fails at the caller, and null comes back before the first attach.
     */
    public <T extends BaseViewModel> T getModel(Class<T> cls) {
        return (T) baseViewModelP;
    }

    public <T extends BaseViewModel> T getViewModel() {
        return (T) baseViewModelP;
    }

    @Override
    public BindingViewHolder<VB> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        VB vb = null;
        try {
            Type cls = (Type) getClass().getGenericSuperclass();
            // The subclass must extend this class directly with a concrete binding class as the
            // first type argument; if reflection or inflation fails, vb stays null and
            // vb.getRoot() throws.
            Class<VB> cls2 = (Class)((ParameterizedType) cls).getActualTypeArguments()[0];
            try {
                Method method = cls2.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                vb = (VB) method.invoke(null,LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            logOrThrowException(e);
        }
        return new BindingViewHolder<>(vb, vb.getRoot());
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, T t) {
        if (baseViewHolder instanceof BindingViewHolder) {
            BindingViewHolder bindingViewHolder = (BindingViewHolder) baseViewHolder;
            try {
                convertMulti((VB) bindingViewHolder.binding, t, baseViewHolder.getAbsoluteAdapterPosition());
            } catch (Exception e) {
                logOrThrowException(e);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, T t, List<?> list) {
        // The base class handles the payload first, then the payload hook runs.
        super.convert(baseViewHolder, t, list);

        if (baseViewHolder instanceof BindingViewHolder) {
            BindingViewHolder bindingViewHolder = (BindingViewHolder) baseViewHolder;
            try {
                this.convertMulti((VB) bindingViewHolder.binding, t, baseViewHolder.getAbsoluteAdapterPosition(), list);
            } catch (Exception e) {
                logOrThrowException(e);
            }
        }
    }

    public boolean isUpdateSelectStatus(List<?> list) {
        // Example: payloads [1] or [2] give true; [3] or [1, 2] give false.
        return list.size() == 1 && (list.get(0) instanceof Integer) && ((Integer) list.get(0) == UPDATE_TYPE_SELECT_MODE_ON || (Integer) list.get(0) == UPDATE_TYPE_SELECT_MODE_OFF);
    }
    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, T t, int i) {
        if (baseViewHolder instanceof BindingViewHolder) {
            BindingViewHolder bindingViewHolder = (BindingViewHolder) baseViewHolder;
            try {
                onClickVB((VB) bindingViewHolder.binding, view, t, i, baseViewHolder.getAbsoluteAdapterPosition());
            } catch (Exception e) {
                logOrThrowException(e);
            }
        }
    }

    public void onClickVB(VB vb, View view, T t, int i, int absPos) {

    }

    @Override
    public boolean onLongClick(BaseViewHolder baseViewHolder, View view, T t, int i) {

        if (baseViewHolder instanceof BindingViewHolder) {
            ViewBinding binding = ((BindingViewHolder)baseViewHolder).binding;
            try {
                onLongClickVB((VB) binding, view, t, i, baseViewHolder.getAbsoluteAdapterPosition());
            } catch (Exception e) {
                logOrThrowException(e);
            }
        }

        // Returns true even when no hook ran, so the long click is always consumed.
        return true;
    }
    public void onLongClickVB(VB vb, View view, T t, int i, int absPos) {
        return;
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder baseViewHolder) {
        super.onViewAttachedToWindow(baseViewHolder);
        // Providers without the annotation never get a view model.
        ViewModelBinding viewModelBinding = this.getClass().getAnnotation(ViewModelBinding.class);
        if (viewModelBinding == null) {
            return;
        }
        Fragment fragment2 = this.fragment;
        if (fragment2 != null) {
            if (this.baseViewModelP == null) {
                // A fragment takes precedence, and the model is created only once, so a later
                // setFragment does not replace it.
                this.baseViewModelP = new ViewModelProvider(fragment2).get(viewModelBinding.value());
            }
        } else if (this.context instanceof Activity) {
            BaseViewModel baseViewModel = this.baseViewModelP;
            if (baseViewModel == null && baseViewModel == null) {
                // This branch requires the Activity context to be a ViewModelStoreOwner, otherwise
                // the cast throws.
                this.baseViewModelP = new ViewModelProvider((ViewModelStoreOwner) this.context).get(viewModelBinding.value());
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder baseViewHolder) {
        super.onViewDetachedFromWindow(baseViewHolder);
    }

    public void setFragment(Fragment fragment2) {
        this.fragment = fragment2;
    }

}
