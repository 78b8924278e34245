/*
 * Runs one of two jobs chosen by kind: kind 0 inserts story items through a
 * PipelineStoryProcessor's writer, and any other kind marks each image as selected or not against
 * a SelectViewModel's selection.
 */
package com.lanbetec.photo.component.artificial.story.process.processor;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;

import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public final class ImageSelectionProcessor implements Callable {
    public final int kind;
    public final Object target;
    public final List items;

    public ImageSelectionProcessor(Object ref, List image, int kind) {
        this.kind = kind;
        this.target = ref;
        this.items = image;
    }

    @Override
    public final Object call() {
        List filtered = this.items;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                PipelineStoryProcessor processor = (PipelineStoryProcessor) target;
                // The list must be an ArrayList here or the cast throws ClassCastException.
                return processor.storyWriter.insertStories(processor.context, (ArrayList) filtered);
            default:
                String tag = SelectViewModel.TAG;
                SelectViewModel ref = (SelectViewModel) target;
                ref.getClass();
                // Snapshots the selected keys; with keys {a.jpg}, only images whose medium path is
                // a.jpg get isSelect true.
                HashSet<String> filteredSet = new HashSet<>(ref.selectedMap.keySet());
                ArrayList<ImageBean> filterResults2 = new ArrayList<>(filtered.size());
                for (ImageBean imageBean : (List<ImageBean>) filtered) {
                    MediumBean medium = imageBean.imageBean;
                    // Images with no medium are marked unselected; beans are changed in place and
                    // returned in a new list.
                    imageBean.isSelect = medium != null && filteredSet.contains(medium.path);
                    filterResults2.add(imageBean);
                }
                return filterResults2;
        }
    }
}
