/*
 * Factory whose kind chooses what it builds: kind 0 returns a new ImageModel, and any other kind
 * resolves FilterModel, calls zznb.zzb with "common" and returns a new CommonTools. FIRST and
 * SECOND are the shared instances for kinds 0 and 1.
 */
package app.mlkit.component;

import app.di.Container;
import app.di.Factory;
import app.mlkit.common.CommonTools;
import app.mlkit.model.FilterModel;
import app.mlkit.model.ImageModel;

import com.google.android.gms.internal.mlkit_common.zznb;

public final class CommonRegistrar implements Factory {
    public static final CommonRegistrar FIRST = new CommonRegistrar(0);
    public static final CommonRegistrar SECOND = new CommonRegistrar(1);

    public final int kind;

    public CommonRegistrar(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(Container container) {
        // Any non-zero kind takes the default branch, not only 1.
        switch (kind) {
            case 0 -> {
                return new ImageModel();
            }
            default -> {
                // Resolved so the dependency gets created; the instance itself is not used.
                container.get(FilterModel.class);
                zznb.zzb("common");
                return new CommonTools();
            }
        }
    }
}
