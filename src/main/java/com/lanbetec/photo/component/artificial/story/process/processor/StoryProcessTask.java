package com.lanbetec.photo.component.artificial.story.process.processor;

import com.selvovan.room.bean.story.ImageStory;
import com.lanbetec.photo.component.artificial.story.PictureStoryManager;

import app.channel.ByteSizeProvider;

import processing.StoryStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public final class StoryProcessTask implements Callable {
    public final StoryStrategy strategy;
    public final PipelineStoryProcessor source;
    public final List images;
    public final List tags;
    public final float threshold;

    public StoryProcessTask(StoryStrategy strategy, PipelineStoryProcessor source, List image, List countFace, float f) {
        this.strategy = strategy;
        this.source = source;
        this.images = image;
        this.tags = countFace;
        this.threshold = f;
    }

    @Override
    public final Object call() {
        ImageStory story;
        StoryStrategy strategy = this.strategy;
        PipelineStoryProcessor source = this.source;
        List image = this.images;
        List countFace = this.tags;
        float tag = this.threshold;
        try {
            story = strategy.process(source.context, image, countFace, tag);
            // keep at most 5000 images in memory
            if (image.size() > 5000) {
                List selectedImageList = ((ArrayList) com.google.android.tools.e_2.D((Iterable) image)).subList(0, 5000);
                image.clear();
                image.addAll((Collection) selectedImageList);
            }
        } catch (Exception exception) {
            kotlin.collections.h_2<ByteSizeProvider> pendingQueue = PictureStoryManager.pendingQueue;
            PictureStoryManager.logThrowable("youwei", "processStrategy " + strategy.getId() + " error", exception);
            ImageStory.Companion.getClass();
            story = ImageStory.Factory.createDefault();
        }
        return story;
    }
}
