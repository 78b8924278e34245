// Stand-in for MediaPipe's Category (MediaPipe Tasks is not served here).
package com.google.mediapipe.tasks.components.containers;

public final class Category {
    private final float score;
    private final int index;
    private final String categoryName;

    private Category(float score, int index, String categoryName) {
        this.score = score;
        this.index = index;
        this.categoryName = categoryName;
    }

    public static Category create(float score, int index, String categoryName, String displayName) {
        return new Category(score, index, categoryName);
    }

    public float score() {
        return score;
    }

    public int index() {
        return index;
    }

    public String categoryName() {
        return categoryName;
    }

    /**
     * Always empty here: create drops the displayName that MediaPipe's Category keeps and returns.
     */
    public String displayName() {
        return "";
    }
}
