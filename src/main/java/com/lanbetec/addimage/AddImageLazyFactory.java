/*
 * Lazily supplies one of two values for an AddImageManager, chosen by the integer given at
 * construction: a BitmapCache built on the manager's context, or a composite-view callback bound
 * to the manager.
 */
package com.lanbetec.addimage;

import com.lanbetec.photoeditor.cache.BitmapCache;

import kotlin.jvm.functions.Function0;

public final class AddImageLazyFactory implements Function0 {
    public final int kind;
    public final AddImageManager manager;

    public AddImageLazyFactory(AddImageManager addImageManager, int i) {
        this.kind = i;
        this.manager = addImageManager;
    }

    @Override // functional.NullaryFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new BitmapCache(this.manager.context, 20, false);
            default:
                return new AddImageManager$compositeViewCallback$2$1(this.manager);
        }
    }
}
