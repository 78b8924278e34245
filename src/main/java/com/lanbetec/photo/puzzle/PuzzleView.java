package com.lanbetec.photo.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Draws the pieces of a collage in the areas of its layout and lets the user select a piece, drag
 * or pinch it inside its area, move a dividing line, or hold a piece and drop it on another to
 * swap the two.
 */
public class PuzzleView extends View {

    public enum ActionMode {
        NONE, DRAG, ZOOM, MOVE, SWAP
    }

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position, PuzzlePiece previousPiece);

        void onLineSelected(Line line, int position);
    }

    public interface PuzzleListener {
        void onActionModeChanged(PuzzlePiece piece, int modeId);

        void onPieceSwap();

        void onPieceSelectedInvalid();

        void onFinishAction(PuzzlePiece piece, int actionModeId);
    }

    /** Bounds the view was measured in; RatioPuzzleView sets them. */
    public final RectF viewBounds = new RectF();
    public boolean needRelayout;
    /** The zoom of the frame around the view, and the view's bounds as they show on screen. */
    public final Matrix displayMatrix = new Matrix();
    public final RectF displayRect = new RectF();

    private PuzzleLayout puzzleLayout;
    private final ArrayList<PuzzlePiece> puzzlePieces = new ArrayList<>();
    private final HashMap<Area, PuzzlePiece> areaPieceMap = new HashMap<>();
    private PuzzlePiece handlingPiece;
    private PuzzlePiece swapTarget;
    private StraightLine handlingLine;
    private ActionMode actionMode = ActionMode.NONE;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handleBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean selectDismiss;
    private boolean canMoveLine = true;
    private boolean canSwap = true;
    private boolean canSwapArea = true;
    private boolean canDrag = true;
    private boolean useNormalizeMatrix;
    private boolean hidden;
    private int lineSize = 4;
    private int animateDuration = 300;
    private float outerLineRadian;
    private float piecePadding;
    private float pieceRadian;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private float startDistance;
    private long downTime;
    private final int touchSlop;
    private OnPieceSelectedListener onPieceSelectedListener;
    private PuzzleListener puzzleListener;

    private final Runnable swapRunnable = new Runnable() {
        @Override
        public void run() {
            if (!canSwap || swapCandidate == null
                    || (actionMode != ActionMode.DRAG && actionMode != ActionMode.NONE)) return;
            changeMode(ActionMode.SWAP);
        }
    };

    public PuzzleView(Context context) {
        this(context, null, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(lineSize);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.parseColor("#99BBFB"));
        selectedPaint.setStrokeWidth(lineSize);
        handleBarPaint.setStyle(Paint.Style.FILL);
        handleBarPaint.setColor(Color.parseColor("#99BBFB"));
    }

    // --- layout ---

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        setPuzzleLayout(layout, true, true);
    }

    /**
     * Puts the layout in place. refitPieces moves the pieces into the new areas in order and fits
     * them; relayout asks for a new measure (the layout may size the view, as the strip does).
     */
    public void setPuzzleLayout(PuzzleLayout layout, boolean refitPieces, boolean relayout) {
        puzzleLayout = layout;
        if (getWidth() > 0 && getHeight() > 0) {
            applyBounds();
        }
        if (refitPieces) {
            refitPieces();
        }
        if (relayout) {
            requestLayout();
        }
        invalidate();
    }

    public void applyPuzzleLayout(PuzzleLayout layout, boolean refitPieces, boolean relayout) {
        setPuzzleLayout(layout, refitPieces, relayout);
    }

    /** Lays the layout out again in the current size and refits the pieces. */
    public void updateLayout() {
        if (puzzleLayout == null) return;
        applyBounds();
        refitPieces();
        invalidate();
    }

    private void applyBounds() {
        if (puzzleLayout == null) return;
        RectF bounds = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        puzzleLayout.setOuterBounds(bounds);
        puzzleLayout.setPadding(piecePadding);
        puzzleLayout.setRadian(pieceRadian);
    }

    private void refitPieces() {
        areaPieceMap.clear();
        if (puzzleLayout == null) return;
        int count = Math.min(puzzlePieces.size(), puzzleLayout.areaCount());
        for (int i = 0; i < count; i++) {
            PuzzlePiece piece = puzzlePieces.get(i);
            Area area = puzzleLayout.getArea(i);
            piece.setViewport(area);
            areaPieceMap.put(area, piece);
            if (area.width() > 0 && area.height() > 0) {
                piece.setMatrix(PuzzleMatrixUtil.generateMatrix(area, piece.drawable));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        RectF wanted = puzzleLayout == null ? new RectF() : puzzleLayout.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (wanted.width() > 0 && wanted.height() > 0) {
            setMeasuredDimension((int) wanted.right, (int) wanted.bottom);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
        needRelayout = false;
    }

    // --- pieces ---

    public List<PuzzlePiece> getPieces() {
        return puzzlePieces;
    }

    public ArrayList<PuzzlePiece> getPuzzlePieces() {
        return puzzlePieces;
    }

    public HashMap<Area, PuzzlePiece> getAreaPieceMap() {
        return areaPieceMap;
    }

    /** The number of pieces the view holds (the collage screen's loaded images). */
    public int getChildCount() {
        return puzzlePieces.size();
    }

    /** Drops every piece, so that a new set of images can be laid out. */
    public void removeAllViews() {
        puzzlePieces.clear();
        areaPieceMap.clear();
        handlingPiece = null;
        invalidate();
    }

    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    public int getHandlingPiecePosition() {
        return handlingPiece == null ? -1 : puzzlePieces.indexOf(handlingPiece);
    }

    public PuzzlePiece findPieceByHashCode(int hashCode) {
        for (PuzzlePiece piece : puzzlePieces) {
            if (piece.getTimestamp() == hashCode) return piece;
        }
        return null;
    }

    /** Fits the handling piece into its area again, e.g. after its bitmap changed. */
    public void refreshHandlingPiece() {
        if (handlingPiece == null) return;
        handlingPiece.setMatrix(PuzzleMatrixUtil.generateMatrix(handlingPiece.getViewport(), handlingPiece.drawable));
        invalidate();
    }

    /** Selects the piece at position, or none for a position out of range. */
    public void setSelected(int position) {
        PuzzlePiece previous = handlingPiece;
        handlingPiece = position >= 0 && position < puzzlePieces.size() ? puzzlePieces.get(position) : null;
        if (onPieceSelectedListener != null) {
            onPieceSelectedListener.onPieceSelected(handlingPiece, position, previous);
        }
        invalidate();
    }

    public void cancelHandlingPiece() {
        handlingPiece = null;
        invalidate();
    }

    // --- settings ---

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setOuterLineRadian(float outerLineRadian) {
        this.outerLineRadian = outerLineRadian;
        invalidate();
    }

    public void setSelectDismiss(boolean selectDismiss) {
        this.selectDismiss = selectDismiss;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        linePaint.setStrokeWidth(lineSize);
        selectedPaint.setStrokeWidth(lineSize);
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setHandleBarColor(int color) {
        handleBarPaint.setColor(color);
        invalidate();
    }

    public void setAnimateDuration(int animateDuration) {
        this.animateDuration = animateDuration;
    }

    public void setCanMoveLine(boolean canMoveLine) {
        this.canMoveLine = canMoveLine;
    }

    public void setCanSwap(boolean canSwap) {
        this.canSwap = canSwap;
    }

    public void setCanSwapArea(boolean canSwapArea) {
        this.canSwapArea = canSwapArea;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setUseNormalizeMatrix(boolean useNormalizeMatrix) {
        this.useNormalizeMatrix = useNormalizeMatrix;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        if (puzzleLayout != null) puzzleLayout.setPadding(padding);
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        if (puzzleLayout != null) puzzleLayout.setRadian(radian);
        invalidate();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    public void setPuzzleListener(PuzzleListener listener) {
        puzzleListener = listener;
    }

    // --- drawing ---

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) return;
        if (!hidden) {
            for (int i = 0; i < puzzlePieces.size(); i++) {
                PuzzlePiece piece = puzzlePieces.get(i);
                if (piece.getHidden() || piece == swapTarget && actionMode == ActionMode.SWAP) continue;
                drawPiece(canvas, piece, piece.getViewport());
            }
        }
        if (needDrawOuterLine) {
            RectF outer = new RectF(0, 0, puzzleLayout.layoutWidth(), puzzleLayout.layoutHeight());
            outer.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRoundRect(outer, outerLineRadian, outerLineRadian, linePaint);
        }
        if (needDrawLine) {
            for (StraightLine line : puzzleLayout.getLines()) {
                canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndPoint().x, line.getEndPoint().y, linePaint);
            }
        }
        if (handlingPiece != null && actionMode != ActionMode.SWAP) {
            canvas.drawRect(handlingPiece.getViewport().areaRect(), selectedPaint);
        }
        if (handlingLine != null && actionMode == ActionMode.MOVE) {
            canvas.drawLine(handlingLine.getStartX(), handlingLine.getStartY(),
                    handlingLine.getEndPoint().x, handlingLine.getEndPoint().y, selectedPaint);
        }
        if (actionMode == ActionMode.SWAP && handlingPiece != null) {
            // The held piece follows the finger, drawn over the others at half opacity.
            canvas.save();
            canvas.translate(lastX - downX, lastY - downY);
            handlingPiece.drawable.setAlpha(128);
            drawPiece(canvas, handlingPiece, handlingPiece.getViewport());
            handlingPiece.drawable.setAlpha(255);
            canvas.restore();
            if (swapTarget != null) {
                canvas.drawRect(swapTarget.getViewport().areaRect(), handleBarPaint);
            }
        }
    }

    private void drawPiece(Canvas canvas, PuzzlePiece piece, Area area) {
        canvas.save();
        canvas.clipPath(area.path());
        canvas.concat(piece.getTransform());
        BitmapDrawable drawable = piece.drawable;
        drawable.setBounds(piece.getDrawableRect());
        drawable.draw(canvas);
        canvas.restore();
    }

    // --- touch ---

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                downTime = event.getEventTime();
                handlingLine = canMoveLine ? findLine(downX, downY) : null;
                if (handlingLine != null) {
                    changeMode(ActionMode.MOVE);
                } else {
                    PuzzlePiece piece = findPiece(downX, downY);
                    if (piece != null && piece == handlingPiece && canDrag) {
                        handlingPiece.backup();
                        changeMode(ActionMode.DRAG);
                    }
                    if (piece != null && canSwap) {
                        swapCandidate = piece;
                        postDelayed(swapRunnable, ViewConfiguration.getLongPressTimeout());
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                removeCallbacks(swapRunnable);
                if (event.getPointerCount() == 2 && handlingPiece != null && canDrag
                        && handlingPiece.getViewport().contains(event.getX(1), event.getY(1))) {
                    startDistance = distance(event);
                    handlingPiece.backup();
                    changeMode(ActionMode.ZOOM);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(swapRunnable);
                onUp(event);
                return true;
            default:
                return true;
        }
    }

    private PuzzlePiece swapCandidate;

    private void onMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
            if (actionMode != ActionMode.SWAP) removeCallbacks(swapRunnable);
        }
        switch (actionMode) {
            case DRAG:
                handlingPiece.translate(x - lastX, y - lastY);
                break;
            case ZOOM:
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    float scale = distance(event) / startDistance;
                    handlingPiece.restoreTransform();
                    handlingPiece.getTransform().postScale(scale, scale,
                            (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                break;
            case MOVE:
                float offset = handlingLine.getDirection() == Line.Direction.HORIZONTAL ? y - lastY : x - lastX;
                if (handlingLine.move(offset, lineSize * 10f)) {
                    puzzleLayout.updateLayout();
                    for (PuzzlePiece piece : puzzlePieces) piece.fitInside();
                }
                break;
            case SWAP:
                PuzzlePiece target = findPiece(x, y);
                swapTarget = target == handlingPiece ? null : target;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
    }

    private void onUp(MotionEvent event) {
        ActionMode finished = actionMode;
        PuzzlePiece piece = handlingPiece;
        boolean tap = Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop
                && event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout();
        if (tap && finished != ActionMode.MOVE && finished != ActionMode.ZOOM) {
            PuzzlePiece touched = findPiece(downX, downY);
            PuzzlePiece previous = handlingPiece;
            if (touched == null || touched == handlingPiece && selectDismiss) {
                handlingPiece = null;
            } else {
                handlingPiece = touched;
            }
            if (onPieceSelectedListener != null) {
                onPieceSelectedListener.onPieceSelected(handlingPiece, puzzlePieces.indexOf(handlingPiece), previous);
            }
        } else if (finished == ActionMode.MOVE && handlingLine != null && onPieceSelectedListener != null) {
            onPieceSelectedListener.onLineSelected(handlingLine, puzzleLayout.getLines().indexOf(handlingLine));
        } else if ((finished == ActionMode.DRAG || finished == ActionMode.ZOOM) && piece != null) {
            piece.animateIntoBounds(this);
        } else if (finished == ActionMode.SWAP && piece != null) {
            if (swapTarget != null && canSwapArea) {
                swapPieces(piece, swapTarget);
                if (puzzleListener != null) puzzleListener.onPieceSwap();
            } else if (puzzleListener != null) {
                puzzleListener.onPieceSelectedInvalid();
            }
        }
        if (finished != ActionMode.NONE && puzzleListener != null) {
            puzzleListener.onFinishAction(handlingPiece, finished.ordinal());
        }
        swapTarget = null;
        swapCandidate = null;
        handlingLine = null;
        actionMode = ActionMode.NONE;
        invalidate();
    }

    /** Drops the touch gesture in progress: the pieces stay where it left them. */
    public void cancelTouch() {
        removeCallbacks(swapRunnable);
        swapTarget = null;
        swapCandidate = null;
        handlingLine = null;
        actionMode = ActionMode.NONE;
        invalidate();
    }

    /** The layout that places the pieces, as the screens that update one piece name it. */
    public PuzzleLayout getLayoutAdapter() {
        return puzzleLayout;
    }

    private void changeMode(ActionMode mode) {
        if (mode == ActionMode.SWAP && swapCandidate != null) {
            handlingPiece = swapCandidate;
        }
        actionMode = mode;
        if (puzzleListener != null && handlingPiece != null) {
            puzzleListener.onActionModeChanged(handlingPiece, mode.ordinal());
        }
        invalidate();
    }

    /** Swaps the two pieces' places: their areas, their order in the list and their layout slots. */
    private void swapPieces(PuzzlePiece from, PuzzlePiece to) {
        int fromIndex = puzzlePieces.indexOf(from);
        int toIndex = puzzlePieces.indexOf(to);
        Area fromArea = from.getViewport();
        Area toArea = to.getViewport();
        from.setViewport(toArea);
        to.setViewport(fromArea);
        areaPieceMap.put(toArea, from);
        areaPieceMap.put(fromArea, to);
        Collections.swap(puzzlePieces, fromIndex, toIndex);
        from.setMatrix(PuzzleMatrixUtil.generateMatrix(toArea, from.drawable));
        to.setMatrix(PuzzleMatrixUtil.generateMatrix(fromArea, to.drawable));
        puzzleLayout.swapPieces(fromIndex, toIndex, null);
        if (puzzleLayout.areaCount() == puzzlePieces.size()) {
            refitAfterSwap();
        }
    }

    private void refitAfterSwap() {
        // A layout that sizes its areas from the pieces (the strip) rebuilds them on swap.
        for (int i = 0; i < puzzlePieces.size(); i++) {
            Area area = puzzleLayout.getArea(i);
            PuzzlePiece piece = puzzlePieces.get(i);
            if (piece.getViewport() != area) {
                piece.setViewport(area);
                areaPieceMap.put(area, piece);
                piece.setMatrix(PuzzleMatrixUtil.generateMatrix(area, piece.drawable));
            }
        }
    }

    private PuzzlePiece findPiece(float x, float y) {
        for (PuzzlePiece piece : puzzlePieces) {
            if (piece.getViewport().contains(x, y)) return piece;
        }
        return null;
    }

    private StraightLine findLine(float x, float y) {
        for (StraightLine line : puzzleLayout.getLines()) {
            if (line.containsPoint(x, y)) return line;
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

}
