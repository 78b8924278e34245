package com.ga.editor.basecommon.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.viewholder.SimilarViewHolder;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;


/**
 * A concrete subclass must extend this class directly and name its ViewBinding type as the first
 * type argument, because onCreateDefViewHolder() reads that argument.
 */
public class BaseQuickSingleAdapter<VB extends ViewBinding, T> extends BaseQuickAdapter<T, SimilarViewHolder<VB>> {

    public BaseQuickSingleAdapter(int i) {
        super(i);
    }

    public void convertVB(SimilarViewHolder<VB> baseViewHolder, T t){}


    @Override
    protected void convert(SimilarViewHolder<VB> baseViewHolder, T t) {
        convertVB(baseViewHolder, t);
    }

    @Override
    protected final SimilarViewHolder<VB> onCreateDefViewHolder(ViewGroup parent, int i) {
        VB vb = null;
        try {
            // The binding class is the first type argument of the concrete subclass
            Class<?> vbClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Method method = vbClass.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, Boolean.TYPE);
            // Pass attachToRoot as false. The RecyclerView attaches holder views itself.
            vb = (VB)method.invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimilarViewHolder<VB> baseViewHolder = new SimilarViewHolder<>(vb.getRoot());
        baseViewHolder.binding = vb;
        return baseViewHolder;
    }
}
