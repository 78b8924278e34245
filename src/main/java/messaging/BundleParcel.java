package messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class
@SafeParcelable.Reserved
public final class BundleParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<BundleParcel> CREATOR = new BundleParcelCreator();

    @SafeParcelable.Field
    public final Bundle bundle;

    public tasks.TaskCompleter callback;

    @SafeParcelable.Constructor
    public BundleParcel(@SafeParcelable.Param Bundle bundle) {
        this.bundle = bundle;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.l(parcel, 20293);
        SafeParcelWriter.a(parcel, 2, this.bundle);
        SafeParcelWriter.m(parcel, headerStart);
    }
}
