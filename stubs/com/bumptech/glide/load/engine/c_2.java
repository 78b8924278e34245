// Stand-in for Glide's resource listener (EngineResource.ResourceListener, package-private in the
// served glide 4.16.0, named here by its minified name) as the app's copy of ActiveResources
// (app.resource) calls it: d hears that the active resource under key was released.
package com.bumptech.glide.load.engine;

import app.resource.AppLogger;
import app.resource.FilterGroup;

public interface c_2 {
    void d(FilterGroup key, AppLogger<?> resource);
}
