// Stand-in for MediaPipe's Detection (MediaPipe Tasks is not served here): the categories found
// in one box of the picture.
package com.google.mediapipe.tasks.components.containers;

import android.graphics.RectF;

import java.util.List;

public final class Detection {
    private final List<Category> categories;
    private final RectF boundingBox;

    private Detection(List<Category> categories, RectF boundingBox) {
        this.categories = categories;
        this.boundingBox = boundingBox;
    }

    public static Detection create(List<Category> categories, RectF boundingBox) {
        return new Detection(categories, boundingBox);
    }

    public List<Category> categories() {
        return categories;
    }

    public RectF boundingBox() {
        return boundingBox;
    }
}
