/*
 * Function1 that ignores its Context argument and calls applyFilter on the captured EditorHost
 * with the captured LookupFilterState, index and value, returning UnitValue.INSTANCE. All four
 * inputs are fixed at construction, so each call repeats the same filter application.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.content.Context;

import base.UnitValue;

import kotlin.jvm.functions.Function1;

public final class LookupInitLambda implements Function1 {
    public final LookupInitHelper.EditorHost host;
    public final LookupFilterState filterState;
    public final int index;
    public final int value;

    public LookupInitLambda(LookupInitHelper.EditorHost editorHost, LookupFilterState lookupFilterState, int i, int i2) {
        this.host = editorHost;
        this.filterState = lookupFilterState;
        this.index = i;
        this.value = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-null argument that is not a Context throws ClassCastException here.
        Context context = (Context) obj;
        int filterType = LookupInitHelper.EditorHost.filterType;
        LookupInitHelper.EditorHost editorHost = this.host;
        LookupFilterState lookupFilterState = this.filterState;
        int i = this.index;
        editorHost.applyFilter(lookupFilterState, i, this.value);
        return UnitValue.INSTANCE;
    }
}
