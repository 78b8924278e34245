/*
 * Creates an object detector for a PictureDetectProcessor as a Callable.
 */
package com.lanbetec.photo.component.artificial.story.process.processor;

import app.detect2.ObjectDetector2;

import com.lanbetec.photo.component.artificial.story.PictureStoryManager;

import java.util.concurrent.Callable;

public final class DetectorCreateTask implements Callable {
    public final PictureDetectProcessor owner;
    public final boolean useGpu;

    public DetectorCreateTask(PictureDetectProcessor owner, boolean useGpu) {
        this.owner = owner;
        this.useGpu = useGpu;
    }

    @Override
    public final Object call() throws InterruptedException {
        boolean useGpu = this.useGpu;
        PictureDetectProcessor owner = this.owner;
        ObjectDetector2 objectDetector;
        try {
            // GPU use is asked for only when the task requested it and the owner's
            // objectModuleDisabled flag is false; an IllegalStateException is logged and turned
            // into a null result, while other exceptions propagate to the caller.
            objectDetector = owner.createObjectProcessor(useGpu && !owner.objectModuleDisabled);
        } catch (IllegalStateException exception) {
            PictureStoryManager.logThrowable("pictureDetect", "create object detector failed", exception);
            objectDetector = null;
        }
        return objectDetector;
    }
}
