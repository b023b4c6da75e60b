/*
 * Looks up checkout advice in database tables keyed by score, through a DatabaseHelper opened once
 * per instance. Each query method fetches a readable database, runs one lookup and turns the
 * stored values into strings, Segment values or a DartThrow. close releases the helper, so it is
 * called once the lookups are done.
 */
package com.prilabex.dartsmaster2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.dartsmaster2.social.ScoreUtils;
import com.prilabex.dartsmaster2.stats.DatabaseHelper;
import com.prilabex.dartsmaster2.throwing.DartThrow;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;

/**
 *
 * @CheckoutDatabase Provides access to checkout functionality
 */

public class CheckoutDatabase
{
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    public CheckoutDatabase(Context context)
    {
        this.dbHelper = new DatabaseHelper(context);
    }

    public void close()
    {
        this.dbHelper.close();
    }

    public String getSuggestedOut(int score)
    {
        // The readable database is fetched again on every call and kept in the shared field, so
        // the methods do not depend on each other's call order.
        this.database = this.dbHelper.getReadableDatabase();
        String query = "SELECT out_string FROM SuggestedOuts WHERE Score = " + score;

        // simpleQueryForString expects one row and one column; with no matching score row it
        // throws SQLiteDoneException instead of returning null.
        SQLiteStatement statement = this.database.compileStatement(query);
        String out = statement.simpleQueryForString();
        statement.close();
        return out;
    }

    public DartThrow getCheckoutDarts(int checkout)
    {
        this.database = this.dbHelper.getReadableDatabase();

        String query = "SELECT Number, Bed FROM CheckoutSetup " +
                       "WHERE Checkout = ?";

        String[] queryArgs = { String.valueOf(checkout) };

        Cursor cursor = this.database.rawQuery(query, queryArgs);
        DartThrow dartThrow = new DartThrow();

        cursor.moveToFirst();

        // Each row overwrites the same DartThrow, so only the last row's Number and Bed survive;
        // with no rows an unset DartThrow is returned.
        while (!cursor.isAfterLast())
        {
            dartThrow.setNumber(ScoreUtils.getSectorByValue(cursor.getInt(cursor.getColumnIndex("Number"))));
            // Bed must hold the exact name of a Ring constant, or valueOf throws
            // IllegalArgumentException.
            dartThrow.setRing(Ring.valueOf(cursor.getString(cursor.getColumnIndex("Bed"))));

            cursor.moveToNext();
        }

        cursor.close();

        return dartThrow;
    }

    public Segment getDoubleToHit(int score)
    {
        this.database = this.dbHelper.getReadableDatabase();

        String query = "SELECT DoubleToHit FROM SingleDartCheckouts WHERE Score = " + score;

        SQLiteStatement statement = this.database.compileStatement(query);
        // The stored value is read as a long and narrowed to int before it is mapped to a Segment.
        int doubleToHit = (int)statement.simpleQueryForLong();
        statement.close();
        return ScoreUtils.getSectorByValue(doubleToHit);
    }
}
