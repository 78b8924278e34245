/*
 * Turns touches on a square 3 x 3 dot grid into an ordered list of cells and draws it. Each touch
 * is hit-tested against the dots, and addCell appends new ones to pattern and marks them in
 * selected. onDraw joins the picked dots in order, plus a line to the finger while a stroke is
 * live. A new stroke clears the last one, the lifted stroke is reported once, and setViewMode only
 * recolours.
 */
package com.talvelor.gesture.view.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A 3 x 3 grid of dots. A stroke links the dots it passes; when the finger lifts, the cells go to
 * the view's PatternListener (the view itself when it is one). View mode 0 draws the pattern as
 * correct, 2 as wrong.
 */
public class PatternLockView extends View {
    /** The pattern views on screen. */
    public static final Set<PatternLockView> attachedViews = new HashSet<>();

    public static final class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    private static final int DOT_COUNT = 3;
    /**
     * Picked cells in joining order, including dots filled in between two picks; onDraw links them
     * in this order.
     */
    private final ArrayList<Cell> pattern = new ArrayList<>();
    /**
     * Mirrors pattern by position so addCell rejects an already picked dot without scanning;
     * resetPattern clears both together.
     */
    private final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener listener;
    /**
     * 2 draws the wrong-entry colour, any other value the normal one; resetPattern sets it back to
     * 0.
     */
    private int viewMode;
    private float touchX;
    private float touchY;
    private boolean inProgress;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a subclass implementing PatternListener gets callbacks; otherwise listener stays
        // null and strokes are drawn but never reported.
        if (this instanceof PatternListener) {
            listener = (PatternListener) this;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public ArrayList<Cell> getPattern() {
        return pattern;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void resetPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        viewMode = 0;
        inProgress = false;
        invalidate();
    }

    /**
     * Width of one column inside the padding: a width of 330 with 15 padding on each side gives
     * 100.
     */
    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The cell whose dot area (the inner 70% of its square) holds the point, or null. */
    private Cell hitCell(float x, float y) {
        float w = cellWidth();
        float h = cellHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // The int cast truncates toward zero, so a point just left of or above the padding maps to
        // index 0; the radius test then rejects it.
        int column = (int) ((x - getPaddingLeft()) / w);
        int row = (int) ((y - getPaddingTop()) / h);
        if (column < 0 || row < 0 || column >= DOT_COUNT || row >= DOT_COUNT) {
            return null;
        }
        // A hit circle 70% as wide as the cell: with 100 x 100 cells, column 0 counts only from 15
        // to 85 past the left padding.
        float radius = Math.min(w, h) * 0.35f;
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        return dx * dx + dy * dy <= radius * radius ? new Cell(row, column) : null;
    }

    private void addCell(Cell cell) {
        // Misses and already picked dots are ignored, so sliding back over a dot never adds it
        // twice.
        if (cell == null || selected[cell.row][cell.column]) {
            return;
        }
        if (!pattern.isEmpty()) {
            // A dot passed over between two picked dots is picked too
            Cell last = pattern.get(pattern.size() - 1);
            int dr = cell.row - last.row;
            int dc = cell.column - last.column;
            // Two rows, two columns or both apart, with the other axis unchanged or also two,
            // crosses a middle dot: (0,0) to (2,2) fills (1,1), (0,0) to (0,2) fills (0,1).
            if ((Math.abs(dr) == 2 || dr == 0) && (Math.abs(dc) == 2 || dc == 0)) {
                int midRow = last.row + dr / 2;
                int midColumn = last.column + dc / 2;
                if (!selected[midRow][midColumn]) {
                    selected[midRow][midColumn] = true;
                    pattern.add(new Cell(midRow, midColumn));
                }
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke starts empty, dropping the previous result and its wrong-entry
                // colour before onStarted fires.
                resetPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onStarted();
                }
                addCell(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves arrive batched; testing each historical point keeps a fast swipe from
                // skipping a dot it crossed.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(hitCell(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addCell(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                addCell(hitCell(touchX, touchY));
                inProgress = false;
                if (!pattern.isEmpty() && listener != null) {
                    // A copy is passed, so the next ACTION_DOWN's clear leaves the reported cells
                    // intact.
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(cellWidth(), cellHeight()) * 0.12f;
        int active = viewMode == 2 ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x1E, 0x88, 0xE5);
        linePaint.setColor(active);
        linePaint.setStrokeWidth(radius * 0.6f);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }
        // Dots are drawn after the lines so they cover the line ends.
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                dotPaint.setColor(selected[row][column] ? active : Color.GRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square, sized by the smaller offered size; with an unspecified height the width alone
        // decides, so 1080 wide gives 1080 x 1080.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(size, size);
    }
}
