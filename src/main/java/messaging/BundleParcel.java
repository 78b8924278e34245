/*
 * Wraps one Bundle as a safe-parcelable object. writeToParcel writes it as field 2 inside an
 * object header, and BundleParcelCreator reads it back; field id 1 is reserved.
 */
package messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "BundleParcelCreator")
@SafeParcelable.Reserved({1})
public final class BundleParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<BundleParcel> CREATOR = new BundleParcelCreator();

    @SafeParcelable.Field(id = 2)
    public final Bundle bundle;

    // writeToParcel never writes this field, so an instance rebuilt from a parcel starts with it
    // null.
    public com.google.android.gms.tasks.TaskCompletionSource callback;

    @SafeParcelable.Constructor
    public BundleParcel(@SafeParcelable.Param(id = 2) Bundle bundle) {
        this.bundle = bundle;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null bundle is left out of the parcel, and the creator then
        // rebuilds the object with a null bundle.
        SafeParcelWriter.writeBundle(parcel, 2, this.bundle, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
