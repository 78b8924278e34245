/*
 * Runs one person-story strategy over an image list and face data as a Callable, returning the
 * resulting ImageStory, or an empty story if the strategy throws.
 */
package com.lanbetec.photo.component.artificial.story.process.processor;

import com.selvovan.room.bean.story.ImageStory;
import com.lanbetec.photo.component.artificial.story.PictureStoryManager;

import strategy.PersonStoryStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public final class StoryProcessTask implements Callable {
    public final PersonStoryStrategy strategy;
    public final PipelineStoryProcessor source;
    public final List images;
    public final List tags;
    public final float threshold;

    public StoryProcessTask(PersonStoryStrategy strategy, PipelineStoryProcessor source, List image, List countFace, float f) {
        this.strategy = strategy;
        this.source = source;
        this.images = image;
        this.tags = countFace;
        this.threshold = f;
    }

    @Override
    public final Object call() {
        ImageStory story;
        PersonStoryStrategy strategy = this.strategy;
        PipelineStoryProcessor source = this.source;
        List image = this.images;
        List countFace = this.tags;
        float tag = this.threshold;
        try {
            // The strategy sees the whole list; the caller's list is only trimmed afterwards, and
            // is left untouched when process throws.
            story = strategy.process(source.context, image, countFace, tag);
            // keep at most 5000 images in memory
            if (image.size() > 5000) {
                // subList is a view of the list being cleared, so it is copied first; a list of
                // 6000 images ends with its first 5000.
                List selectedImageList = new ArrayList(image.subList(0, 5000));
                image.clear();
                image.addAll((Collection) selectedImageList);
            }
        } catch (Exception exception) {
            // Any Exception is logged with the strategy id and answered with an empty story.
            PictureStoryManager.logThrowable("youwei", "processStrategy " + strategy.getId() + " error", exception);
            story = ImageStory.Companion.empty();
        }
        return story;
    }
}
