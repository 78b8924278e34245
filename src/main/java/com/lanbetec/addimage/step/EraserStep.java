/*
 * Holds the settings of one eraser action (size, hardness and opacity progress plus undo and redo
 * flags) together with the erase paths it drew. Equality and hashing look only at the five scalar
 * fields, so steps with different paths compare equal.
 */
package com.lanbetec.addimage.step;

import app.data.TaskDispatcher;

import drawing.ErasePath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EraserStep implements Serializable, Cloneable {
    private boolean undo = false;
    /**
     * Defaults of 50, 100 and 255 stay in place when the no-argument constructor is used.
     */
    private int sizeProgress = 50;
    private int hardNessProgress = 100;
    private int opacityProgress = 255;
    public ErasePath drawPathEntry;
    /**
     * Starts empty with capacity 1; no setter replaces this list, so callers fill it through the
     * getter.
     */
    public List<ErasePath> drawPathEntries = new ArrayList(1);
    private boolean redo = false;

    public EraserStep() {
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares drawPathEntries and drawPathEntry
     * with the original; a path added through one shows in both.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EraserStep eraserStep = (EraserStep) obj;
        // Boxing the ints and calling equals gives the same result as ==; any differing flag or
        // progress value makes the steps unequal.
        if (this.undo != eraserStep.undo || this.redo != eraserStep.redo || !Integer.valueOf(this.sizeProgress).equals(Integer.valueOf(eraserStep.sizeProgress)) || !Integer.valueOf(this.hardNessProgress).equals(Integer.valueOf(eraserStep.hardNessProgress)) || !Integer.valueOf(this.opacityProgress).equals(Integer.valueOf(eraserStep.opacityProgress))) {
            z = false;
        }
        return z;
    }

    public List<ErasePath> getDrawPathEntries() {
        return this.drawPathEntries;
    }

    public ErasePath getDrawPathEntry() {
        return this.drawPathEntry;
    }

    public int getHardNessProgress() {
        return this.hardNessProgress;
    }

    public int getOpacityProgress() {
        return this.opacityProgress;
    }

    public int getSizeProgress() {
        return this.sizeProgress;
    }

    /**
     * Hashes the same five fields that equals compares, so equal steps hash alike.
     */
    public int hashCode() {
        return Objects.hash(Integer.valueOf(this.sizeProgress), Integer.valueOf(this.hardNessProgress), Integer.valueOf(this.opacityProgress), Boolean.valueOf(this.undo), Boolean.valueOf(this.redo));
    }

    public boolean isRedo() {
        return this.redo;
    }

    public boolean isUndo() {
        return this.undo;
    }

    public void setDrawPathEntry(ErasePath drawPathEntry) {
        this.drawPathEntry = drawPathEntry;
    }

    public void setHardNessProgress(int i) {
        this.hardNessProgress = i;
    }

    public void setOpacityProgress(int i) {
        this.opacityProgress = i;
    }

    public void setRedo(boolean z) {
        this.redo = z;
    }

    public void setSizeProgress(int i) {
        this.sizeProgress = i;
    }

    public void setUndo(boolean z) {
        this.undo = z;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EraserStep{size=").append(this.sizeProgress).append(", hardLess=").append(this.hardNessProgress).append(", opacity=").append(this.opacityProgress).append(", undo=").append(this.undo).append(", redo=");
        return TaskDispatcher.appendBoolChar(sb, this.redo, '}');
    }

    /**
     * Sets only the three progress values; undo and redo stay false and the path list stays empty.
     */
    public EraserStep(int i, int i2, int i3) {
        this.sizeProgress = i;
        this.hardNessProgress = i2;
        this.opacityProgress = i3;
    }
}
