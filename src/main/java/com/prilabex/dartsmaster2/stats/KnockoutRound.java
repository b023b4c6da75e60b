package com.prilabex.dartsmaster2.stats;

import android.database.sqlite.SQLiteStatement;

import com.prilabex.dartsmaster2.GameOptionsClassic;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.TeamOrPlayerBase;

/**
 * A knockout table's settings, plus queries that read its fixture rows to decide whether the round
 * is complete and who won.
 */
public class KnockoutRound 
{
	private int tableId;
	MatchFormat gameType;
	private String tableName;
	private int roundIndex;
	private int matchUps;
	private GameOptionsClassic options;
    final DatabaseAccess database;
	
	/**
	 * General constructor
	 * @param database
	 */
    public KnockoutRound(DatabaseAccess database)
    {
        this.database = database;
    }
    
    /**
     * Gets the table id.
     * @return
     */
	public int getTableId() {
		return tableId;
	}

	/**
	 * Sets the unique table ID.
	 * @param tableId
	 */
	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	/**
	 * Sets the round index.
	 * @param roundIndex
	 */
	public void setRoundIndex(int roundIndex) {
		this.roundIndex = roundIndex;
	}
	
	/**
	 * Returns the table name.
	 * @return
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * Sets the table name.
	 * @param tableName
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	/**
	 * Returns the first round's number of match-ups.
	 * @return
	 */
	public int getMatchUps() {
		return matchUps;
	}

	/**
	 * Sets the first round's number of match-ups.
	 * @param matchUps
	 */
	public void setMatchUps(int matchUps) {
		this.matchUps = matchUps;
	}

	/**
	 * Returns the game type.
	 * @return
	 */
	public MatchFormat getGameType() {
		return gameType;
	}

	/**
	 * Sets the game type.
	 * @param gameType
	 */
	public void setGameType(MatchFormat gameType) {
		this.gameType = gameType;
	}

	/**
	 * Returns the game options.
	 * @return
	 */
	public GameOptionsClassic getOptions() {
		return options;
	}

	/**
	 * Sets the game options.
	 * @param options
	 */
	public void setOptions(GameOptionsClassic options) {
		this.options = options;
	}
	
	/** 
	 * Returns true if the current round is complete.
	 * @return
	 */
	public boolean isComplete()
	{
		// Fetches the database from dbHelper on every call and stores it in the shared
		// DatabaseAccess field, replacing what it held.
		database.database = database.dbHelper.getReadableDatabase();
		// The teams table is the default; only ONEVSONE switches to the players table and its
		// PlayerID columns.
		String fixtureTableName = "KnockoutTable_Fixtures_Teams"; 
		if (getGameType()==MatchFormat.ONEVSONE) fixtureTableName = "KnockoutTable_Fixtures_Players"; 
		
		String joiningFieldInTables = "TeamID";
		if (getGameType()==MatchFormat.ONEVSONE) joiningFieldInTables = "PlayerID";
				
		// Table and column names come from fixed strings; only the table id is bound as a
		// parameter.
		SQLiteStatement sqlFixtures = database.database.compileStatement("SELECT COUNT(*) FROM " 
				+ fixtureTableName 
				+ " WHERE "
				+ "KnockoutTableID = ? "
				+ "AND Winning" + joiningFieldInTables + " IS NOT NULL");
		sqlFixtures.bindLong(1, this.getTableId());
		int doneFixtures = (int)sqlFixtures.simpleQueryForLong();	
		sqlFixtures.close();
		// The expected count is matchUps*2-1, so 4 match-ups give 7. The round is complete only
		// when exactly that many fixtures have a winner.
		int totalFixtures = (this.getMatchUps()*2)-1;
		
		return totalFixtures == doneFixtures;
	}
	
	/**
	 * Gets the winning team or player.
	 * @return
	 */
	public TeamOrPlayerBase getWinner()
	{
		TeamOrPlayerBase winner = null;
		// Returns null until isComplete is true, which costs a separate query before this one.
		if (!this.isComplete()) return winner;
		
		database.database = database.dbHelper.getReadableDatabase();
		String fixtureTableName = "KnockoutTable_Fixtures_Teams"; 
		if (this.getGameType()==MatchFormat.ONEVSONE) fixtureTableName = "KnockoutTable_Fixtures_Players"; 
		
		String winningTableName = "TeamID";
		// Only ONEVSONE reads WinningPlayerID; every other format reads WinningTeamID.
		if (this.getGameType()==MatchFormat.ONEVSONE) winningTableName = "PlayerID";
		
		// The decided fixture with the highest _id is taken as the one that settles the round.
		SQLiteStatement sqlWinner = database.database.compileStatement("SELECT "
			+ "Winning" + winningTableName + " FROM " + fixtureTableName 
			+ " WHERE "
			+ "Winning" + winningTableName + " IS NOT NULL "
			+ "AND KnockoutTableID = ? "
			+ "ORDER BY _id DESC LIMIT 1");

		sqlWinner.bindLong(1, this.getTableId());
		// On Android, simpleQueryForLong throws SQLiteDoneException when no row matches.
		int winnerID;
		try
		{
			winnerID = (int)sqlWinner.simpleQueryForLong();
		}
		finally
		{
			sqlWinner.close();
		}
		
		// Only ONEVSONE resolves the id as a player; every other format is looked up as a team.
		if (this.getGameType() == MatchFormat.ONEVSONE)
		{
			winner = database.getPlayerById(winnerID);
		}
		else
		{
			winner = database.getTeamById(winnerID);
		}
		
		return winner;
	}
}
