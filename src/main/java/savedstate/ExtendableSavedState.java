/*
 * Saved view state that carries, beyond what SavedStateBase writes, a map from string keys to
 * Bundles held in a FilterGroup. writeToParcel writes the parent state, then the entry count, the
 * key array and the Bundle array; the Parcel constructor reads them back in the same order and
 * rebuilds the map pair by pair. The CREATOR forwards a class loader when the framework supplies
 * one, and null otherwise.
 */
package savedstate;

import collection.FilterGroup;
import viewstate.SavedStateBase;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ExtendableSavedState extends SavedStateBase {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator() {
        public final Object createFromParcel(Parcel parcel) {
            return new ExtendableSavedState(parcel, null);
        }

        public final Object[] newArray(int i) {
            return new ExtendableSavedState[i];
        }

        public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }
    };
    public final FilterGroup<String, Bundle> states;

    public final String toString() {
        StringBuilder sb = new StringBuilder("ExtendableSavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" states=");
        sb.append(this.states);
        sb.append("}");
        return sb.toString();
    }

    /**
     * The count read first sizes both arrays and the FilterGroup; keys[i] pairs with bundles[i],
     * so both arrays must have been written with matching order and length.
     */
    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        String[] keys = new String[readInt];
        parcel.readStringArray(keys);
        Bundle[] bundles = new Bundle[readInt];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        this.states = new FilterGroup<>(readInt);
        for (int i = 0; i < readInt; i++) {
            this.states.put(keys[i], bundles[i]);
        }
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        FilterGroup<String, Bundle> filterGroup = this.states;
        int count = filterGroup.size;
        parcel.writeInt(count);
        String[] keys = new String[count];
        Bundle[] bundles = new Bundle[count];
        // Entries are copied by index with keyAt and valueAt, keeping each key aligned with its
        // Bundle for the reader's pairwise loop.
        for (int i = 0; i < count; i++) {
            keys[i] = filterGroup.keyAt(i);
            bundles[i] = filterGroup.valueAt(i);
        }
        parcel.writeStringArray(keys);
        parcel.writeTypedArray(bundles, 0);
    }
}
