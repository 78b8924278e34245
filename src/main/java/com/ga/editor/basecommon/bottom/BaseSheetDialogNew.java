/*
 * Holds a menu sheet dialog together with its view binding for subclasses.
 */
package com.ga.editor.basecommon.bottom;

import androidx.viewbinding.ViewBinding;

public abstract class BaseSheetDialogNew<T extends ViewBinding> {
    public BottomSheetMenuDialog dialog;
    public T binding;
}
