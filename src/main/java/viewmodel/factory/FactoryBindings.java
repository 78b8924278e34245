/*
 * Plain holder pairing an ImmutableMap of bindings with a StoryUtils instance; both are set once
 * in the constructor.
 */
package viewmodel.factory;

import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;
import com.google.common.collect.ImmutableMap;

public final class FactoryBindings {
    public final ImmutableMap bindings;
    public final StoryUtils processor;

    public FactoryBindings(ImmutableMap immutableMap, StoryUtils processor) {
        this.bindings = immutableMap;
        this.processor = processor;
    }
}
