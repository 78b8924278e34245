/*
 * Factory shared as one INSTANCE. It asks the container, via d, for the set keyed by p_2.a on the
 * a_2.b_2 class and wraps that set in a new a_2.
 */
package app.mlkit;

import j9.e_2;
import j9.p_2;
import j9.q_2;

import java.util.Set;

public final class VisionCommonFactory implements e_2 {
    public static final VisionCommonFactory INSTANCE = new VisionCommonFactory();

    @Override // j9.e_2
    public final Object e(q_2 container) {
        Set set = container.d(p_2.a(com.google.mlkit.vision.common.internal.a_2.b_2.class));
        return new com.google.mlkit.vision.common.internal.a_2(set);
    }
}
