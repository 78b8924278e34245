// Stand-in for GPUImage's renderer under the minified name the app's merged task
// app.resource.DispatchRunnable (5) casts to (the served gpuimage 2.1.0 keeps its texture handle
// private): only the GL texture handle c, -1 while no image texture is held.
package jp.co.cyberagent.android.gpuimage;

public class a_2 {
    public int c = -1;
}
