/*
 * Records one opacity change for a view identified by viewId: the alpha value, the operation type,
 * a saved sticker state keyed by int, and undo and redo flags. Equality and hashing use only
 * alpha, viewId and the two flags, so the sticker state and operation type never affect them.
 */
package com.lanbetec.addimage.step;

import android.os.Parcelable;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.Objects;

public class OpacityStep implements Serializable, Cloneable {
    /**
     * Alpha defaults to 255 and the operation type to OPACITY when the no-argument constructor is
     * used.
     */
    private int alpha = 255;
    private SparseArray<Parcelable> stickersState = new SparseArray<>();
    private boolean undo = false;
    private boolean redo = false;
    private long viewId;
    private OpacityOperationType opacityOperationType = OpacityOperationType.OPACITY;

    public OpacityStep() {
    }

    /**
     * Shallow copy: the clone shares the same SparseArray of sticker state, so changes through
     * either object are seen by both.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OpacityStep opacityStep = (OpacityStep) obj;
        return this.undo == opacityStep.undo && this.redo == opacityStep.redo && Integer.valueOf(this.alpha).equals(Integer.valueOf(opacityStep.alpha)) && Long.valueOf(this.viewId).equals(Long.valueOf(opacityStep.viewId));
    }

    public int getAlpha() {
        return this.alpha;
    }

    public OpacityOperationType getOpacityOperationType() {
        return this.opacityOperationType;
    }

    public SparseArray<Parcelable> getStickersState() {
        return this.stickersState;
    }

    public long getViewId() {
        return this.viewId;
    }

    /**
     * Hashes exactly the four fields equals compares, so equal steps give equal hashes.
     */
    public int hashCode() {
        return Objects.hash(Integer.valueOf(this.alpha), Boolean.valueOf(this.undo), Boolean.valueOf(this.redo), Long.valueOf(this.viewId));
    }

    public boolean isRedo() {
        return this.redo;
    }

    public boolean isUndo() {
        return this.undo;
    }

    public void setAlpha(int i) {
        this.alpha = i;
    }

    public void setOpacityOperationType(OpacityOperationType opacityOperationType) {
        this.opacityOperationType = opacityOperationType;
    }

    public void setRedo(boolean z) {
        this.redo = z;
    }

    /**
     * Stores the reference as given; a later change to the caller's array shows up in this step.
     */
    public void setStickersState(SparseArray<Parcelable> sparseArray) {
        this.stickersState = sparseArray;
    }

    public void setUndo(boolean z) {
        this.undo = z;
    }

    public void setViewId(long j) {
        this.viewId = j;
    }

    public String toString() {
        return "OpacityStep{alpha=" + this.alpha + ", undo=" + this.undo + ", redo=" + this.redo + ", viewId=" + this.viewId + '}';
    }

    public OpacityStep(int i, long j, SparseArray<Parcelable> sparseArray, OpacityOperationType opacityOperationType) {
        this.alpha = i;
        this.viewId = j;
        this.opacityOperationType = opacityOperationType;
        this.stickersState = sparseArray;
    }

    /**
     * Leaves the operation type at its OPACITY default and stores the given sparse array itself
     * rather than a copy.
     */
    public OpacityStep(int i, long j, SparseArray<Parcelable> sparseArray) {
        this.alpha = i;
        this.viewId = j;
        this.stickersState = sparseArray;
    }
}
