/*
 * Lays out a bracket as columns of RelativeLayout cells, one column per round, each with half as
 * many cells as the one before, and draws connector lines between them. buildBracket creates every
 * cell, positions it through RelativeLayout rules and margins, and stores it in levels round by
 * round. Callers then fill cells with addMatchView and register lines with addConnection, both
 * using 1-based round and matchup numbers. onDraw turns each registered connection into two lines
 * from the feeding cells' vertical midpoints to the fed cell's midpoint. setKnockoutTableDesign
 * must come before buildBracket, because initPaint reads the design only there.
 */
package com.prilabex.dartsmaster2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prilabex.dartsmaster2.social.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class KnockoutTableLayout extends RelativeLayout {

    public KnockoutTableLayout(Context context) {
        super(context);
    }

    public KnockoutTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KnockoutTableLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The outer index is the round, 0 being the first and largest column; each inner list holds
     * that round's cells from top to bottom.
     */
    private ArrayList levels = new ArrayList<ArrayList<RelativeLayout>>();

    private Paint linePaint = new Paint();
    private final static AtomicInteger idCounter = new AtomicInteger(1);
    private int columnWidth = 220;
    private int rowHeight = 200;
    /**
     * Derived once from the default rowHeight, so it stays 100 even when initPaint takes a
     * different row height from the design.
     */
    private int verticalGap = rowHeight / 2;
    private int horizontalGap = 170;
    private KnockoutCell design;
    /**
     * Each IntPair holds a 0-based round and matchup index, as converted by addConnection.
     */
    private ArrayList connections = new ArrayList<IntPair>();

    private ArrayList getLayoutRefs() {
        return levels;
    }

    private void setLayoutRefs(ArrayList levels) {
        this.levels = levels;
    }

    public void setKnockoutTableDesign(KnockoutCell cell) {
        this.design = cell;
    }

    public KnockoutCell getKnockoutTableLayoutDesign() {
        return this.design;
    }

    /**
     * setWillNotDraw(false) is needed for onDraw to run, since a ViewGroup skips drawing by
     * default. With a design, its top, left and height become column width, row height and
     * horizontal gap, and its width and padding become the line stroke and colour; without one,
     * lines are white and 2dp wide.
     */
    private void initPaint() {
        this.setWillNotDraw(false);
        if (getKnockoutTableLayoutDesign() != null) {
            this.columnWidth = getKnockoutTableLayoutDesign().getTop();
            this.rowHeight = getKnockoutTableLayoutDesign().getLeft();
            this.horizontalGap = getKnockoutTableLayoutDesign().getHeight();
            linePaint.setStrokeWidth(getKnockoutTableLayoutDesign().getWidth());
            linePaint.setColor(getKnockoutTableLayoutDesign().getPadding());
        } else {
            linePaint.setColor(Color.WHITE);
            linePaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 2.0F));
        }
    }

    /**
     * Converts to 0-based indexes. onDraw reads the previous round, so level must be at least 2,
     * and that round must hold cells 2*(matchup-1) and 2*(matchup-1)+1.
     */
    public void addConnection(int level, int matchup) {
        IntPair connection = new IntPair();
        connection.setFirst(level - 1);
        connection.setSecond(matchup - 1);
        connections.add(connection);
    }

    public int getNumberOfLevels() {
        return getLayoutRefs().size();
    }

    /**
     * level is 1-based, so 1 is the first and largest column.
     */
    public int getMatchupCount(int level) {
        return ((ArrayList) getLayoutRefs().get(level - 1)).size();
    }

    /**
     * level and matchup are 1-based, and the view goes inside a cell that already exists, so
     * buildBracket must have run first.
     */
    public void addMatchView(int level, int matchup, ViewGroup view) {
        ((RelativeLayout) ((ArrayList) getLayoutRefs().get(level - 1)).get(matchup - 1)).addView(view);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator iter = connections.iterator();
        while (iter.hasNext()) {
            IntPair conn = (IntPair) iter.next();
            // Matchup m of a round is fed by matchups 2m and 2m+1 of the round before, all
            // 0-based. For the pair (2, 1), cells 2 and 3 of round 1 are joined to cell 1 of round
            // 2.
            int secondMatchup = conn.getSecond() * 2;
            RelativeLayout rl1 = (RelativeLayout) ((ArrayList) getLayoutRefs().get(conn.getFirst())).get(conn.getSecond());
            RelativeLayout rlOne = (RelativeLayout) ((ArrayList) getLayoutRefs().get(conn.getFirst() - 1)).get(secondMatchup);
            RelativeLayout rlTwo = (RelativeLayout) ((ArrayList) getLayoutRefs().get(conn.getFirst() - 1)).get(secondMatchup + 1);
            int y1 = rlOne.getTop() + (rlOne.getHeight() / 2);
            int y2 = rlTwo.getTop() + (rlTwo.getHeight() / 2);
            int height = rl1.getTop() + (rl1.getHeight() / 2);
            // x1 is the right edge of the feeding column: columnWidth * r + horizontalGap * (r -
            // 1). With defaults and r = 2 that is 440 + 170 = 610, and x2 = 780 is where column 2
            // starts; for r = 1 the gap term is 0, giving 220.
            int x1 = (columnWidth * conn.getFirst());
            if (conn.getFirst() == 1) {
                x1 += 0;
            } else {
                x1 += (horizontalGap * (conn.getFirst() - 1));
            }
            int x2 = x1 + horizontalGap;
            canvas.drawLine(x1, y1, x2, height, linePaint);
            canvas.drawLine(x1, y2, x2, height, linePaint);
        }
    }

    /**
     * Counts how many times matchups halves while it is even; for a power of two 2^k this is k,
     * e.g. 8 -> 4 -> 2 -> 1 gives 3.
     */
    private int countRounds(int matchups, int roundsSoFar) {
        if (matchups % 2 == 0) {
            return countRounds(matchups / 2, roundsSoFar + 1);
        } else {
            return roundsSoFar;
        }
    }

    public void buildBracket(int totalMatchups) throws BracketSizeException {
        if (!BracketSizeException.isPowerOfTwo(totalMatchups)) {
            throw new BracketSizeException("Matchups must be to the power of two.");
        }

        int countTotalMatchups = totalMatchups;

        initPaint();

        // Height of the first column, counting the gap below each cell. With defaults and 8
        // matchups: (200 + 100) * 8 = 2400.
        int height = (rowHeight + verticalGap) * countTotalMatchups;

        // One more round for the final column: 8 matchups give 4 rounds holding 8, 4, 2 and 1
        // cells.
        int numRounds = countRounds(countTotalMatchups, 0) + 1;

        for (int g = 0; g < numRounds; g++) {
            getLayoutRefs().add(new ArrayList<RelativeLayout>());
        }

        // gap is the slot height of one cell in this round. Integer division happens before
        // widening to double, e.g. 2400 / 4 = 600.
        for (int i = 0; i < getLayoutRefs().size(); i++) {
            // For each round
            double gap = height / countTotalMatchups;
            for (int j = 0; j < countTotalMatchups; j++) {
                // For each matchup
                RelativeLayout inlineView = new RelativeLayout(getContext());
                inlineView.setBackgroundResource(R.drawable.knockout_table_style);
                // Each id is set here because later cells' rules point at the ids of cells already
                // stored in levels.
                inlineView.setId(nextViewId());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(columnWidth, rowHeight);
                if (i + 1 == 1) {
                    // We are first column
                    if (j + 1 != 1) {
                        // Each cell after the first stacks below the previous one with verticalGap
                        // between them; the first cell gets no rules and sits at the top left.
                        params.addRule(RelativeLayout.ALIGN_LEFT, ((RelativeLayout) ((ArrayList) getLayoutRefs().get(i)).get(j - 1)).getId());
                        params.addRule(RelativeLayout.BELOW, ((RelativeLayout) ((ArrayList) getLayoutRefs().get(i)).get(j - 1)).getId());
                        params.topMargin = verticalGap;

                    }
                } else {
                    // We are not first column
                    if (i + 1 != 1) {
                        // Every later column sits right of the previous column's first cell; with
                        // no BELOW rule, topMargin is measured from the top of this layout.
                        params.addRule(RelativeLayout.RIGHT_OF, ((RelativeLayout) ((ArrayList) getLayoutRefs().get(i - 1)).get(0)).getId());
                        params.leftMargin = horizontalGap;
                        // Centres the cell in its slot, less the gap below it: j * gap + gap / 2 -
                        // rowHeight / 2 - verticalGap / 2. With gap 600 and j = 1: 600 + 300 -
                        // 100 - 50 = 750, midway between the cells at 600 and 900 feeding it.
                        int margin = (int) (((j + 1) - 1) * gap + (gap / 2) - (rowHeight / 2) - (verticalGap / 2));
                        params.topMargin = margin;
                    }
                }
                inlineView.setLayoutParams(params);
                ((ArrayList) getLayoutRefs().get(i)).add(inlineView);
            }
            // The next round has half as many cells.
            countTotalMatchups = countTotalMatchups / 2;
        }

        // Cells are added as children only after all are built, so every id named in a rule
        // belongs to a sibling in the same layout.
        addLevelsToView();
    }

    private void addLevelsToView() {
        Iterator levelIter = getLayoutRefs().iterator();
        while (levelIter.hasNext()) {
            ArrayList<RelativeLayout> item = (ArrayList<RelativeLayout>) levelIter.next();
            Iterator iter = item.iterator();
            while (iter.hasNext()) {
                RelativeLayout v = (RelativeLayout) iter.next();
                addView(v);
            }
        }
    }

    /**
     * Hands out ids from 1 up to 0x00FFFFFF and then wraps. If another thread changes the counter
     * between get and compareAndSet, the loop retries, so no two callers get the same value within
     * one pass of the range.
     */
    private static int nextViewId() {
        for (; ; ) {
            final int result = idCounter.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF)
                newValue = 1; // Roll over to 1, not 0.
            if (idCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
