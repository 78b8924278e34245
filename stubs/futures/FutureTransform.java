// Stand-in for CameraX's future-chaining function type (an internal of its futures utilities), for
// the merged callback ads3.CallbackBridge: turns a finished input into the next future.
package futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureTransform {
    ListenableFuture apply(Object input);
}
