/*
 * Contract for a straight horizontal or vertical segment in a puzzle layout. Each line links to
 * previous and next lines, a mirror and a neighbour, and exposes its geometry, reset and refresh
 * hooks, and a hit test for a point.
 */
package com.lanbetec.photo.puzzle;

import android.graphics.PointF;

public interface Line {
    enum Direction {
        HORIZONTAL, VERTICAL
    }

    Line getPrevious();

    Line getNext();

    void setPrevious(Line previous);

    void setNext(Line next);

    Line getMirror();

    PointF getStartPoint();

    PointF getEndPoint();

    Direction getDirection();

    float getStartX();

    float getStartY();

    float getLength();

    float getAngle();

    void reset();

    void refresh();

    Line getNeighbor();

    boolean containsPoint(float x, float y);
}
