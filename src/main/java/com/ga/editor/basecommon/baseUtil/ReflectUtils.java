/*
 * Creates a view binding from a class's generic superclass. It reads the superclass's first type
 * argument as the binding class and calls that class's static inflate(LayoutInflater) by
 * reflection. A reflective failure is printed and the method returns null.
 */
package com.ga.editor.basecommon.baseUtil;

import android.view.LayoutInflater;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import androidx.viewbinding.ViewBinding;

public class ReflectUtils {


	/**
	 * Get the ViewBinding and inflate it by reflection, this method only performs layout inflation
	 *
	 */
	public static <T, VB extends ViewBinding> VB inflateBinding(Class<T> activityClass, LayoutInflater inflater) {
		// Requires activityClass to extend a parameterized type directly. A plain superclass makes
		// this cast throw ClassCastException, and that exception is not caught here.
		ParameterizedType genericSuperclass = (ParameterizedType)activityClass.getGenericSuperclass();
		Type[] actualTypeArguments = null;
		if (genericSuperclass!=null) {
			actualTypeArguments = genericSuperclass.getActualTypeArguments();
		}
		VB result = null;
		if (actualTypeArguments!=null) {
			Class<VB> bindingClass = (Class<VB>)actualTypeArguments[0];
			try {
				Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class);
				// The generated inflate method is static, so invoke gets null as its target.
				result = (VB)inflate.invoke(null, inflater);
			} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
