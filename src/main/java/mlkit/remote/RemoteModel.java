/*
 * Abstract base for remote models with a static BaseModel-keyed EnumMap of prefixes, a prefix
 * builder, and final equals, hashCode and toString that subclasses cannot override.
 */
package mlkit.remote;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.mlkit_common.zzw;
import com.google.android.gms.internal.mlkit_common.zzx;
import com.google.mlkit.common.sdkinternal.model.BaseModel;

import java.util.Arrays;
import java.util.EnumMap;

public abstract class RemoteModel {

    public static final EnumMap prefixes;

    static {
        new EnumMap(BaseModel.class);
        prefixes = new EnumMap(BaseModel.class);
    }

    @KeepForSdk
    public static String getModelPrefix() {
        // String.valueOf turns a missing map entry into the text null instead of throwing.
        String valueOf = String.valueOf((String) prefixes.get(null));
        return "COM.GOOGLE.BASE_".concat(valueOf);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Also returns false for null, since instanceof is false for null.
        if (!(other instanceof RemoteModel)) {
            return false;
        }
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, null, null});
    }

    @Override
    public final String toString() {
        // Builds the text with zzx.zzb, adding modelName, baseModel and modelType in that order.
        zzw zza = zzx.zzb("RemoteModel");
        zza.zza("modelName", null);
        zza.zza("baseModel", null);
        zza.zza("modelType", null);
        return zza.toString();
    }
}
