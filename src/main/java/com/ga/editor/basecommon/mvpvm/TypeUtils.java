/*
 * Walks up the class chain to the nearest generic superclass that carries type arguments, or
 * returns null if none exists before Object.
 */
package com.ga.editor.basecommon.mvpvm;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {
    public static ParameterizedType getParameterizedSuperclass(final Class<?> clazz) {
        if (clazz == Object.class) {
            return null;
        }

        final Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return (ParameterizedType) type;
        }

        // For C extends A and A extends BaseFragment<P, VM, B>, C's superclass A is not
        // parameterized, so the search recurses and returns BaseFragment<P, VM, B>.
        final Class<?> superClass = clazz.getSuperclass();
        if (superClass == null || superClass == Object.class) {
            return null;
        }

        return getParameterizedSuperclass(superClass);
    }
}
