/*
 * Turns touches on a 3x3 grid into an ordered list of cells and draws the pattern, delegating each
 * cell's look and animation to a CellView. onTouchEvent sends a gesture through handleDown,
 * handleMove and handleUp. selectCellAt hit-tests each point, adds any skipped middle cell,
 * appends the hit cell to selectedCells and to a dash-separated text of cell numbers, and fires
 * PatternCallback events. onDraw then joins the selected cell centres with arrow or gradient
 * segments plus a line to the finger. selectedCells and the cellSelected grid must stay in step,
 * and cellWidth/cellHeight from onSizeChanged must be set before hit testing or centre positions
 * are meaningful.
 */
package com.pelvinex.core.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.pelvinex.core.settings.password.PasswordHelper;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LockPatternView extends View {

    /**
     * INIT marks lastRow, lastColumn and lastCellIndex as having no touched cell yet; the other
     * constants fix the grid at 3 by 3 and bound every row/column loop.
     */
    final static int INIT = -1;
    final static int VIEW_WIDTH = 3;
    final static int VIEW_HEIGTH = 3;
    final static int SIZE = 3;
    /**
     * Entries handed to one CellView each, in row-major order; while this is null no CellView is
     * built and onDraw returns before drawing anything.
     */
    private List<PasswordHelper.PatternEntry> patternCells;
    private CellView[][] cellViews;
    private String patternText;
    /**
     * Keeps the last non-empty pattern text after patternText is wiped on detection or clear, so
     * callers can still read it through getCachedPatternText.
     */
    private String cachedPatternText;
    private PatternCallback patternCallback;
    private PatternListener patternListener;
    private AttributeSet attrs;
    private Context context;
    private int aspectMode;
    private boolean patternDirty = false;
    /**
     * Starts false and is only read in ACTION_UP, where it decides whether a tap near the touched
     * cell goes to the PatternListener instead of ending the pattern.
     */
    private boolean pendingSelection = false;
    PatternButtonSource patternEngine = PatternButtonSource.getInstance();

    /**
     * Cells in the order they were entered; the capacity of 9 matches the grid because a cell can
     * be added only once per pattern.
     */
    private ArrayList<Cell> selectedCells = new ArrayList<Cell>(9);
    /**
     * Per-cell lookup mirroring selectedCells, indexed [row][column]; hit testing uses it to
     * refuse cells already in the pattern, and onDraw uses it to choose which cells to draw as
     * selected.
     */
    private boolean[][] cellSelected = new boolean[3][3];
    private float lastX = -1f;
    private float lastY = -1f;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean inStealthMode = false;
    private boolean enableHaptics = true;
    private boolean patternInProgress = false;
    /**
     * Size of one grid cell in pixels after padding, set in onSizeChanged; hit testing and
     * getCellCenterX/Y scale by these values.
     */
    private float cellWidth;
    private float cellHeight;
    /**
     * Hit areas are this fraction of a cell in each axis: half while dragging, so that crossing
     * near a cell edge does not pick it up, and a larger 0.8 for the first touch.
     */
    private final float defaultHitScale = 0.5f;
    private final float selectHitScale = 0.8f;
    // transient animation state
    private long animationStartTime;
    private final Path linePath = new Path();
    private final Rect invalidateRect = new Rect();
    private final Rect dirtyRect = new Rect();
    /**
     * Row-major index 0..8 of the cell touched at ACTION_DOWN (row * 3 + column), handed to
     * PatternListener.onPatternChosen; it differs from the 1..9 numbers written to the pattern
     * text.
     */
    int lastCellIndex = INIT;
    int lastRow = INIT;
    int lastColumn = INIT;
    /**
     * Working values for segment drawing: segmentStep holds the current cell's lineScale, and the
     * start/end fields are shared between drawArrowSegment or drawTrailingLine and adjustLineEnd,
     * which trims them in place.
     */
    private float segmentStep = 0;
    private float startY = 0;
    private float startX = 0;
    private float endX = 0;
    private float endY = 0;
    /**
     * Passed to every CellView both when a cell is activated and when it is drawn.
     */
    private short patternAlpha = 2;

    Canvas drawCanvas;
    private boolean animateCells;

    public List<PasswordHelper.PatternEntry> getPatternCells() {
        return patternCells;
    }

    /**
     * Replacing the entries rebuilds the CellViews into the existing 3x3 array and requests a
     * redraw.
     */
    public void setPatternCells(final List<PasswordHelper.PatternEntry> patternCells) {
        this.patternCells = patternCells;
        initCellViews(this.context, this.attrs);
        invalidate();
    }

    public void setPatternListener(final PatternListener listener)
    {
        this.patternListener = listener;
    }

    @SuppressLint("WrongCall")
    public void refreshCellViews() {
        // Does nothing until entries and cell views exist; each cell that already has state is
        // asked to invalidate that state, followed by one redraw of the whole view.
        if (patternCells != null
                && cellSelected != null
                && cellViews != null) {
            for (int i = 0; i < VIEW_WIDTH; i++) {
                for (int j = 0; j < VIEW_HEIGTH; j++) {
                    if (cellViews[i][j] != null
                            && cellViews[i][j].getState() != null) {
                        cellViews[i][j].invalidateState(true);
                    }
                }
            }
            invalidate();
        }
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        aspectMode = 0;
        cellViews = new CellView[VIEW_WIDTH][VIEW_HEIGTH];
        setClickable(true);
        initCellViews(context, attrs);
    }

    public LockPatternView(Context context) {
        this(context, null);
    }

    /**
     * Represents the way the lock pattern view as rendered its patterns.
     */
    public enum DisplayMode {

        Correct,

        Wrong,

        Animate
    }

    /**
     * Walks the grid in row-major order, taking the next entry for each cell. When there are fewer
     * than 9 entries the index stops at the last one, so that entry is reused for every remaining
     * cell: with 4 entries, cells 3 to 8 all use entry 3. An empty list builds no views.
     */
    private void initCellViews(final Context context, final AttributeSet attrs) {
        if (patternCells != null) {
            int count = 0;
            for (int i = 0; i < VIEW_WIDTH; i++) {
                for (int j = 0; j < VIEW_HEIGTH; j++) {
                    if (patternCells.size() > 0) {
                        cellViews[i][j] = new CellView(context, attrs, patternCells.get(count));
                        if (count < patternCells.size()-1) {
                            count++;
                        }
                    }
                }
            }
        }
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    public void setEnableHaptics(boolean enableHaptics) {
        this.enableHaptics = enableHaptics;
    }

    /**
     * Set a pattern callback.
     */
    public void setPatternCallback(final PatternCallback patternCallback) {
        this.patternCallback = patternCallback;
    }

    /**
     * Set the pattern explicitely (rather than waiting for the user to input a pattern).
     * @param displayMode How to display the pattern.
     * @param pattern The pattern.
     */
    public void setPattern(DisplayMode displayMode, List<Cell> pattern) {
        // Replaces the current selection with the given cells, marking each in cellSelected, then
        // applies the mode through setDisplayMode, which may start the replay animation. A null
        // list throws from addAll.
        DebugLog.log("LockPatternView", "setPattern-pattern:" + pattern);
        selectedCells.clear();
        selectedCells.addAll(pattern);
        clearCellSelection();
        for (Cell cell : pattern) {
            cellSelected[cell.getRow()][cell.getColumn()] = true;
        }
        setDisplayMode(displayMode);
    }

    /**
     * Set the display mode of the current pattern.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        // Animate replays the stored pattern: it needs at least one cell, records the start time
        // used by onDraw's frame arithmetic and puts the rubber-band point on the first cell's
        // centre.
        if (displayMode == DisplayMode.Animate) {
            if (selectedCells.size() == 0) {
                throw new IllegalStateException("you must have a pattern to "
                        + "animate if you want to set the display mode to animate");
            }
            animationStartTime = SystemClock.elapsedRealtime();
            final Cell first = selectedCells.get(0);

            // position X
            lastX = getCellCenterX(first.getColumn());
            // position Y
            lastY = getCellCenterY(first.getRow());

            // The selection grid is emptied because onDraw rebuilds it on each frame from the
            // elapsed time, marking only the cells reached so far.
            clearCellSelection();
        }
        invalidate();
    }

    private void notifyCellAdded() {
        if (patternCallback != null) {
            patternCallback.onPatternProgress(selectedCells);
        }
    }

    private void notifyPatternStarted() {
        if (patternCallback != null) {
            patternCallback.onPatternStart();
        }
    }

    private void notifyPatternDetected() {
        // The live text is cleared before the callback runs, so during onPatternDetected the
        // finished pattern can be read only through getCachedPatternText.
        clearPatternText();
        if (patternCallback != null) {
            patternCallback.onPatternDetected(selectedCells);
        }
    }

    private void notifyPatternCleared() {
        if (patternCallback != null) {
            patternCallback.onPatternCleared();
        }
        clearPatternText();
    }

    private void recordCell(final int row, final int column) {
        // Numbers the cell 1..9 in row-major order: recordCellIndex adds row + column + mul, and
        // the per-row mul of 1, 3 and 5 equals row * 3 + column + 1. For example, row 1 column 2
        // gives 1 + 2 + 3 = 6, and row 2 column 0 gives 2 + 0 + 5 = 7.
        getPatternText();
        switch (row) {
        case 0:
            recordCellIndex(row, column, 1);
            break;
        case 1:
            recordCellIndex(row, column, 3);
            break;
        case 2:
            recordCellIndex(row, column, 5);
            break;
        }
    }

    private void recordCellIndex(final int row, final int column, final int mul) {
        switch (column) {
        case 0:
            appendPatternText(row+column+mul);
            break;
        case 1:
            appendPatternText(row+column+mul);
            break;
        case 2:
            appendPatternText(row+column+mul);
            break;
        }
    }

    private void appendPatternText(int cellIndex) {
        // Builds text such as "1-5-9": the first number stands alone and each later one is
        // prefixed with a dash. Each append is also copied into cachedPatternText.
        if (TextUtils.isEmpty(patternText)) {
            patternText = "" + cellIndex;
        } else {
            patternText += "-" + cellIndex;
        }
        cachedPatternText = patternText;
    }

    private String getPatternText() {
        return TextUtils.isEmpty(patternText) ? "" : patternText;
    }

    private void clearPatternText() {
        patternText = "";
    }

    /**
     * @return the cached pattern text
     */
    public String getCachedPatternText() {
        return TextUtils.isEmpty(cachedPatternText) ? "" : cachedPatternText;
    }

    /**
     * Clear the pattern.
     */
    public void reset() {
        resetPattern();
    }

    /**
     * Clear the pattern.
     */
    private void resetPattern() {
        // Order matters here: the selection is emptied and the mode is reset to Correct before
        // onPatternCleared fires, so the listener sees an empty pattern, and the pattern text is
        // wiped only after the callback.
        selectedCells.clear();
        resetCellViews();
        clearCellSelection();
        displayMode = DisplayMode.Correct;
        notifyPatternCleared();
        invalidate();
    }

    private void clearCellSelection() {
        for (int i = 0; i < VIEW_WIDTH; i++) {
            for (int j = 0; j < VIEW_HEIGTH; j++) {
                cellSelected[i][j] = false;
            }
        }
    }

    private void resetCellViews() {
        for (int i = 0; i < VIEW_WIDTH; i++) {
            for (int j = 0; j < VIEW_HEIGTH; j++) {
                final CellView view = cellViews[i][j];
                if (view != null) {
                    view.reset();
                }
            }
        }
    }

    /**
     * Disable input.
     */
    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * Enable input.
     */
    public void enableInput() {
        inputEnabled = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Splits the padded area into three equal columns and rows; for example w = 660 with 15 px
        // padding on each side gives cellWidth = 630 / 3 = 210.
        final int width = w - getPaddingLeft() - getPaddingRight();
        cellWidth = width / (float)3;
        final int height = h - getPaddingTop() - getPaddingBottom();
        cellHeight = height / (float)3;
    }

    /**
     * EXACTLY uses the parent's size as given, UNSPECIFIED uses the suggested minimum, and AT_MOST
     * takes the larger of the limit and the minimum.
     */
    private int measureDimension(int measureSpec, int suggestedSize) {
        int result = 0;

        final int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.max(specSize, suggestedSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = suggestedSize;
        }

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = getSuggestedMinimumWidth();
        int originalHeight =getSuggestedMinimumHeight();

        originalWidth = measureDimension(widthMeasureSpec, originalWidth);
        originalHeight = measureDimension(heightMeasureSpec, originalHeight);


        // aspectMode is set to 0 in the constructor, which squares the view on its shorter side:
        // 600 x 900 becomes 600 x 600. Mode 1 limits only the height and mode 2 only the width.
        switch (aspectMode) {
            case 0:
                originalHeight = Math.min(originalWidth, originalHeight);
                originalWidth = originalHeight;
                break;
            case 1:
                originalHeight = Math.min(originalWidth, originalHeight);
                break;
            case 2:
                originalWidth = Math.min(originalWidth, originalHeight);
                break;
        }

        setMeasuredDimension(originalWidth, originalHeight);
    }

    /**
     * Determines whether the point x, y will add a new point to the current
     * pattern (in addition to finding the cell, also makes heuristic choices
     * such as filling in gaps based on current pattern).
     * @param x The x coordinate.
     * @param y The y coordinate.
     */
    private Cell selectCellAt(final float x, final float y, boolean selectedState) {
        // Returns null when the point is outside every hit area or on a cell that is already
        // selected, and the pattern is left unchanged.
        Cell hitCell = hitTestCell(x, y, selectedState);
        if (hitCell != null) {
            final ArrayList<Cell> pattern = selectedCells;
            Cell lastCell = null;
            if (!pattern.isEmpty()) {
                final Cell previousCell = pattern.get(pattern.size() - 1);
                int dRow = hitCell.row - previousCell.row;
                int dColumn = hitCell.column - previousCell.column;

                int fillInRow = previousCell.row;
                int fillInColumn = previousCell.column;

                // A jump of two rows or two columns passes over a middle cell, which is filled in
                // first unless the other axis moved by exactly 1. For example, (0,0) to (0,2) adds
                // (0,1), and (0,0) to (2,2) adds (1,1). For (0,0) to (2,1) nothing moves, so
                // lastCell equals the previous cell; that cell is already selected and is skipped.
                if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1) {
                    fillInRow = previousCell.row + ((dRow > 0) ? 1 : -1);
                }

                if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1) {
                    fillInColumn = previousCell.column + ((dColumn > 0) ? 1 : -1);
                }

                lastCell = Cell.of(fillInRow, fillInColumn);
            }

            // The filled-in middle cell goes into selectedCells and cellSelected and fires
            // onPatternProgress, but only the hit cell is passed to recordCell, so the middle cell
            // has no number in the pattern text.
            if (lastCell != null && !cellSelected[lastCell.row][lastCell.column]) {
                addCellToPattern(lastCell);
            }
            addCellToPattern(hitCell);
            // The flags tell the platform to ignore both the view's and the system's haptic
            // settings, so enableHaptics alone decides whether the device vibrates.
            if (enableHaptics) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
            recordCell(hitCell.row, hitCell.column);
            return hitCell;
        }

        return null;
    }

    private void addCellToPattern(Cell newCell) {
        // Marks the lookup grid and appends to the ordered list together, keeping both in step.
        // The cell's activation animation is started unless stealth mode is on, and a progress
        // callback fires for every added cell, including filled-in ones.
        cellSelected[newCell.getRow()][newCell.getColumn()] = true;
        selectedCells.add(newCell);
        if (!inStealthMode) {
            refreshCellView(newCell);
        }
        notifyCellAdded();
    }

    private void refreshCellView(final Cell newCell) {
        // Animates the cell from the last recorded pointer position to its centre. During a move,
        // lastX/lastY still hold the position from the previous event, because they are updated
        // only after the history loop.
        if (cellViews != null
                && newCell != null
                && cellViews[newCell.row][newCell.column] != null) {
            cellViews[newCell.row][newCell.column].activate(
                    this,
                    lastX,
                    lastY,
                    getCellCenterX(newCell.column), getCellCenterY(newCell.row),
                    getPatternAlpha(), 0,
                    animateCells);
        }
    }

    /**
     * Helper method to find which cell a point maps to.
     */
    private Cell hitTestCell(float x, float y, boolean selectedState) {
        // The row is tested first and the column only when a row matched; a cell that is already
        // selected returns null just as a miss does.
        final int row = hitTestRow(y, selectedState);
        if (row >= 0) {
            final int column = hitTestColumn(x, selectedState);
            if (column >= 0 && !cellSelected[row][column]) {
                return Cell.of(row, column);
            }
        }
        return null;
    }

    private int hitTestRow(float y, final boolean hitTestState) {
        // The hit band is centred in each row: with cellHeight 200 and scale 0.5, each band is 100
        // px tall and starts 50 px into its row, so row 1 covers paddingTop + 250 to paddingTop +
        // 350. Points in the gaps between bands return -1.
        final float rowHeight = cellHeight;
        final float currentScale = !hitTestState ? defaultHitScale : selectHitScale;

        float heightLimited = rowHeight * currentScale;
        float topY = getPaddingTop() + (rowHeight - heightLimited) / 2f;

        int row;
        for (row = 0; row < VIEW_HEIGTH; row++) {
            float top = topY + row * rowHeight;
            float bottom = top + heightLimited;
            if (y >= top && y <= bottom) {
                return row;
            }
        }
        return -1;
    }

    private int hitTestColumn(float x, boolean hitTestState) {
        // Same banding as hitTestRow, applied horizontally to the columns using cellWidth.
        final float colWidth = cellWidth;

        final float currentScale = !hitTestState ? defaultHitScale : selectHitScale;
        float widthLimited = colWidth * currentScale;

        float leftX = getPaddingLeft() + (colWidth - widthLimited) / 2f;

        int col;
        for (col = 0; col < VIEW_WIDTH; col++) {
            float left = leftX + col * colWidth;
            float right = left + widthLimited;
            if (x >= left && x <= right) {
                return col;
            }
        }
        return -1;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return super.onHoverEvent(event);
    }

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // When input is disabled, either through this view or through View.setEnabled, no events
        // are consumed and no state changes.
        if (!inputEnabled || !isEnabled()) {
            result = false;
            return result;
        }

        // getAction keeps the pointer-index bits, so secondary-pointer events match none of these
        // cases and fall through to default.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                result = true;
                break;

            case MotionEvent.ACTION_UP:
                boolean detected = false;
                // When a pending selection exists and the finger lifts within the slop of the
                // touched cell, the listener receives that cell's index and handleUp is skipped;
                // in every other case the gesture ends normally.
                if (pendingSelection && patternListener != null && isWithinTouchSlop(event)) {
                    patternListener.onPatternChosen(lastCellIndex);
                    detected = true;
                }
                if (!pendingSelection || !detected) handleUp(event);
                result = true;
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture in progress is discarded entirely, which notifies
                // onPatternCleared; a cancel with no pattern in progress is consumed and changes
                // nothing.
                if (patternInProgress) {
                    patternInProgress = false;
                    resetPattern();
                    clearPatternText();
                }
                result = true;
                break;

            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                result = true;
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    private boolean isWithinTouchSlop(final MotionEvent event) {
        // Measures the straight-line distance from the lift point to the centre of the cell
        // touched at ACTION_DOWN and accepts anything within a 40 dp radius.
        final float x = event.getX();
        final float y = event.getY();
        float focusX = getCellCenterX(lastColumn);
        float focusY = getCellCenterY(lastRow);
        double r = Math.sqrt((x - focusX) * (x - focusX) + (y - focusY) * (y - focusY));
        return r <= DensityUtil.dp(40.0F);
    }

    private void handleMove(MotionEvent event) {
        // For intermediate events, inflate the bounds by the cell's hit radius
        // so that we don't get artifacts.

        // Intermediate events are important to include to avoid "zipper" effects
        // when the user drags quickly. We capture historical events be sure to
        // inflate around all of them, then include the runner event.
        final int historySize = event.getHistorySize();
        // Each historical point of the batch is processed before the current one, so a quick drag
        // cannot skip a cell between samples.
        dirtyRect.setEmpty();
        boolean invalidateNow = false;
        for (int i = 0; i < historySize + 1; i++) {
            final float x = i < historySize ? event.getHistoricalX(i) : event.getX();
            final float y = i < historySize ? event.getHistoricalY(i) : event.getY();
            // Moves use the narrower hit scale of 0.5.
            Cell hitCell = selectCellAt(x, y, false);
            final int patternSize = selectedCells.size();
            // A size of exactly 1 right after a hit means the move added the first cell, which
            // happens when ACTION_DOWN missed every cell; this starts the pattern here.
            if (hitCell != null && patternSize == 1) {
                patternInProgress = true;
                notifyPatternStarted();
            }
            // note current x and y for rubber banding of in progress patterns
            final float dx = Math.abs(x - lastX);
            final float dy = Math.abs(y - lastY);
            // The distance is taken from the position saved by the previous event, so every point
            // in the batch is compared with that same position.
            if (dx > 0f || dy > 0f) {
                invalidateNow = true;
            }

            // Invalidate between the pattern's new cell and the previous cell
            if (patternInProgress && patternSize > 0) {
                final ArrayList<Cell> pattern = selectedCells;
                final Cell lastCell = pattern.get(patternSize - 1);

                float lastCellCenterX = getCellCenterX(lastCell.column);
                float lastCellCenterY = getCellCenterY(lastCell.row);

                float thickness = 0.0f;
                if (cellViews != null
                        && cellViews[lastCell.row][lastCell.column] != null) {
                    thickness = cellViews[lastCell.row][lastCell.column].getHitRadius();
                }

                // The dirty area spans the rubber band from the last cell's centre to the point,
                // widened by that cell's hit radius so the stroke's edges are redrawn too.
                final float left = Math.min(lastCellCenterX, x) - thickness;
                final float right = Math.max(lastCellCenterX, x) + thickness;
                final float top = Math.min(lastCellCenterY, y) - thickness;
                final float bottom = Math.max(lastCellCenterY, y) + thickness;

                // Invalidate between the pattern's new cell and the previous cell
                if (hitCell != null) {

                    // When a new cell was hit, its full cell box is added to the dirty area so the
                    // whole of its activation is repainted.
                    final float widthOffset = cellWidth * 0.5f;
                    final float heightOffset = cellHeight * 0.5f;

                    final float lastCellLeft = getCellCenterX(hitCell.column);
                    final float lastCellTop = getCellCenterY(hitCell.row);

                    final float newLeft = Math.min(lastCellLeft - widthOffset, left);
                    final float newRight = Math.max(lastCellLeft + widthOffset, right);
                    final float newTop = Math.min(lastCellTop - heightOffset, top);
                    final float newBottom = Math.max(lastCellTop + heightOffset, bottom);

                    // Invalidate between the pattern's new cell and the
                    // previous cell
                    dirtyRect.union(Math.round(newLeft), Math.round(newTop), Math.round(newRight), Math.round(newBottom));
                } else {
                    dirtyRect.union(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
                }
            }
        }
        // The pointer position is saved only once the whole batch is done; it is the rubber-band
        // end point and the start of the next cell's animation.
        lastX = event.getX();
        lastY = event.getY();

        // To save updates, we only invalidate if the pointer moved.
        if (invalidateNow) {
            // The previous dirty area is included so the old rubber band is erased, then replaced
            // by the current area for the next move.
            invalidateRect.union(dirtyRect);
            invalidate(invalidateRect);
            invalidateRect.set(dirtyRect);
        }
    }

    private void handleUp(MotionEvent event) {
        // Lifting without any selected cell does nothing, so no detection callback fires for an
        // empty gesture.
        if (selectedCells.isEmpty()) {
            return;
        }
        patternInProgress = false;
        // Cell animations are stopped before the detection callback so that the drawn lines are
        // complete when the pattern is reported.
        cancelCellAnimations();
        notifyPatternDetected();
        invalidate();
    }

    private void cancelCellAnimations() {
        float defaultLinePosition;
        for (int i = 0; i < VIEW_WIDTH; i++) {
            for (int j = 0; j < VIEW_HEIGTH; j++) {
                if (cellViews != null
                        && cellViews[i][j] != null) {
                    final CellState state = cellViews[i][j].getState();
                    if (state != null && state.animator != null) {
                        state.animator.cancel();
                        // Float.MIN_VALUE is the smallest positive float and serves here as the
                        // "no partial end point" marker; drawGradientSegment then draws the full
                        // segment to the cell centre.
                        defaultLinePosition = Float.MIN_VALUE;
                        state.endX = defaultLinePosition;
                        state.endY = defaultLinePosition;
                    }
                }
            }
        }
    }

    private void handleDown(MotionEvent event) {
        // Each new touch starts from an empty pattern, which always fires onPatternCleared before
        // any new cell is selected.
        resetPattern();

        final float x = event.getX();
        final float y = event.getY();
        // The first touch uses the wider 0.8 hit scale, making the starting cell easier to hit
        // than cells picked up later by dragging.
        final Cell hitCell = selectCellAt(x, y, true);
        if (hitCell != null) {
            patternInProgress = true;
            displayMode = DisplayMode.Correct;
            notifyPatternStarted();
        } else if (patternInProgress) {
            patternInProgress = false;
            notifyPatternCleared();
        }
        if (hitCell != null) {
            lastRow = hitCell.row;
            lastColumn = hitCell.column;
            // For example, row 1 column 2 gives index 5; the row and column are also kept for the
            // touch-slop check on ACTION_UP.
            lastCellIndex = hitCell.row * 3 + hitCell.column;
            final float startX = getCellCenterX(hitCell.column);
            final float startY = getCellCenterY(hitCell.row);

            final float widthOffset = cellWidth / 2f;
            final float heightOffset = cellHeight / 2f;

            invalidate((int) (startX - widthOffset),
                    (int) (startY - heightOffset),
                    (int) (startX + widthOffset),
                    (int) (startY + heightOffset));
        }

        lastX = x;
        lastY = y;
    }

    public float getCellCenterX(int column) {
        // Centre of a column: with no padding and cellWidth 200, column 2 gives 2 * 200 + 100 =
        // 500 px.
        return getPaddingLeft() + (column * cellWidth) + cellWidth / (float) 2;
    }

    public float getCellCenterY(int rowCellIndex) {
        return getPaddingTop() + (rowCellIndex * cellHeight) + cellHeight / (float) 2;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until pattern entries have been supplied.
        drawCanvas = canvas;
        if (getPatternCells() == null)
            return;

        final ArrayList<Cell> pattern = selectedCells;
        final int count = pattern.size();
        // drawLookup is the same array as cellSelected, not a copy, so the replay below changes
        // the selection state itself.
        final boolean[][] drawLookup = cellSelected;

        if (displayMode == DisplayMode.Animate) {

            // figure out which circles to draw

            // + 1 so we pause on complete pattern
            final int oneCycle = (count + 1);
            // Each cell takes 700 ms and one extra slot pauses on the finished pattern. With 3
            // cells the cycle is 2800 ms; at 1750 ms elapsed the index is 2, so cells 0 and 1 are
            // marked, and the line has moved 350 / 700 = 0.5 of the way from cell 1 to cell 2.
            final int totalCycle = oneCycle * 700;
            final long elapsedTime = SystemClock.elapsedRealtime() - animationStartTime;
            final int currentCycle = (int) elapsedTime % totalCycle;
            final int index = currentCycle / 700;

            clearCellSelection();
            for (int i = 0; i < index; i++) {
                final Cell cell = pattern.get(i);
                drawLookup[cell.getRow()][cell.getColumn()] = true;
            }

            // figure out in progress portion of ghosting line
            final boolean needToUpdateInProgressPoint = ((index > 0) && (index < count));

            // A partial line exists only between the first and the last cell; in the pause slot,
            // and before the first cell lights up, lastX/lastY are left unchanged.
            if (needToUpdateInProgressPoint) {
                final float percentageOfNextCell = (currentCycle % 700) / (float) 700;
                final Cell currentCell = pattern.get(index - 1);
                final Cell nextCell = pattern.get(index);

                final float currentSrcX = getCellCenterX(currentCell.column);
                final float currentSrcY = getCellCenterY(currentCell.row);

                final float currentDstX = getCellCenterX(nextCell.column);
                final float currentDstY = getCellCenterY(nextCell.row);

                final float dx = percentageOfNextCell * (currentDstX - currentSrcX);
                final float dy = percentageOfNextCell * (currentDstY - currentSrcY);

                lastX = currentSrcX + dx;
                lastY = currentSrcY + dy;
            }
            // Requesting another frame from inside onDraw keeps the replay running for as long as
            // the mode stays Animate.
            invalidate();
        }

        final Path currentPath = linePath;
        currentPath.rewind();

        // Draw cells
        if (cellViews != null) {
            CellState state = null;
            for (int i = 0; i < VIEW_WIDTH; i++) {
                for (int j = 0; j < VIEW_HEIGTH; j++) {
                    if (cellViews[i][j] != null) {
                        state = cellViews[i][j].getState();
                        // Every cell is given the view-wide flags before drawing, so a change to
                        // stealth mode, haptics, progress or mode takes effect on the next frame.
                        cellViews[i][j].setStealthMode(inStealthMode);
                        cellViews[i][j].setHaptics(enableHaptics);
                        cellViews[i][j].setSelected(patternInProgress);
                        cellViews[i][j].setDisplayMode(displayMode);
                    }
                }
            }
            // draw the arrows associated with the path (unless stealth)
            if (!inStealthMode) {
                float lastArrowX = 0f;
                float lastArrowY = 0f;
                boolean anyCircle = false;
                CellView patternDrawLookup;

                Paint lineColor = null;
                Paint lineShader = null;
                int s = 0;
                // Lines are drawn in pattern order and stop at the first unselected cell, which
                // during a replay is the first cell not yet reached.
                for (; s < count; s++) {
                    Cell cell = pattern.get(s);
                    patternDrawLookup = cellViews[cell.row][cell.column];
                    patternDrawLookup.setDisplayMode(this.displayMode);
                    // Each cell's own paint is coloured according to whether the cell is selected;
                    // that colour is used for the segment ending at the cell and becomes the start
                    // colour of the next segment.
                    lineShader = cellViews[cell.row][cell.column].getPaint();
                    int color = cellViews[cell.row][cell.column].getColor(drawLookup[cell.row][cell.column]);
                    lineShader.setColor(color);

                    if (!drawLookup[cell.row][cell.column]) {
                        break;
                    }
                    anyCircle = true;

                    final float centerX = getCellCenterX(cell.column);
                    final float centerY = getCellCenterY(cell.row);
                    patternDrawLookup = cellViews[cell.row][cell.column];
                    state =  cellViews[cell.row][cell.column].getState();
                    segmentStep = state.lineScale;
                    // The first cell has no predecessor; each later cell gets a segment from the
                    // previous centre, drawn as an arrow when its state requests one and as a
                    // colour gradient otherwise.
                    if (s != 0) {
                        if (state != null
                                && state.arrow) {
                            drawArrowSegment(canvas, currentPath, state,
                                    lastArrowX, lastArrowY, lineColor, lineShader,
                                    centerX, centerY);
                        } else {
                            drawGradientSegment(canvas, currentPath, state,
                                    lastArrowX, lastArrowY, lineColor, lineShader,
                                    centerX, centerY);
                        }
                    }
                    lastArrowX = centerX;
                    lastArrowY = centerY;
                    // The current paint becomes the previous one, giving the gradient its start
                    // colour for the next cell.
                    lineColor = lineShader;
                }

                // While dragging or replaying, a line runs from the last drawn cell to
                // lastX/lastY, styled by that cell's state, since state is assigned only after the
                // break check.
                boolean trailingLine = (patternInProgress || displayMode == DisplayMode.Animate);
                if (trailingLine && anyCircle) {
                    if (state != null
                            && state.arrow) {
                        drawTrailingLine(canvas, currentPath, lastArrowX, lastArrowY, lineShader);
                    } else {
                        drawLineToTouch(canvas, currentPath, lastArrowX, lastArrowY, lineShader);
                    }
                }
            }

            float currentY;
            float centerX;
            // Cells are drawn after the lines so that the cells sit on top of them.
            for (int i = 0; i < SIZE; i++) {
                currentY = getCellCenterY(i);
                for (int j = 0; j < SIZE; j++) {
                    centerX = getCellCenterX(j);
                    if (cellViews[i][j] != null && cellViews[i][j].getState() != null) {
                        cellViews[i][j].draw(canvas, (int) (centerX), (int) (currentY), drawLookup[i][j], getPatternAlpha());
                    }
                }
            }
        }

    }

    private void drawLineToTouch(Canvas canvas, final Path currentPath, float currentCellCenterX, float currentCellCenterY, Paint lineColor) {
        // A plain straight line from the last cell's centre to the pointer, with no trimming.
        currentPath.rewind();
        currentPath.moveTo(currentCellCenterX, currentCellCenterY);
        currentPath.lineTo(lastX, lastY);
        canvas.drawPath(currentPath, lineColor);
    }

    private void drawTrailingLine(Canvas canvas, final Path currentPath, float currentCellCenterX, float currentCellCenterY, Paint lineColor) {
        // The pointer is the start of the line and the cell centre its end; only the cell end is
        // used after trimming, since the line is drawn to lastX/lastY.
        startY = lastY;
        startX = lastX;
        endX = currentCellCenterX;
        endY = currentCellCenterY;

        // Nothing is drawn while the pointer stays within segmentStep of the cell centre on both
        // axes.
        if (Math.abs(startX - endX) < segmentStep
                && Math.abs(startY - endY) < segmentStep) {
            return;
        }

        double arcSin = angleSin(lastX, lastY, endX, endY, segmentStep);
        double arcCos = angleCos(lastX, lastY, endX, endY, segmentStep);
        // Moves endX/endY in from the cell centre by segmentStep plus 2 dp along the line's angle,
        // leaving a gap around the cell.
        adjustLineEnd(segmentStep, arcSin, arcCos);

        double dx = Math.pow(endX - currentCellCenterX, 2);
        double dy = Math.pow(endY - currentCellCenterY, 2);
        double distance = Math.sqrt(dx + dy);

        // The line is dropped if the trimmed end lies closer to the cell centre than segmentStep.
        if (distance < segmentStep) {
            return;
        }
        currentPath.reset();
        currentPath.rewind();
        currentPath.moveTo(endX, endY);
        currentPath.lineTo(lastX, lastY);
        canvas.drawPath(currentPath, lineColor);
    }

    private void drawGradientSegment(final Canvas canvas, final Path currentPath, CellState state,
                                    final float currentCellCenterX, final float currentCellCenterY,
                                    final  Paint lineColor, final Paint lineShader,
                                    final float centerX, final float centerY) {
        // The stroke runs from the previous centre either to the end point animated in the cell
        // state, or to the full centre when the state holds the marker. The gradient always spans
        // the whole centre-to-centre distance, so a partial line shows only the start of the
        // colour blend.
        currentPath.rewind();
        currentPath.moveTo(currentCellCenterX, currentCellCenterY);
        // line is not complete yet
        if (state.endX != Float.MIN_VALUE
                && state.endY != Float.MIN_VALUE) {
            currentPath.lineTo(state.endX, state.endY);
        } else {
            currentPath.lineTo(centerX, centerY);
        }

        LinearGradient gradient = new LinearGradient(currentCellCenterX, currentCellCenterY,
                centerX, centerY, lineColor.getColor(), lineShader.getColor(), Shader.TileMode.MIRROR);
        lineShader.setShader(gradient);
        canvas.drawPath(currentPath, lineShader);
    }


    private void drawArrowSegment(Canvas canvas, final Path currentPath, CellState state,
                                  final float currentCellCenterX, final float currentCellCenterY,
                                  final Paint lineColor, final Paint lineShader,
                                  final float centerX, final float centerY) {

        // The current cell is the start and the previous cell the end; adjustLineEnd pulls both in
        // by the same length, so the arrow leaves a gap at each cell.
        startY = centerY;
        startX = centerX;
        endX = currentCellCenterX;
        endY = currentCellCenterY;

        double arcSin = angleSin(startX, startY, endX, endY, segmentStep);
        double arcCos = angleCos(startX, startY, endX, endY, segmentStep);
        adjustLineEnd(segmentStep, arcSin, arcCos);

        currentPath.rewind();
        currentPath.moveTo(endX, endY);
        if (state.endX != Float.MIN_VALUE
                && state.endY != Float.MIN_VALUE) {
            currentPath.lineTo(startX, startY);
        } else {
            currentPath.lineTo(startX, startY);
        }

        canvas.drawPath(currentPath, lineShader);
    }

    private void adjustLineEnd(final float cellSize, double arcSin, double arcCos) {
        // Each point moves toward the other by arrowLength. Exactly horizontal or vertical lines
        // are handled separately, because their angle comes from dividing dy by dx. Example:
        // horizontal, start x 500, end x 100, so start becomes 500 - L and end becomes 100 + L.
        float adjustGaps = DensityUtil.dp(2.0F);
        float arrowLength = cellSize + adjustGaps;
        if (Math.abs(startY - endY) < 0.0000001) {
            if (startX > endX) {
                startX -= arrowLength;
                endX += arrowLength;
            } else {
                startX += arrowLength;
                endX -= arrowLength;
            }
        } else if (Math.abs(startX - endX) < 0.0000001) {
            if (startY > endY) {
                startY -= arrowLength;
                endY += arrowLength;
            } else {
                startY += arrowLength;
                endY -= arrowLength;
            }
        } else if (endX > startX) {
            endX -= arrowLength * arcCos;
            startX += arrowLength * arcCos;
            if (startY > endY) {
                endY += arrowLength * arcSin;
                startY -= arrowLength * arcSin;
            } else {
                endY -= arrowLength * arcSin;
                startY += arrowLength * arcSin;
            }
        } else {
            endX += arrowLength * arcCos;
            startX -= arrowLength * arcCos;
            if (startY > endY) {
                endY += arrowLength * arcSin;
                startY -= arrowLength * arcSin;
            } else {
                endY -= arrowLength * arcSin;
                startY += arrowLength * arcSin;
            }
        }
    }

    private double angleSin(final float startX, final float startY,
                            final float endX, final float endY, final float cellSize) {
        // Gives the sine of the line's angle to the horizontal, taken from the absolute slope, so
        // the result lies in 0..1 and the direction is left to adjustLineEnd; angleCos does the
        // same for the cosine.
        float separatorX = startX - endX;
        float separatorY = startY - endY;
        double atan = Math.atan(Math.abs(separatorY / separatorX));
        double lineRoad = Math.toDegrees(atan);
        return Math.sin(lineRoad * Math.PI / 180);
    }

    private double angleCos(final float startX, final float startY,
                            final float endX, final float endY, final float cellSize) {
        float separatorX = startX - endX;
        float separatorY = startY - endY;
        double atan = Math.atan(Math.abs(separatorY / separatorX));
        double lineRoad = Math.toDegrees(atan);
        return  Math.cos(lineRoad * Math.PI / 180);
    }


    /**
     * This implementation of Parcelable lets you save and restore the state of
     * the PatternView.
     */
    public static class SavedState extends BaseSavedState {
        /**
         * The pattern, mode ordinal and three flags are written and read in the same order; any
         * added field must be placed at the same position in writeToParcel and in the Parcel
         * constructor.
         */
        private final String mSerializedPattern;
        private final int mDisplayMode;
        private final boolean mInputEnabled;
        private final boolean mInStealthMode;
        private final boolean mEnableHaptics;

        /**
         * Constructor called from {@link LockPatternView#onSaveInstanceState()}
         */
        private SavedState(Parcelable superState, String serializedPattern, int displayMode,
                           boolean inputEnabled, boolean inStealthMode, boolean enableHaptics) {
            super(superState);
            mSerializedPattern = serializedPattern;
            mDisplayMode = displayMode;
            mInputEnabled = inputEnabled;
            mInStealthMode = inStealthMode;
            mEnableHaptics = enableHaptics;
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);
            mSerializedPattern = in.readString();
            mDisplayMode = in.readInt();
            // The flags were written as boxed values, so each is read back with readValue and
            // unboxed to its primitive.
            mInputEnabled = (Boolean) in.readValue(null);
            mInStealthMode = (Boolean) in.readValue(null);
            mEnableHaptics = (Boolean) in.readValue(null);
        }

        public String getPatternString() {
            return mSerializedPattern;
        }

        public int getDisplayModeOrdinal() {
            return mDisplayMode;
        }

        public boolean isInputEnabled() {
            return mInputEnabled;
        }

        public boolean isInStealthMode() {
            return mInStealthMode;
        }

        public boolean isEnableHaptics() {
            return mEnableHaptics;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(mSerializedPattern);
            dest.writeInt(mDisplayMode);
            dest.writeValue(mInputEnabled);
            dest.writeValue(mInStealthMode);
            dest.writeValue(mEnableHaptics);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {

            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The mode is stored as its enum ordinal, so changing the order of DisplayMode would
        // change which mode a saved ordinal restores to.
        final Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState,
                PatternSerializer.patternToString(selectedCells),
                displayMode.ordinal(),
                inputEnabled, inStealthMode, enableHaptics);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast fails for any state that this view's onSaveInstanceState did not create.
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // The pattern is restored under Correct, and the saved mode is then assigned directly to
        // the field, bypassing setDisplayMode; a restored Animate therefore neither resets the
        // animation clock nor throws for an empty pattern.
        setPattern(
                DisplayMode.Correct,
                PatternSerializer.stringToPattern(ss.getPatternString()));

        // set current mode.
        displayMode = DisplayMode.values()[ss.getDisplayModeOrdinal()];
        inputEnabled = ss.isInputEnabled();

        inStealthMode = ss.isInStealthMode();
        enableHaptics = ss.isEnableHaptics();
    }

    public void setPatternAlpha(short si) {
        // Changing the alpha redraws the view so that every cell uses the new value.
        this.patternAlpha = si;
        invalidate();
    }
    public short getPatternAlpha() {
        return patternAlpha;
    }
}
