/*
 * Chooses the segment a simulated dart lands in when it misses its aim, using a DartNumbersOrder
 * table that maps each segment value to a position around the board. For a numbered aim,
 * pickNumber finds the position with orderOf, shifts it and wraps it within 1 to 20, then maps it
 * back with numberAt; bull aims either swap bulls or take randomNumber. Each query reopens a
 * readable database from the helper built in the constructor, so close must be called when picking
 * is done.
 */
package com.prilabex.dartsmaster2.throwing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.dartsmaster2.social.ScoreUtils;
import com.prilabex.dartsmaster2.stats.DatabaseHelper;

import java.util.Random;

/**
 * A class that encapsulates picking a number from the database.
 */
public class NumberPicker {
    private DatabaseHelper helper;
    private SQLiteDatabase database;

    final ThrowSimulator simulator;

    public NumberPicker(ThrowSimulator simulator, Context context) {
        this.simulator = simulator;
        this.helper = new DatabaseHelper(context);
    }

    public void close() {
        helper.close();
    }

    public Segment pickNumber(Segment desiredNumber, int segmentError) {
        Random rand = new Random();
        Segment d = null;
        if ((desiredNumber == Segment.OUTERBULL) || (desiredNumber == Segment.BULL)) {
            // nextInt(101) gives 0 to 100, so 9 of 101 draws land in the other bull and the rest
            // take a random segment from the table.
            int dount = rand.nextInt(101);
            if (dount <= 8) {
                switch (desiredNumber) {
                    case OUTERBULL:
                        d = Segment.BULL;
                        break;
                    case BULL:
                        d = Segment.OUTERBULL;
                        break;
                }
            } else {
                d = randomNumber();
            }
        } else {
            int number = orderOf(desiredNumber);
            // Shift by up to segmentError / 10 positions either way, wrapping around the board
            double spread = segmentError / 10.0;
            // Worked example: segmentError 25 gives 2.5, rounded to 3 and then decremented to 2,
            // so the shift is nextInt(3) + 1, between 1 and 3 positions; any segmentError from 0
            // to 14 gives a shift of exactly 1.
            int sspread = (int)Math.round(spread);
            if (sspread == 0) sspread = 1;
            sspread--;
            int computedShift = rand.nextInt(sspread + 1) + 1;
            int direction = rand.nextInt(2);
            if (direction != 0) computedShift *= -1;

            int adjusted = number + computedShift;
            // Wraps once around the 20 positions: position 19 shifted by +3 gives 22, which
            // becomes 2; position 2 shifted by -3 gives -1, which becomes 19.
            if (adjusted < 1) {
                adjusted = 20 + adjusted;
            } else if (adjusted > 20) {
                adjusted = adjusted - 20;
            }

            d = numberAt(adjusted);
        }
        return d;
    }

    public int orderOf(Segment number) {
        database = helper.getReadableDatabase();
        // If no row matches, simpleQueryForLong throws SQLiteDoneException instead of returning a
        // value.
        String orderQ = "SELECT [Order] FROM DartNumbersOrder WHERE Number = " + number.getValue();
        SQLiteStatement orderSql = database.compileStatement(orderQ);
        int order = (int)orderSql.simpleQueryForLong();
        orderSql.close();
        return order;
    }

    public Segment numberAt(int order) {
        database = helper.getReadableDatabase();
        String orderQ = "SELECT [Number] FROM DartNumbersOrder WHERE [Order] = " + order;
        SQLiteStatement orderSql = database.compileStatement(orderQ);
        int number = (int) orderSql.simpleQueryForLong();
        orderSql.close();
        return ScoreUtils.getSectorByValue(number);
    }

    public Segment randomNumber() {
        database = helper.getReadableDatabase();
        // Ordering by SQLite's RANDOM() and keeping one row picks a single row from the whole
        // table at random.
        String orderQ = "SELECT [Number] FROM DartNumbersOrder ORDER BY RANDOM() LIMIT 1;";
        SQLiteStatement orderSql = database.compileStatement(orderQ);
        int number = (int) orderSql.simpleQueryForLong();
        orderSql.close();
        return ScoreUtils.getSectorByValue(number);
    }
}
