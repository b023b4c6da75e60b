/*
 * Stores and reads the app's players, teams, saved X01 matches, per-match statistics, leagues,
 * knockout brackets and practice-mode records in SQLite. Every public method first asks the
 * DatabaseHelper for a readable or writable handle and puts it in the shared database field, then
 * runs its own SQL through ContentValues, compiled statements or cursors. Readers build domain
 * objects row by row and often call getPlayerById or getTeamById once per row, so a composite
 * lookup runs one extra query per participant. A knockout winner recorded through
 * setKnockoutFixtureWinner goes on to advanceKnockoutRound, which writes the next round's fixtures
 * once no fixture in the bracket lacks a winner. The unlock counters in the Settings table pass
 * through UnlockCrypto on both write and read.
 */
package com.prilabex.dartsmaster2.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.dartsmaster2.BracketSizeException;
import com.prilabex.dartsmaster2.GameMode;
import com.prilabex.dartsmaster2.GameOptionsClassic;
import com.prilabex.dartsmaster2.GameSession;
import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.ParticipantKind;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.PlayerMatch;
import com.prilabex.dartsmaster2.RoundRobinScheduler;
import com.prilabex.dartsmaster2.SavedGameOptions;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.TeamMatch;
import com.prilabex.dartsmaster2.TeamOrPlayerBase;
import com.prilabex.dartsmaster2.activities.Screen_PracticeMode_DoubleTrouble;
import com.prilabex.dartsmaster2.social.ArrayUtils;
import com.prilabex.dartsmaster2.social.AssetReader;
import com.prilabex.dartsmaster2.social.UnlockCrypto;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * The DatabaseAccess class assists with data persistence in the applications database.
 *
 * @see SQLiteDatabase
 */
public class DatabaseAccess {
  /**
   * Handle most recently fetched from the helper. Every method reassigns it before use, so it
   * holds no meaning between calls and callers should not rely on which mode it was opened in.
   */
  SQLiteDatabase database;
  /**
   * Source of every database handle; it is created once in the constructor and released by close.
   */
  DatabaseHelper dbHelper = null;
  /**
   * Kept for reading the standings query assets and for building the RoundRobinScheduler when
   * leagues are created.
   */
  private Context context;

  /**
   * Constructor to create a new database with the given context.
   *
   * @param context  the application context.
   */
  public DatabaseAccess(Context context) {
    // Only the helper is built here; no handle is requested until the first method call asks for
    // one.
    dbHelper = new DatabaseHelper(context);
    this.context = context;
  }

  /**
   * The close method closes the database.
   */
  public void close() {
    // Delegates to the helper. The database field is not cleared, so it still references the
    // handle fetched last.
    dbHelper.close();
  }

  // Search for players
  public boolean isPlayerNameTaken(String playerName) {
    Logger.log("NewPlayer exists: " + playerName);
    boolean playerExists;

    database = dbHelper.getReadableDatabase();

    Logger.log("Readable DB");

    // Both the column and the bound name are lowered, so the check is case-insensitive: "Bob"
    // counts as taken when "bob" exists.
    SQLiteStatement sql = database.compileStatement("SELECT COUNT(*) AS playerExists FROM Players WHERE LOWER([Name]) = ?");
    sql.bindString(1, playerName.toLowerCase());

    Logger.log("Query complete");

    // A COUNT(*) query returns exactly one row even when nothing matches, so simpleQueryForLong
    // always has a value and zero means the name is free.
    long count = sql.simpleQueryForLong();
    playerExists = count > 0;

    return playerExists;
  }

  // Search for teams
  public boolean isTeamNameTaken(String teamName) {
    boolean teamExists;
    database = dbHelper.getReadableDatabase();

    // Same case-insensitive rule as for player names, applied to TeamName.
    SQLiteStatement sql = database.compileStatement("SELECT COUNT(*) AS teamExists FROM Teams WHERE LOWER([TeamName]) = ?");
    sql.bindString(1, teamName.toLowerCase());
    long count = sql.simpleQueryForLong();
    teamExists = count > 0;

    return teamExists;
  }

  // Returns the friendly name of a game type
  public String getGameTypeFriendlyName(GameMode gameMode) {
    database = dbHelper.getReadableDatabase();

    // The enum constant's name is lowered to match the lowered GameType column. If no row matches,
    // simpleQueryForString throws SQLiteDoneException rather than returning null.
    SQLiteStatement sql = database.compileStatement("SELECT FriendlyName FROM GameTypes WHERE LOWER([GameType]) = ?");
    sql.bindString(1, gameMode.name().toLowerCase());

    return sql.simpleQueryForString();
  }

  // Get player name
  public String getPlayerName(int playerId) {
    String playerName;
    database = dbHelper.getReadableDatabase();

    // The int id is spliced straight into the SQL text. An id with no player row makes
    // simpleQueryForString throw SQLiteDoneException.
    SQLiteStatement sql = database.compileStatement("SELECT Name FROM Players WHERE _id = " + playerId);
    playerName = sql.simpleQueryForString();

    return playerName;
  }

  // Get CP setting
  public int getCpSetting() {
    // -1 is the result whenever the decrypted text cannot be parsed as an integer.
    int number = -1;
    database = dbHelper.getReadableDatabase();

    SQLiteStatement sql = database.compileStatement("SELECT [CP] FROM [Settings];");
    // Settings is read as a single value; the stored text was encrypted by setCricketPlays, so it
    // is decrypted before parsing.
    String encrypted = sql.simpleQueryForString();
    try {
      String decrypted = UnlockCrypto.decrypt(encrypted);
      // Only a NumberFormatException from parseInt is caught here; anything thrown by the decrypt
      // call itself propagates to the caller.
      number = Integer.parseInt(decrypted);
    } catch (NumberFormatException ex) {
    }

    return number;
  }

  // Get Leagues setting
  public int getLeaguesSetting() {
    // -1 is returned when the decrypted Leagues value does not parse as an integer.
    int number = -1;
    database = dbHelper.getReadableDatabase();

    SQLiteStatement sql = database.compileStatement("SELECT [Leagues] FROM [Settings];");
    // The value was written encrypted by setLeaguesSetting or saveLeaguesSetting and is decrypted
    // before parsing.
    String encrypted = sql.simpleQueryForString();
    try {
      String decrypted = UnlockCrypto.decrypt(encrypted);
      number = Integer.parseInt(decrypted);
    } catch (NumberFormatException ex) {
    }

    return number;
  }

  // Get Knockout Tournaments setting
  public int getKnockoutTournamentsSetting() {
    // -1 is returned when the decrypted KnockoutTournaments value does not parse as an integer.
    int number = -1;
    database = dbHelper.getReadableDatabase();

    SQLiteStatement sql = database.compileStatement("SELECT [KnockoutTournaments] FROM [Settings];");
    // The stored value comes from setKnockoutTournamentsSetting in encrypted form.
    String encrypted = sql.simpleQueryForString();
    try {
      String decrypted = UnlockCrypto.decrypt(encrypted);
      number = Integer.parseInt(decrypted);
    } catch (NumberFormatException ex) {
    }

    return number;
  }

  // Unlock: Unlock Leagues
  public void setLeaguesSetting(int number) {
    database = dbHelper.getWritableDatabase();
    ContentValues ls = new ContentValues();
    // The number is turned into text and encrypted before storage, so only getLeaguesSetting's
    // decrypt-then-parse path can read it back.
    ls.put("[Leagues]", UnlockCrypto.encrypt(String.valueOf(number)));
    // A null where clause updates every row of Settings; the getters read a single value, so the
    // table is treated as holding one row.
    database.update("[Settings]", ls, null, null);

  }

  // Upgrade: Unlock Leagues
  public void saveLeaguesSetting(int number) {
    database = dbHelper.getWritableDatabase();
    ContentValues ls = new ContentValues();
    // Writes exactly what setLeaguesSetting writes, to the same column and every Settings row.
    ls.put("[Leagues]", UnlockCrypto.encrypt(String.valueOf(number)));
    database.update("[Settings]", ls, null, null);

  }

  // Upgrade: Unlock Knockout Tournaments
  public void setKnockoutTournamentsSetting(int number) {
    database = dbHelper.getWritableDatabase();
    ContentValues kt = new ContentValues();
    // Encrypted the same way as the other counters, so getKnockoutTournamentsSetting can decrypt
    // and parse it.
    kt.put("[KnockoutTournaments]", UnlockCrypto.encrypt(String.valueOf(number)));
    database.update("[Settings]", kt, null, null);
  }

  // Trial: Cricket games played
  public void setCricketPlays(int number) {
    database = dbHelper.getWritableDatabase();
    ContentValues cp = new ContentValues();
    // Stored encrypted in the CP column, which getCpSetting decrypts and parses; every Settings
    // row is updated.
    cp.put("[CP]", UnlockCrypto.encrypt(String.valueOf(number)));
    database.update("[Settings]", cp, null, null);
  }

  // Get player ID
  public int getPlayerId(String playerName) {
    int playerId;
    database = dbHelper.getReadableDatabase();

    // Matches Name exactly, case included, unlike the LOWER comparison in isPlayerNameTaken. With
    // no matching row, simpleQueryForLong throws SQLiteDoneException.
    SQLiteStatement sql = database.compileStatement("SELECT _id FROM Players WHERE Name = ?");
    sql.bindString(1, playerName);
    playerId = (int) sql.simpleQueryForLong();

    return playerId;
  }

  // Get all IDs
  public ArrayList getAllPlayerIds() {
    database = dbHelper.getReadableDatabase();
    // Ids come back in ascending order, so the list follows creation order.
    Cursor cursor = database.rawQuery("SELECT _id FROM Players ORDER BY _id ASC", null);

    ArrayList playerIds = new ArrayList();

    // On an empty result moveToFirst leaves the cursor after the last row, so the loop body never
    // runs and an empty list is returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      playerIds.add(cursor.getInt(0));
      cursor.moveToNext();
    }

    cursor.close();

    return playerIds;
  }

  // Get all Players
  public ArrayList getAllPlayers(boolean sort) {
    ArrayList<Player> players = new ArrayList<>();
    // Each id triggers a full getPlayerById query with its stat subqueries, so loading N players
    // runs N + 1 queries.
    for (Integer id : (ArrayList<Integer>) getAllPlayerIds()) {
      players.add(getPlayerById(id));
    }

    if (sort) {
      // The order after sorting is whatever PlayerScoreComparator defines; without sort the list
      // stays in ascending id order.
      Collections.sort(players, new PlayerScoreComparator(this));
    }
    return players;
  }

  // Get player ids filtering out the ones in ArrayList list. Specially used in creating round robin lists.
  public ArrayList getPlayerIdsExcluding(ArrayList list, boolean filterOdd, boolean showNpcs) {
    ArrayList ids = new ArrayList();

    // The reserved ids are boxed into a list so contains can compare them against the Integer that
    // getId autoboxes into.
    int[] reservedIds = ArrayUtils.getReservedPlayerIds();
    ArrayList reservedList = new ArrayList();
    for (int x : reservedIds) {
      reservedList.add(x);
    }

    // Walks the comparator-sorted players, so the returned ids follow that order rather than id
    // order.
    for (Player player : (ArrayList<Player>) getAllPlayers(true)) {
      // filterOdd leaves out NPCs.
      if (!filterOdd || !player.isNpc()) {
        // A null list excludes nothing by list; both branches apply the same reserved-id rule.
        // Example: list [3], showNpcs false and a reserved id 8 leave out ids 3 and 8.
        if (list == null) {
          if (showNpcs || !reservedList.contains(player.getId())) {
            ids.add(player.getId());
          }
        } else {
          if (!list.contains(player.getId())) {
            if (showNpcs || !reservedList.contains(player.getId())) {
              ids.add(player.getId());
            }
          }
        }
      }
    }
    return ids;
  }

  // Get player ids checking for duplicates. Specially used in creating league lists.
  public ArrayList getPlayerIdsFiltered(ArrayList list, boolean filterOdd) {
    ArrayList ids = new ArrayList();
    // Unlike getPlayerIdsExcluding, ids stay in ascending order and reserved ids are not filtered.
    for (Integer id : (ArrayList<Integer>) getAllPlayerIds()) {
      Player player = getPlayerById(id);

      // filterOdd drops every player whose isNpc is true.
      if (filterOdd) {
        if (player.isNpc()) {
          continue;
        }
      }

      // A null list keeps every remaining player; otherwise ids already in the list are skipped,
      // so repeated calls never add the same id twice.
      if (list != null) {
        if (!list.contains(player.getId())) {
          ids.add(player.getId());
        }
      } else {
        ids.add(player.getId());
      }
    }
    return ids;
  }

  // Count of non-NPC players
  public Integer getHumanPlayerCount() {
    database = dbHelper.getReadableDatabase();

    // IsNPC = 0 marks human players, the same flag createPlayer writes.
    SQLiteStatement sql = database.compileStatement("SELECT COUNT(*) FROM Players WHERE IsNPC = 0");
    return (int) sql.simpleQueryForLong();
  }

  // Get locked NPC count
  public int getLockedNpcCount() {
    database = dbHelper.getReadableDatabase();

    // An aggregate COUNT(*) query always yields one row, so getCount here is 1 and the branch
    // below runs the real count; no locked NPCs gives 0.
    Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM players WHERE IsNPC = 1 AND Locked = 1", null);
    int count = cursor.getCount();
    cursor.close();

    int result = -1;
    if (count > 0) {
      // The same query run as a compiled statement returns the count value itself rather than the
      // row count.
      result = (int) (database.compileStatement("SELECT COUNT(*) FROM players WHERE IsNPC = 1 AND Locked = 1")).simpleQueryForLong();
    }

    return result;
  }

  /**
   * Returns the names of NPC rows with Locked = 0, in the order the query yields them; the array
   * is sized from the cursor's row count.
   */
  public String[] getUnlockedNpcNames() {
    String[] playerNames;
    database = dbHelper.getReadableDatabase();

    Cursor cursor = database.rawQuery("SELECT Name FROM Players WHERE IsNPC = 1 And Locked = 0", null);

    playerNames = new String[cursor.getCount()];
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      // getPosition is zero-based, so it indexes the array directly and every slot is filled once.
      playerNames[cursor.getPosition()] = cursor.getString(0);
      cursor.moveToNext();
    }

    cursor.close();

    return playerNames;
  }

  // Get NPC names
  public String[] getNpcNames() {
    String[] npcNames;
    database = dbHelper.getReadableDatabase();

    // Covers locked and unlocked NPCs alike.
    Cursor cursor = database.rawQuery("SELECT Name FROM Players WHERE IsNPC = 1", null);

    npcNames = new String[cursor.getCount()];
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      npcNames[cursor.getPosition()] = cursor.getString(0);
      cursor.moveToNext();
    }

    cursor.close();

    return npcNames;
  }

  // Save match data
  public void saveMatch(GameSession game) {
    // Non-SavedGameOptions sessions write nothing, yet a writable handle is still fetched.
    database = dbHelper.getWritableDatabase();

    if (game instanceof SavedGameOptions) {
      SavedGameOptions save = (SavedGameOptions) game;

      ContentValues data = new ContentValues();

      data.put("SaveGameName", save.getName());
      data.put("GameVersusMode", save.getGameType().name());
      data.put("LeagueID", save.getLeagueId());
      data.put("KnockoutTableID", save.getKnockoutTableId());
      data.put("Team1PlayerStatisticsJSON", save.getTeam1PlayerStatsJson());
      data.put("Team2PlayerStatisticsJSON", save.getTeam2PlayerStatsJson());
      data.put("Team1StatisticsJSON", save.getTeam1StatsJson());
      data.put("Team2StatisticsJSON", save.getTeam2StatsJson());
      data.put("GameOptionsJSON", save.getGameOptionsJson());
      // The list's toString "[1, 2, 3]" is flattened to "1,2,3", the comma-separated form
      // getSavedMatch splits back into Integers.
      data.put("Team1IDs", save.getTeam1Ids().toString().replace("[", "").replace("]", "").replace(", ", ","));
      // A missing second team is stored as NULL, which getSavedMatch reads back as an empty id
      // list.
      if (save.getTeam2Ids() == null) data.putNull("Team2IDs");
      else
        data.put("Team2IDs", save.getTeam2Ids().toString().replace("[", "").replace("]", "").replace(", ", ","));
      data.put("TeamOneIndex", save.getTeamOneIndex());
      data.put("TeamTwoIndex", save.getTeamTwoIndex());
      data.put("ActiveTeam", save.getActiveTeam());
      data.put("Team1ActivePlayerID", save.getTeam1ActivePlayerId());
      data.put("Team2ActivePlayerID", save.getTeam2ActivePlayerId());
      // getSavedMatch reads each column back into the setter of the same name, so both sides must
      // change together to keep the pairs aligned.
      data.put("Team1Legs", save.getTeam1Legs());
      data.put("Team2Legs", save.getTeam2Legs());
      data.put("Team1Sets", save.getTeam1Sets());
      data.put("Team2Sets", save.getTeam2Sets());
      data.put("Team1RemainingScore", save.getTeam1RemainingScore());
      data.put("Team2RemainingScore", save.getTeam2RemainingScore());
      data.put("TeamThrowingFirstInLeg", save.getTeamThrowingFirstInLeg());

      // An empty or null score list is written as NULL rather than an empty string, because
      // getSavedMatch skips parsing only for NULL.
      if ((save.getTeam1ChalkBoardScores() == null || save.getTeam1ChalkBoardScores().size() == 0)) {
        data.putNull("Team1ChalkBoardScores");
      } else {
        data.put("Team1ChalkBoardScores", save.getTeam1ChalkBoardScores().toString().replace("[", "").replace("]", "").replace(", ", ","));
      }

      if ((save.getTeam2ChalkBoardScores() == null || save.getTeam2ChalkBoardScores().size() == 0)) {
        data.putNull("Team2ChalkBoardScores");
      } else {
        data.put("Team2ChalkBoardScores", save.getTeam2ChalkBoardScores().toString().replace("[", "").replace("]", "").replace(", ", ","));
      }
      // Booleans are stored as 1 or 0; getSavedMatch turns them back into booleans by testing for
      // a value greater than zero.
      data.put("Team1HasDoubledIn", save.hasTeam1DoubledIn());
      data.put("Team2HasDoubledIn", save.hasTeam2DoubledIn());

      Logger.log("Save match ID: " + game.getGameNumber());
      // A positive game number means the session already has a row, which is overwritten in place.
      // Otherwise a new row is inserted; its id is not kept here and is read back as _id when
      // getSavedMatch loads the row.
      if (game.getGameNumber() > 0) {
        database.update("SavedMatches_X01", data, "_id = ?", new String[]{String.valueOf(game.getGameNumber())});
      } else {
        database.insertOrThrow("SavedMatches_X01", null, data);
      }
    }
  }

  // Delete saved match
  public void deleteSavedMatch(int id) {
    database = dbHelper.getWritableDatabase();
    // Removes at most the one row with this _id; an unknown id deletes nothing.
    database.delete("SavedMatches_X01", "_id = ?", new String[]{String.valueOf(id)});
  }

  // Return saved matches
  public ArrayList getSavedMatches() {
    ArrayList savedMatches = new ArrayList();
    database = dbHelper.getReadableDatabase();

    // LeagueID and KnockoutTableID -1 mark a quick match outside any league or knockout. The
    // newest saves come first.
    Cursor cursor = database.rawQuery("SELECT _id FROM SavedMatches_X01 WHERE LeagueID = -1 AND KnockoutTableID = -1 ORDER BY _id DESC", null);
    // On an empty result the cursor sits after the last row, so the loop is skipped and an empty
    // list is returned.
    cursor.moveToFirst();

    Logger.log("Matches saved: " + cursor.getCount());

    while (!cursor.isAfterLast()) {
      Logger.log("In saved matches loop");
      // Only _id is selected, so this index is always 0; each id is then loaded in full by
      // getSavedMatch.
      int index = cursor.getColumnIndex("_id");
      int id = cursor.getInt(index);
      savedMatches.add(getSavedMatch(id));      // Each saved match has the _id
      cursor.moveToNext();
    }
    cursor.close();

    return savedMatches;
  }

  // Return the latest saved match ID for a league, or -1 if there is none
  public int getLeagueSavedMatchCount(int leagueId) {
    database = dbHelper.getReadableDatabase();
    // Every saved match of the league is listed newest first, so the first row holds the highest
    // _id.
    String query = "SELECT _id FROM SavedMatches_X01 WHERE LeagueID = " + leagueId + " ORDER BY _id DESC";
    Cursor cursor = database.rawQuery(query, null);
    // Rows are counted first because simpleQueryForLong on an empty result throws
    // SQLiteDoneException instead of returning.
    int count = cursor.getCount();
    cursor.close();

    int result = -1;
    if (count > 0) {
      // simpleQueryForLong takes the first column of the first row. Example: saves with ids 4 and
      // 9 for the league give 9.
      result = (int) (database.compileStatement(query)).simpleQueryForLong();
    }
    return result;
  }

  // Return saved match object
  public SavedGameOptions getSavedMatch(int id) {
    // If no row has this id the loop never runs and this default object is returned as is.
    SavedGameOptions save = new SavedGameOptions();
    database = dbHelper.getReadableDatabase();

    // The column list mirrors the keys saveMatch writes; a new saved column has to be added here,
    // in saveMatch and in the reads below.
    Cursor cursor = database.rawQuery("SELECT _id, SaveGameName, GameVersusMode, LeagueID, KnockoutTableID, Team1PlayerStatisticsJSON, Team2PlayerStatisticsJSON, Team1StatisticsJSON," +
      " Team2StatisticsJSON, GameOptionsJSON, Team1IDs,Team2IDs,TeamOneIndex,TeamTwoIndex, ActiveTeam, Team1ActivePlayerID, Team2ActivePlayerID, Team1Legs, Team2Legs," +
      " Team1Sets, Team2Sets, Team1RemainingScore, Team2RemainingScore, TeamThrowingFirstInLeg,Team1ChalkBoardScores, Team2ChalkBoardScores, Team1HasDoubledIn, Team2HasDoubledIn" +
      " FROM SavedMatches_X01 WHERE _id = ?", new String[]{String.valueOf(id)});

    cursor.moveToFirst();

    while (!cursor.isAfterLast()) {

      save.setGameNumber(cursor.getInt(cursor.getColumnIndex("_id")));
      save.setActiveTeam(cursor.getInt(cursor.getColumnIndex("ActiveTeam")));
      // valueOf throws IllegalArgumentException if the stored text is not a MatchFormat constant
      // name.
      save.setGameType(MatchFormat.valueOf(cursor.getString(cursor.getColumnIndex("GameVersusMode"))));
      save.setLeagueId(cursor.getInt(cursor.getColumnIndex("LeagueID")));
      save.setKnockoutTableId(cursor.getInt(cursor.getColumnIndex("KnockoutTableID")));
      save.setName(cursor.getString(cursor.getColumnIndex("SaveGameName")));
      save.setTeamThrowingFirstInLeg(cursor.getInt(cursor.getColumnIndex("TeamThrowingFirstInLeg")));
      save.setGameOptionsJson(cursor.getString(cursor.getColumnIndex("GameOptionsJSON")));
      save.setTeam1ActivePlayerId(cursor.getInt(cursor.getColumnIndex("Team1ActivePlayerID")));

      ArrayList scores = new ArrayList();
      String scoreString = cursor.getString(cursor.getColumnIndex("Team1ChalkBoardScores"));
      // NULL, which saveMatch writes for an empty list, becomes an empty list here. Otherwise
      // "60,100,41" becomes [60, 100, 41].
      if (scoreString != null) {
        String[] scoreArray = scoreString.split(",");
        for (String scoreChar : scoreArray) {
          scores.add(Integer.valueOf(scoreChar));
        }
      }
      save.setTeam1ChalkBoardScores(scores);
      save.setTeam1Sets(cursor.getInt(cursor.getColumnIndex("Team1Sets")));
      save.setTeam1Legs(cursor.getInt(cursor.getColumnIndex("Team1Legs")));
      save.setTeam1PlayerStatsJson(cursor.getString(cursor.getColumnIndex("Team1PlayerStatisticsJSON")));
      save.setTeam1RemainingScore(cursor.getInt(cursor.getColumnIndex("Team1RemainingScore")));
      save.setTeam1StatsJson(cursor.getString(cursor.getColumnIndex("Team1StatisticsJSON")));
      save.setTeamOneIndex(cursor.getInt(cursor.getColumnIndex("TeamOneIndex")));

      ArrayList team1 = new ArrayList();
      String team1Ids = cursor.getString(cursor.getColumnIndex("Team1IDs"));
      // Team1IDs is split without a null check; saveMatch always writes a value for it.
      String[] team1Array = team1Ids.split(",");
      for (String team1Id : team1Array) {
        team1.add(Integer.valueOf(team1Id));
      }
      save.setTeam1Ids(team1);

      // Stored as 1 or 0 by saveMatch, so a value above zero means true.
      save.setTeam1HasDoubledIn(cursor.getInt(cursor.getColumnIndex("Team1HasDoubledIn")) > 0);
      save.setTeam2ActivePlayerId(cursor.getInt(cursor.getColumnIndex("Team2ActivePlayerID")));

      ArrayList scores2 = new ArrayList();
      String scoreString2 = cursor.getString(cursor.getColumnIndex("Team2ChalkBoardScores"));
      if (scoreString2 != null) {
        String[] scoreArray2 = scoreString2.split(",");
        for (String scoreChar2 : scoreArray2) {
          scores2.add(Integer.valueOf(scoreChar2));
        }
      }
      save.setTeam2ChalkBoardScores(scores2);
      save.setTeam2Sets(cursor.getInt(cursor.getColumnIndex("Team2Sets")));
      save.setTeam2Legs(cursor.getInt(cursor.getColumnIndex("Team2Legs")));
      save.setTeam2PlayerStatsJson(cursor.getString(cursor.getColumnIndex("Team2PlayerStatisticsJSON")));
      save.setTeam2RemainingScore(cursor.getInt(cursor.getColumnIndex("Team2RemainingScore")));
      save.setTeam2StatsJson(cursor.getString(cursor.getColumnIndex("Team2StatisticsJSON")));
      save.setTeamTwoIndex(cursor.getInt(cursor.getColumnIndex("TeamTwoIndex")));

      ArrayList team2 = new ArrayList();
      String team2Ids = cursor.getString(cursor.getColumnIndex("Team2IDs"));
      // NULL team two ids, written when the session had none, become an empty list.
      if (team2Ids != null) {
        String[] team2Array = team2Ids.split(",");
        for (String team2Id : team2Array) {
          team2.add(Integer.valueOf(team2Id));
        }
      }
      save.setTeam2Ids(team2);

      save.setTeam2HasDoubledIn(cursor.getInt(cursor.getColumnIndex("Team2HasDoubledIn")) > 0);
      cursor.moveToNext();
    }

    cursor.close();
    return save;
  }

  // Gets non-NPC player names
  public String[] getNonNpcPlayerNames() {
    String[] playerNames;
    database = dbHelper.getReadableDatabase();

    // IsNPC = 0 selects the human players created through createPlayer.
    Cursor cursor = database.rawQuery("SELECT Name FROM Players WHERE IsNPC = 0", null);

    playerNames = new String[cursor.getCount()];
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      playerNames[cursor.getPosition()] = cursor.getString(0);
      cursor.moveToNext();
    }

    cursor.close();

    return playerNames;
  }

  // Insert an NPC player
  public void insertPlayer(Player player, String photoPath) {
    // Writes one Players row and six throwing-percentage rows for that player.
    database = dbHelper.getWritableDatabase();

    ContentValues vals = new ContentValues();

    vals.put("Name", player.getName());
    // Without a photo the stock image name is stored and CustomImagePath stays unset; with one
    // only the path is stored.
    if (photoPath == null) {
      vals.put("ImageName", "male_silhouette");
    } else {
      vals.put("CustomImagePath", photoPath);
    }
    // Marked as NPC and unlocked, so the player appears in getUnlockedNpcNames at once.
    vals.put("IsNPC", 1);
    vals.put("Locked", 0);

    // can throw exception
    long playerID = database.insertOrThrow("Players", null, vals);

    // Insert averages
    ContentValues npcAverages = new ContentValues();
    // The new row id keys every percentage row, so the player insert has to come first. The seven
    // inserts share no transaction, so an exception partway leaves the rows already written.
    npcAverages.put("PlayerID", playerID);
    npcAverages.put("Percentage", player.getSingleNumberPercent());
    database.insertOrThrow("SingleNumberPercentages", null, npcAverages);

    ContentValues hundreds = new ContentValues();
    hundreds.put("PlayerID", playerID);
    // The Bed column holds the Ring constant's name; getPlayerById selects these rows by the
    // literals 'SINGLE', 'DOUBLE' and 'TREBLE', which must stay equal to those names.
    hundreds.put("Bed", Ring.SINGLE.name());
    hundreds.put("Percentage", player.getSingleBedPercent());
    database.insertOrThrow("BedPercentages", null, hundreds);

    ContentValues leg140s = new ContentValues();
    leg140s.put("PlayerID", playerID);
    leg140s.put("Bed", Ring.DOUBLE.name());
    leg140s.put("Percentage", player.getDoubleBedPercent());
    database.insertOrThrow("BedPercentages", null, leg140s);

    ContentValues hat180s = new ContentValues();
    hat180s.put("PlayerID", playerID);
    hat180s.put("Bed", Ring.TREBLE.name());
    hat180s.put("Percentage", player.getTrebleBedPercent());
    database.insertOrThrow("BedPercentages", null, hat180s);

    ContentValues winsByOut = new ContentValues();
    winsByOut.put("PlayerID", playerID);
    // MissOrBounceoutPercentages receives getMissPercent despite the variable's name.
    winsByOut.put("Percentage", player.getMissPercent());
    database.insertOrThrow("MissOrBounceoutPercentages", null, winsByOut);

    ContentValues checkOutPercentage = new ContentValues();
    checkOutPercentage.put("PlayerID", playerID);
    // NearMissVariancePercentages receives getNearMissVariance despite the variable's name.
    checkOutPercentage.put("Percentage", player.getNearMissVariance());
    database.insertOrThrow("NearMissVariancePercentages", null, checkOutPercentage);

  }

  // delete action
  public void deletePlayer(String playerName) {
    // Only names that pass the case-insensitive check are deleted; otherwise the call does
    // nothing.
    if (isPlayerNameTaken(playerName)) {
      database = dbHelper.getWritableDatabase();
      // The id is looked up before any row goes, since later steps need it after the player row is
      // removed.
      int id = getPlayerId(playerName);

      // Removes the player's 1v1 rows for the three handled modes, including rows where the player
      // was the opponent, plus the per-match X01 and Cricket rows.
      deleteStatsForPlayer(getPlayerByName(playerName));

      // Team memberships go before the player row itself. The throwing-percentage rows are left in
      // place here, unlike in deletePlayerWithStats.
      database.delete("[TeamPlayers]", "PlayerID = ?", new String[]{String.valueOf(id)});
      database.delete("Players", "_id = ?", new String[]{String.valueOf(id)});
    }
  }

  // Delete the saved quick matches (those not belonging to a league)
  public void deleteQuickSavedMatches() {
    database = dbHelper.getWritableDatabase();
    // Removes only rows with LeagueID and KnockoutTableID -1, the saved quick matches. League and
    // knockout saves stay.
    database.delete("SavedMatches_X01", "LeagueID = ? AND KnockoutTableID = ?", new String[]{String.valueOf(-1), String.valueOf(-1)});
  }

  // query action
  public ArrayList getTeamsForPlayer(Player player) {
    ArrayList teams = new ArrayList();
    database = dbHelper.getReadableDatabase();

    // The join yields each team the player belongs to; only TeamName is used below.
    String playerTeamsQuery = "SELECT TeamPlayers.PlayerID AS PlayerID, Teams._id AS TeamID, Teams.TeamName AS TeamName " +
      " FROM TeamPlayers INNER JOIN Teams ON TeamPlayers.TeamID = Teams._id" +
      " WHERE TeamPlayers.PlayerID = ?;";
    Cursor cursor = database.rawQuery(
      playerTeamsQuery, new String[]{String.valueOf(player.getId())});

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      // Each team is reloaded by name, which runs further queries to fill its member list.
      teams.add(getTeamByName(cursor.getString(cursor.getColumnIndex("TeamName"))));
      cursor.moveToNext();
    }

    cursor.close();

    return teams;
  }

  // Delete include player and averages
  public void deletePlayerWithStats(String playerName) {
    if (isPlayerNameTaken(playerName)) {
      database = dbHelper.getWritableDatabase();
      int id = getPlayerId(playerName);

      // Removes the six throwing-percentage rows insertPlayer created before the shared stats,
      // membership and player deletes.
      database.delete("SingleNumberPercentages", "PlayerID = ?", new String[]{String.valueOf(id)});
      database.delete("NearMissVariancePercentages", "PlayerID = ?", new String[]{String.valueOf(id)});
      database.delete("MissOrBounceoutPercentages", "PlayerID = ?", new String[]{String.valueOf(id)});
      database.delete("BedPercentages", "PlayerID = ?", new String[]{String.valueOf(id)});

      deleteStatsForPlayer(getPlayerByName(playerName));

      database.delete("[TeamPlayers]", "PlayerID = ?", new String[]{String.valueOf(id)});
      database.delete("Players", "_id = ?", new String[]{String.valueOf(id)});
    }
  }

  // Create player
  public int createPlayer(String name, String photoPath) {
    Logger.log("Here 1");

    // -1 signals a name already in use, compared case-insensitively.
    if (isPlayerNameTaken(name)) {
      return -1;
    }

    database = dbHelper.getWritableDatabase();

    Logger.log("Here 2");

    ContentValues vals = new ContentValues();

    vals.put("Name", name);
    // Same image rule as insertPlayer: the stock image name without a photo, otherwise only the
    // custom path.
    if (photoPath == null) {
      vals.put("ImageName", "male_silhouette");
    } else {
      vals.put("CustomImagePath", photoPath);
    }
    Logger.log("Here 3");
    // Human players get IsNPC 0 and no percentage rows, so their getPlayerById percentages read
    // NULL.
    vals.put("IsNPC", 0);
    vals.put("Locked", 0);

    // can throw exception
    long id = database.insertOrThrow("Players", null, vals);
    Logger.log("Here 4");
    Logger.log("Player created, ID: " + id);
    // The insert's row id is narrowed to int and returned as the new player's id.
    return (int) id;
  }

  // Create a Team
  public int createTeam(String teamName, ArrayList<Player> teamAccounts) {
    // The checked Exceptions thrown below are caught and rethrown unchanged through
    // rethrowUnchecked, so the method declares no throws clause.
    try {
      if (isTeamNameTaken(teamName)) {
        throw new Exception("Team already exists");
      }

      // A team needs at least two players: null, empty or single-player lists are refused before
      // anything is written.
      if (teamAccounts == null || teamAccounts.size() <= 1) {
        throw new Exception("Team players must exist with more than 1 player.");
      }

      database = dbHelper.getWritableDatabase();

      ContentValues vals = new ContentValues();

      vals.put("TeamName", teamName);

      // can throw exception
      long teamID = database.insertOrThrow("Teams", null, vals);

      ContentValues teamPlayersVals = new ContentValues();

      for (Player player : teamAccounts) {
        // A fresh ContentValues per player keeps each insert to exactly TeamID and PlayerID; rows
        // are inserted in list order, which getTeamPlayers returns.
        teamPlayersVals = new ContentValues();
        teamPlayersVals.put("TeamID", teamID);
        teamPlayersVals.put("PlayerID", player.getId());

        database.insertOrThrow("TeamPlayers", null, teamPlayersVals);
      }

      return (int) teamID;
    } catch (Exception ex) {
      // rethrowUnchecked always throws, so this throw never runs, but it tells the compiler the
      // method cannot fall through without a return. A failure after the team row leaves that row
      // in place.
      throw rethrowUnchecked(ex);
    }
  }

  /**
   * Deletes a team's stats, its Teams row and its memberships; null or an unknown name returns
   * quietly.
   */
  public void deleteTeam(Team team) {
    if ((team == null) || (!isTeamNameTaken(team.getName())))
      return;

    database = dbHelper.getWritableDatabase();

    // Stats are removed by id while the Team object still carries it; the existence check uses the
    // name, but the deletes use the object's id.
    deleteTeamStats(team);

    int id = team.getId();

    database.delete("Teams", "_id = ?", new String[]{String.valueOf(id)});
    database.delete("TeamPlayers", "TeamID = ?", new String[]{String.valueOf(id)});
  }

  /**
   * Replaces a team's membership with the given list; a null team or an unknown name leaves it
   * unchanged.
   */
  public void setTeamPlayers(Team team, ArrayList<Player> players) {
    if ((team == null) || (!isTeamNameTaken(team.getName())))
      return;

    database = dbHelper.getWritableDatabase();

    // All existing memberships are removed first, so the new list replaces the old one rather than
    // adding to it.
    database.delete("TeamPlayers", "TeamID = ?", new String[]{String.valueOf(team.getId())});

    ContentValues teamPlayersVals = new ContentValues();

    // Players are inserted in list order, and getTeamPlayers reads them back in TeamPlayers _id
    // order, so the list order is what later loads return.
    for (Player player : players) {
      teamPlayersVals = new ContentValues();
      teamPlayersVals.put("TeamID", team.getId());
      teamPlayersVals.put("PlayerID", player.getId());

      database.insertOrThrow("TeamPlayers", null, teamPlayersVals);
    }
  }

  /**
   * Names come out in the same order as getAllTeams.
   */
  public String[] getTeamNames() {
    java.util.ArrayList<Team> teams = getAllTeams();
    String[] names = new String[teams.size()];

    for (int i = 0; i < names.length; i++) {
      names[i] = teams.get(i).getName();
    }

    return names;
  }

  /**
   * Loads every team with its members: one query for the teams, then getTeamPlayers per team and
   * getPlayerById per member.
   */
  public java.util.ArrayList<Team> getAllTeams() {
    java.util.ArrayList<Team> list = new java.util.ArrayList<>();

    database = dbHelper.getReadableDatabase();

    // No ORDER BY is given, so team order is whatever SQLite returns.
    Cursor cursor = database.rawQuery("SELECT [_id], TeamName FROM Teams;", null);

    Team currentTeam;
    ArrayList<Player> players;

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      currentTeam = new Team(cursor.getString(cursor.getColumnIndex("TeamName")));
      currentTeam.setId(cursor.getInt(cursor.getColumnIndex("_id")));
      players = getTeamPlayers(currentTeam);

      for (Player p : players) {
        currentTeam.addPlayer(p);
      }

      list.add(currentTeam);
      cursor.moveToNext();
    }

    cursor.close();

    return list;
  }

  // Returns a list of player names
  public String[] getPlayerNamesOrdered(boolean isRoundRobin) {
    String[] names;

    database = dbHelper.getReadableDatabase();

    // For round robin the listed ids are left out. "IsNPC = 0" evaluates to 1 for humans and 0 for
    // NPCs, so DESC puts humans first and _id orders within each group.
    String query = isRoundRobin ?
      "SELECT Name FROM Players WHERE _id NOT IN (8, 9,10,11,12,13) ORDER BY IsNPC = 0 DESC, _id ASC" :
      "SELECT Name FROM Players ORDER BY IsNPC = 0 DESC, _id ASC";
    Cursor nameCursor = database.rawQuery(query, null);

    names = new String[nameCursor.getCount()];
    nameCursor.moveToFirst();
    //order by users before bots, and creation time ascending
    while (!nameCursor.isAfterLast()) {
      names[nameCursor.getPosition()] = nameCursor.getString(0);
      nameCursor.moveToNext();
    }
    nameCursor.close();

    return names;
  }

  /**
   * Returns the team with exactly this name, filled with its players, or null when the name is not
   * taken.
   */
  public Team getTeamByName(String key) {
    Team currentTeam = null;

    if (!isTeamNameTaken(key))
      return currentTeam;

    database = dbHelper.getReadableDatabase();

    // The existence check above ignores case but this match does not, so a name differing only in
    // case passes the check and still returns null.
    String query = "SELECT [_id], TeamName FROM Teams WHERE TeamName = ?;";
    Cursor cursor = database.rawQuery(query, new String[]{key});

    ArrayList<Player> players;

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      currentTeam = new Team(cursor.getString(cursor.getColumnIndex("TeamName")));
      currentTeam.setId(cursor.getInt(cursor.getColumnIndex("_id")));
      players = getTeamPlayers(currentTeam);

      for (Player p : players) {
        currentTeam.addPlayer(p);
      }
      cursor.moveToNext();
    }

    cursor.close();

    return currentTeam;
  }

  /**
   * Returns null when no Teams row has this id; otherwise the team with its players.
   */
  public Team getTeamById(int teamId) {
    Team currentTeam = null;

    database = dbHelper.getReadableDatabase();

    String query = "SELECT [_id], TeamName FROM Teams WHERE [_id] = ?;";
    Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(teamId)});

    ArrayList<Player> players;

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      currentTeam = new Team(cursor.getString(cursor.getColumnIndex("TeamName")));
      currentTeam.setId(cursor.getInt(cursor.getColumnIndex("_id")));
      players = getTeamPlayers(currentTeam);

      for (Player p : players) {
        currentTeam.addPlayer(p);
      }
      cursor.moveToNext();
    }

    cursor.close();

    return currentTeam;
  }

  /**
   * Returns the team's members in TeamPlayers _id order, which is the order they were inserted.
   */
  public ArrayList<Player> getTeamPlayers(Team currentTeam) {
    ArrayList<Player> list = new ArrayList<>();

    database = dbHelper.getReadableDatabase();

    Cursor cursor = database.rawQuery("SELECT _id, [PlayerID] FROM TeamPlayers WHERE TeamID = ? ORDER BY _id;", new String[]{String.valueOf(currentTeam.getId())});

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      // Each membership triggers a getPlayerById query, so a four-player team costs five queries.
      list.add(getPlayerById(cursor.getInt(cursor.getColumnIndex("PlayerID"))));
      cursor.moveToNext();
    }

    cursor.close();

    return list;
  }

  // update action
  public void updatePlayer(int id, String name, String photoPath) {
    database = dbHelper.getWritableDatabase();

    ContentValues vals = new ContentValues();

    vals.put("Name", name);
    // A null photo stores the stock image name but leaves any existing CustomImagePath untouched.
    if (photoPath == null) {
      vals.put("ImageName", "male_silhouette");
    } else {
      vals.put("CustomImagePath", photoPath);
    }

    database.update("Players", vals, "_id = ?", new String[]{String.valueOf(id)});
  }

  // Delete a player's stats for each game type
  public void deleteStatsForPlayer(Player player) {
    // Only these three modes are covered; Bully Bully, Bob's 27, practice and point frenzy data
    // have their own delete methods.
    deletePlayerStatsForGameType(player, GameMode.CLASSIC);
    deletePlayerStatsForGameType(player, GameMode.ROUNDTHECLOCK);
    deletePlayerStatsForGameType(player, GameMode.CRICKET);
  }

  // Delete a team's stats for each game type
  public void deleteTeamStats(Team team) {
    // Same three modes as for players, applied to the team tables.
    deleteTeamStatsForGameType(team, GameMode.CLASSIC);
    deleteTeamStatsForGameType(team, GameMode.ROUNDTHECLOCK);
    deleteTeamStatsForGameType(team, GameMode.CRICKET);
  }

  // Delete Stats for game type
  public void deletePlayerStatsForGameType(Player player, GameMode gameType) {
    database = dbHelper.getWritableDatabase();

    String playerString = String.valueOf(player.getId());
    // The mode's row id in GameTypes keys the 1v1 rows; the per-match tables below have no
    // game-type column.
    String gameTypeString = String.valueOf(getGameTypeId(gameType));

    // Rows where the player was either side go, so the opponent's record loses these games too.
    database.delete("[1v1Stats]", "(PlayerID = ? OR OpponentPlayerID = ?) AND GameTypeID = ?",
      new String[]{playerString, playerString, gameTypeString});

    if (gameType == GameMode.CLASSIC) { // Makes this specific to 01
      database.delete("[X01PerMatchPlayerStats]", "PlayerID = ?",
        new String[]{playerString});

    }

    if (gameType == GameMode.CRICKET) { // Makes this specific to CC
      database.delete("[CricketPerMatchPlayerStats]", "PlayerID = ?",
        new String[]{playerString});
    }
  }

  // Delete team stats for game type
  public void deleteTeamStatsForGameType(Team team, GameMode gameType) {
    database = dbHelper.getWritableDatabase();

    String teamString = String.valueOf(team.getId());
    String gameTypeString = String.valueOf(getGameTypeId(gameType));

    // Matches in which the team was either side go, so the opposing team's record also shrinks.
    database.delete("[TeamVTeamStats]", "(TeamID = ? OR OpponentTeamID = ?) AND GameTypeID = ?",
      new String[]{teamString, teamString, gameTypeString});

    if (gameType == GameMode.CLASSIC) { // Makes this specific to 01
      database.delete("[X01PerMatchTeamStats]", "TeamID = ?",
        new String[]{teamString});

    }

    if (gameType == GameMode.CRICKET) { // Makes this specific to CC
      database.delete("[CricketPerMatchTeamStats]", "TeamID = ?",
        new String[]{teamString});
    }
  }

  // Update percentage action
  public void updatePlayerPercentages(int id, Player player, String photoPath) {

    // Updates an existing player's image and six throwing percentages; the name is not changed.
    database = dbHelper.getWritableDatabase();
    ContentValues vals = new ContentValues();

    if (photoPath == null) {
      vals.put("ImageName", "male_silhouette");
    } else {
      vals.put("CustomImagePath", photoPath);
    }

    // The image update runs before the percentages and only touches Players.
    database.update("Players", vals, "_id = ?", new String[]{String.valueOf(id)});

    // These are updates, not inserts: a player with no percentage rows, such as one made by
    // createPlayer, has nothing changed by them.
    ContentValues npcAverages = new ContentValues();
    npcAverages.put("Percentage", player.getSingleNumberPercent());
    database.update("SingleNumberPercentages", npcAverages, "PlayerID = ?", new String[]{String.valueOf(id)});

    ContentValues hundreds = new ContentValues();
    hundreds.put("Percentage", player.getSingleBedPercent());
    // Each Bed row is singled out by player id and Ring name, matching the three rows insertPlayer
    // wrote.
    database.update("BedPercentages", hundreds, "PlayerID = ? AND Bed = ?", new String[]{String.valueOf(id), Ring.SINGLE.name()});

    ContentValues leg140s = new ContentValues();
    leg140s.put("Percentage", player.getDoubleBedPercent());
    database.update("BedPercentages", leg140s, "PlayerID = ? AND Bed = ?", new String[]{String.valueOf(id), Ring.DOUBLE.name()});

    ContentValues hat180s = new ContentValues();
    hat180s.put("Percentage", player.getTrebleBedPercent());
    database.update("BedPercentages", hat180s, "PlayerID = ? AND Bed = ?", new String[]{String.valueOf(id), Ring.TREBLE.name()});

    ContentValues winsByOut = new ContentValues();
    winsByOut.put("Percentage", player.getMissPercent());
    database.update("MissOrBounceoutPercentages", winsByOut, "PlayerID = ?", new String[]{String.valueOf(id)});

    ContentValues checkOutPercentage = new ContentValues();
    checkOutPercentage.put("Percentage", player.getNearMissVariance());
    database.update("NearMissVariancePercentages", checkOutPercentage, "PlayerID = ?", new String[]{String.valueOf(id)});

  }

  // query action and return player details
  public Player getPlayerByName(String playerName) {
    Player player = new Player();
    database = dbHelper.getReadableDatabase();

    // The id comes from an exact-case name match; a name without a row makes getPlayerId throw
    // before this query runs.
    int playerClickedId = getPlayerId(playerName);
    String pid = String.valueOf(playerClickedId);

    // Main query
    String query =
      "SELECT p._id AS PlayerId, p.Name AS Name, p.ImageName AS ImageName, p.CustomImagePath AS CustomImagePath, p.IsNPC AS IsNPC," +
        " snp.Percentage AS SingleNumberPercentage," +
        " ( SELECT bp.Percentage FROM BedPercentages bp WHERE Bed = 'SINGLE' AND bp.PlayerID = p._id ) AS BedSinglePercentage," +
        " ( SELECT bp.Percentage FROM BedPercentages bp WHERE Bed = 'DOUBLE' AND bp.PlayerID = p._id ) AS BedDoublePercentage," +
        " ( SELECT bp.Percentage FROM BedPercentages bp WHERE Bed = 'TREBLE' AND bp.PlayerID = p._id ) AS BedTreblePercentage," +
        " ( SELECT SUM( CASE WHEN WinningPlayerID = ? THEN 1 ELSE 0 END ) FROM [1v1Stats] WHERE ( playerid = ? " +
        " OR OpponentPlayerID = ? ) ) AS OverallWins," +
        " ( SELECT SUM( CASE WHEN WinningPlayerID <> ? THEN 1 ELSE 0 END ) FROM [1v1Stats] WHERE ( playerid = ? " +
        " OR OpponentPlayerID = ? ) ) AS OverallLosses," +
        " ( SELECT ( SUM( ThreeDartAvg ) / COUNT( * ) ) FROM X01PerMatchPlayerStats WHERE PlayerID = ? )" +
        " AS OverallThreeDartAvg," +
        " ( SELECT ( SUM( CheckoutAvg ) / COUNT( * ) ) FROM X01PerMatchPlayerStats WHERE PlayerID = ? )" +
        " AS OverallCORate, mbp.Percentage AS MissOrBounceoutPercentage," +
        " nmp.Percentage AS NearMissVariancePercentage" +
        " FROM Players p LEFT JOIN SingleNumberPercentages snp ON snp.PlayerID = p._id LEFT JOIN MissOrBounceoutPercentages mbp ON mbp.PlayerID = p._id" +
        " LEFT JOIN NearMissVariancePercentages nmp ON nmp.PlayerID = p._id WHERE p._id = ?;";

    // There are nine placeholders, all the player id, bound in text order: three for wins, three
    // for losses, one for each X01 average and one for the final WHERE.
    String[] selectionArgs = new String[]{
      pid, pid, pid, pid, pid, pid, pid, pid, pid
    };

    Cursor cursor = database.rawQuery(query, selectionArgs);

    // With no matching row the loop is skipped and a default Player is returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      player.setId(cursor.getInt(cursor.getColumnIndex("PlayerId")));
      player.setName(cursor.getString(cursor.getColumnIndex("Name")));
      player.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
      player.setPhotoPath(cursor.getString(cursor.getColumnIndex("CustomImagePath")));
      player.setNpc(cursor.getInt(cursor.getColumnIndex("IsNPC")) > 0);

      // A player with no X01 rows yields NULL from the averaging subquery, which Android's SQLite
      // cursor reads as 0.
      player.setAverage(cursor.getDouble(cursor.getColumnIndex("OverallThreeDartAvg")));
      player.setCheckoutRate(cursor.getDouble(cursor.getColumnIndex("OverallCORate")));
      player.setWins(cursor.getInt(cursor.getColumnIndex("OverallWins")));
      player.setLosses(cursor.getInt(cursor.getColumnIndex("OverallLosses")));

      player.setSingleNumberPercent(cursor.getInt(cursor.getColumnIndex("SingleNumberPercentage")));
      player.setSingleBedPercent(cursor.getInt(cursor.getColumnIndex("BedSinglePercentage")));
      player.setDoubleBedPercent(cursor.getInt(cursor.getColumnIndex("BedDoublePercentage")));
      player.setTrebleBedPercent(cursor.getInt(cursor.getColumnIndex("BedTreblePercentage")));
      player.setMissPercent(cursor.getInt(cursor.getColumnIndex("MissOrBounceoutPercentage")));
      player.setNearMissVariance(cursor.getInt(cursor.getColumnIndex("NearMissVariancePercentage")));

      cursor.moveToNext();
    }

    cursor.close();

    return player;
  }

  // Get player by ID
  public Player getPlayerById(int pId) {
    // Builds the same row as getPlayerByName, but by id, with no name lookup and so no exception
    // for a name missing from Players.
    Player player = new Player();
    database = dbHelper.getReadableDatabase();

    String pid = String.valueOf(pId);

    // Main query
    String query =
      "SELECT p._id AS PlayerId, p.Name AS Name, p.ImageName AS ImageName, p.CustomImagePath AS CustomImagePath, p.IsNPC AS IsNPC," +
        " snp.Percentage AS SingleNumberPercentage," +
        " ( SELECT bp.Percentage FROM BedPercentages bp WHERE Bed = 'SINGLE' AND bp.PlayerID = p._id ) AS BedSinglePercentage," +
        " ( SELECT bp.Percentage FROM BedPercentages bp WHERE Bed = 'DOUBLE' AND bp.PlayerID = p._id ) AS BedDoublePercentage," +
        " ( SELECT bp.Percentage FROM BedPercentages bp WHERE Bed = 'TREBLE' AND bp.PlayerID = p._id ) AS BedTreblePercentage," +
        " ( SELECT SUM( CASE WHEN WinningPlayerID = ? THEN 1 ELSE 0 END ) FROM [1v1Stats] WHERE ( playerid = ? " +
        " OR OpponentPlayerID = ? ) ) AS OverallWins," +
        " ( SELECT SUM( CASE WHEN WinningPlayerID <> ? THEN 1 ELSE 0 END ) FROM [1v1Stats] WHERE ( playerid = ? " +
        " OR OpponentPlayerID = ? ) ) AS OverallLosses," +
        " ( SELECT ( SUM( ThreeDartAvg ) / COUNT( * ) ) FROM X01PerMatchPlayerStats WHERE PlayerID = ? )" +
        " AS OverallThreeDartAvg," +
        " ( SELECT ( SUM( CheckoutAvg ) / COUNT( * ) ) FROM X01PerMatchPlayerStats WHERE PlayerID = ? )" +
        " AS OverallCORate, mbp.Percentage AS MissOrBounceoutPercentage," +
        " nmp.Percentage AS NearMissVariancePercentage" +
        " FROM Players p LEFT JOIN SingleNumberPercentages snp ON snp.PlayerID = p._id LEFT JOIN MissOrBounceoutPercentages mbp ON mbp.PlayerID = p._id" +
        " LEFT JOIN NearMissVariancePercentages nmp ON nmp.PlayerID = p._id WHERE p._id = ?;";

    String[] selectionArgs = new String[]{
      pid, pid, pid, pid, pid, pid, pid, pid, pid
    };

    Cursor cursor = database.rawQuery(query, selectionArgs);

    // An id with no row leaves every field at its default.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      player.setId(cursor.getInt(cursor.getColumnIndex("PlayerId")));
      player.setName(cursor.getString(cursor.getColumnIndex("Name")));
      player.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
      player.setPhotoPath(cursor.getString(cursor.getColumnIndex("CustomImagePath")));
      player.setNpc(cursor.getInt(cursor.getColumnIndex("IsNPC")) > 0);

      // No per-match X01 rows means NULL averages, read back as 0.
      player.setAverage(cursor.getDouble(cursor.getColumnIndex("OverallThreeDartAvg")));
      player.setCheckoutRate(cursor.getDouble(cursor.getColumnIndex("OverallCORate")));
      player.setWins(cursor.getInt(cursor.getColumnIndex("OverallWins")));
      player.setLosses(cursor.getInt(cursor.getColumnIndex("OverallLosses")));

      // The throwing-percentage rows that insertPlayer writes from the matching getters.
      player.setSingleNumberPercent(cursor.getInt(cursor.getColumnIndex("SingleNumberPercentage")));
      player.setSingleBedPercent(cursor.getInt(cursor.getColumnIndex("BedSinglePercentage")));
      player.setDoubleBedPercent(cursor.getInt(cursor.getColumnIndex("BedDoublePercentage")));
      player.setTrebleBedPercent(cursor.getInt(cursor.getColumnIndex("BedTreblePercentage")));
      player.setMissPercent(cursor.getInt(cursor.getColumnIndex("MissOrBounceoutPercentage")));
      player.setNearMissVariance(cursor.getInt(cursor.getColumnIndex("NearMissVariancePercentage")));

      cursor.moveToNext();
    }

    cursor.close();

    return player;
  }

  // Return Gametype ID
  public int getGameTypeId(GameMode gameType) {
    int gameTypeId;
    database = dbHelper.getReadableDatabase();

    // The enum name is matched exactly, case included, unlike getGameTypeFriendlyName which lowers
    // both sides. A missing mode throws SQLiteDoneException.
    SQLiteStatement sql = database.compileStatement("SELECT _id FROM GameTypes WHERE GameType = ?");
    sql.bindString(1, gameType.name());
    gameTypeId = (int) sql.simpleQueryForLong();

    return gameTypeId;

  }

  // Get Quick Saved match count (-1 for quick game, positive for other games)
  public int getQuickSavedMatchCount() {
    database = dbHelper.getReadableDatabase();

    // Counts the rows with both LeagueID and KnockoutTableID at -1, the same set getSavedMatches
    // lists.
    int numberOfSavedMatches = (int) (database.compileStatement("SELECT COUNT(*) FROM SavedMatches_X01 WHERE LeagueID = -1 AND KnockoutTableID = -1")).simpleQueryForLong();

    return numberOfSavedMatches;
  }

  // Record the result of a player vs player match
  public void insertPlayerVsPlayerStat(GameMode gameType, Player playerLoggedIn, Player opponent, Player winner) {
    database = dbHelper.getWritableDatabase();
    ContentValues playerValues = new ContentValues();

    // One row per match, tagged with the mode's GameTypes id. Wins and losses are later derived by
    // comparing WinningPlayerID with a player's id, so winner must not be null.
    playerValues.put("GameTypeID", getGameTypeId(gameType));
    playerValues.put("PlayerID", playerLoggedIn.getId());
    playerValues.put("OpponentPlayerID", opponent.getId());
    playerValues.put("WinningPlayerID", winner.getId());
    database.insertOrThrow("[1v1Stats]", null, playerValues);

    Logger.log("Writing data for : " + playerLoggedIn.getName());
  }

  // Same player vs player functionality but with a team
  public void insertTeamVsTeamStat(GameMode gameMode, Team team1, Team team2, Team winningTeam) {
    database = dbHelper.getWritableDatabase();
    ContentValues teamValues = new ContentValues();

    // Team results share the same shape; getTeamVersusSummary and getTeamHeadToHead read them by
    // comparing WinningTeamID.
    teamValues.put("GameTypeID", getGameTypeId(gameMode));
    teamValues.put("TeamID", team1.getId());
    teamValues.put("OpponentTeamID", team2.getId());
    teamValues.put("WinningTeamID", winningTeam.getId());
    database.insertOrThrow("TeamVTeamStats", null, teamValues);
  }

  // Use the PointFrenzyScoresPlayers table
  public void insertPointFrenzyScore(Player player, int score) {
    database = dbHelper.getWritableDatabase();
    ContentValues playerValues = new ContentValues();
    // Each call adds a new row, so a player's history grows by one score per game.
    playerValues.put("PlayerID", player.getId());
    playerValues.put("Score", score);
    database.insertOrThrow("PointFrenzyScoresPlayers", null, playerValues);
  }

  // Get the player's point frenzy scores
  public ArrayList getPointFrenzyScores(Player p) {
    database = dbHelper.getReadableDatabase();
    // The player id is spliced into the SQL; rows come back in insertion order.
    Cursor cursor = database.rawQuery("SELECT score FROM PointFrenzyScoresPlayers WHERE PlayerID = " + p.getId() + " ORDER BY _id ASC;", null);
    Logger.log("1");
    ArrayList scores;
    // No scores returns an empty list instead of null.
    if (cursor.getCount() == 0) {
      cursor.close();
      scores = new ArrayList();
      return scores;
    } else {
      Logger.log("2");
      cursor.moveToFirst();
      scores = new ArrayList();

      while (!cursor.isAfterLast()) {
        Logger.log("3");
        scores.add(cursor.getInt(cursor.getColumnIndex("Score")));
        cursor.moveToNext();
      }
    }
    cursor.close();
    return scores;
  }

  // Insert Cricket stats
  public void insertCricketPlayerStats(Player player, int totalMarks, int totalDartsThrown, double mpr, int fiveMarks, int sixMarks, int sevenMarks, int eightMarks, int nineMarks) {
    // "#.##" with US symbols keeps at most two decimals and always uses a dot. Example: 2.456
    // becomes "2.46" and 3.0 becomes "3".
    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    database = dbHelper.getWritableDatabase();
    ContentValues playerValues = new ContentValues();

    // One row per player per match; getPlayerCricketSummary averages MPR over these rows and sums
    // the mark counts.
    playerValues.put("PlayerID", player.getId());
    playerValues.put("TotalMarks", totalMarks);
    playerValues.put("DartsThrown", totalDartsThrown);
    playerValues.put("MPR", df.format(mpr));
    playerValues.put("FiveMarks", fiveMarks);
    playerValues.put("SixMarks", sixMarks);
    playerValues.put("SevenMarks", sevenMarks);
    playerValues.put("EightMarks", eightMarks);
    playerValues.put("NineMarks", nineMarks);

    database.insertOrThrow("CricketPerMatchPlayerStats", null, playerValues);
  }

  // Insert a team's cricket stats (TeamID = _id of [TEAMS]._id)
  public void insertCricketTeamStats(Team team, int totalMarks, int totalDartsThrown, double mpr, int fiveMarks, int sixMarks, int sevenMarks, int eightMarks, int nineMarks) {
    // Same two-decimal, dot-separated formatting as the player variant, so team MPR values average
    // the same way.
    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    database = dbHelper.getWritableDatabase();
    ContentValues teamValues = new ContentValues();

    teamValues.put("TeamID", team.getId());
    teamValues.put("TotalMarks", totalMarks);
    teamValues.put("DartsThrown", totalDartsThrown);
    teamValues.put("MPR", df.format(mpr));
    teamValues.put("FiveMarks", fiveMarks);
    teamValues.put("SixMarks", sixMarks);
    teamValues.put("SevenMarks", sevenMarks);
    teamValues.put("EightMarks", eightMarks);
    teamValues.put("NineMarks", nineMarks);

    database.insertOrThrow("CricketPerMatchTeamStats", null, teamValues);
  }

  // Insert X01 stats from a player's perspective
  public void insertX01PlayerStats(Player player, double threeDartAvg, double checkoutPercent, int dartsThrown, int totalLegsPlayed, int totalLegsWon, int totalSetsPlayed, int totalSetsWon, int hundreds, int oneForties, int oneEighties, int highestScore, int highestOut, int totalPointsScored, int minDartLeg) {
    // "#.##" keeps at most two decimals and drops trailing zeros: 45.678 is stored as "45.68" and
    // 60.0 as "60". The summaries do their arithmetic on these stored values, so the decimal point
    // is a dot whatever the device locale.
    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    database = dbHelper.getWritableDatabase();
    ContentValues legValues = new ContentValues();

    legValues.put("PlayerID", player.getId());
    legValues.put("ThreeDartAvg", df.format(threeDartAvg));
    legValues.put("CheckoutAvg", df.format(checkoutPercent));
    legValues.put("DartsThrown", dartsThrown);
    legValues.put("LegsPlayed", totalLegsPlayed);
    legValues.put("LegsWon", totalLegsWon);
    legValues.put("SetsPlayed", totalSetsPlayed);
    legValues.put("SetsWon", totalSetsWon);
    // Column names starting with a digit are bracket-quoted so SQLite reads them as identifiers.
    legValues.put("[100sThrown]", hundreds);
    legValues.put("[140sThrown]", oneForties);
    legValues.put("[180sThrown]", oneEighties);
    legValues.put("HighestScore", highestScore);
    legValues.put("HighestOut", highestOut);
    legValues.put("TotalPointsScored", totalPointsScored);
    // The summaries skip 0 and NULL when taking the minimum, so a 0 stored here never counts as a
    // best leg.
    legValues.put("MinDartLeg", minDartLeg);

    database.insertOrThrow("X01PerMatchPlayerStats", null, legValues);
  }

  // Insert X01 stats from a team
  public void insertX01TeamStats(Team team, double threeDartAvg, double checkoutPercent, int dartsThrown, int totalLegsPlayed, int totalLegsWon, int totalSetsPlayed, int totalSetsWon, int hundreds, int oneForties, int oneEighties, int highestScore, int highestOut, int totalPointsScored, int minDartLeg) {
    // Formatted like the player variant, so the team summary's arithmetic runs on the same
    // two-decimal values.
    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    database = dbHelper.getWritableDatabase();
    ContentValues teamValues = new ContentValues();

    teamValues.put("TeamID", team.getId());
    teamValues.put("ThreeDartAvg", df.format(threeDartAvg));
    teamValues.put("CheckoutAvg", df.format(checkoutPercent));
    teamValues.put("DartsThrown", dartsThrown);
    teamValues.put("LegsPlayed", totalLegsPlayed);
    teamValues.put("LegsWon", totalLegsWon);
    teamValues.put("SetsPlayed", totalSetsPlayed);
    teamValues.put("SetsWon", totalSetsWon);
    teamValues.put("[100sThrown]", hundreds);
    teamValues.put("[140sThrown]", oneForties);
    teamValues.put("[180sThrown]", oneEighties);
    teamValues.put("HighestScore", highestScore);
    teamValues.put("HighestOut", highestOut);
    teamValues.put("TotalPointsScored", totalPointsScored);
    teamValues.put("MinDartLeg", minDartLeg);

    database.insertOrThrow("X01PerMatchTeamStats", null, teamValues);
  }

  /* ----------------------------------------- STATS QUERIES ---------------------------------------------*/

  // Get a player's X01 stats summary
  public PlayerX01Summary getPlayerX01Summary(Player player) {
    database = dbHelper.getReadableDatabase();

    int playerId = player.getId();

    // The summary's fields stay at their defaults for anything the query below cannot set.
    PlayerX01Summary summary = new PlayerX01Summary(this);

    // The row count is fetched first and spliced in as a literal divisor. With no rows the divisor
    // is 0, SQLite returns NULL for the division and the cursor reads 0.
    String numberOfLegsQuery = "SELECT COUNT(*) FROM X01PerMatchPlayerStats WHERE PlayerID = " + playerId;
    int legCountFromResult = (int) (database.compileStatement(numberOfLegsQuery)).simpleQueryForLong();

    // One aggregate row over all of the player's matches. Example: averages 45.5 and 60 give 105.5
    // / 2 = 52.75. "* 1.0" forces real division in the percentages, so 7 legs won of 12 gives
    // 58.33. The MinDartLeg subquery takes the smallest nonzero value, or -1 when there is none.
    String getAllX01 = "SELECT" +
      " COUNT(*) AS TotalMatchesPlayed," +
      " MIN(ThreeDartAvg) AS MinThreeDartAvg," +
      " MAX(ThreeDartAvg) AS MaxThreeDartAvg," +
      " SUM(ThreeDartAvg) / " + legCountFromResult + " AS ThreeDartAvg," +
      " MIN(CheckoutAvg) AS MinCheckoutAvg," +
      " MAX(CheckoutAvg) AS MaxCheckoutAvg," +
      " SUM(CheckoutAvg) / " + legCountFromResult + " AS CheckoutAvg," +
      " SUM(DartsThrown) AS TotalDartsThrown," +
      " SUM(LegsPlayed) AS TotalLegsPlayed," +
      " SUM(LegsWon) AS TotalLegsWon," +
      " ROUND(" +
      " ((SUM(LegsWon) * 1.0" +
      " / SUM(LegsPlayed)) * 100) , 2" +
      " ) AS LegsWonPercent," +
      " SUM(SetsPlayed) AS TotalSetsPlayed," +
      " SUM(SetsWon) AS TotalSetsWon," +
      " ROUND(" +
      " ((SUM(SetsWon) * 1.0  / SUM(SetsPlayed))" +
      " * 100) , 2" +
      " ) AS SetsWonPercent," +
      " SUM([100sThrown]) AS TotalHundredsThrown," +
      " SUM([140sThrown]) AS TotalOneFortiesThrown," +
      " SUM([180sThrown]) AS TotalOneEightiesThrown," +
      " MAX(HighestScore) AS HighestScore," +
      " MAX(HighestOut) AS HighestOut," +
      " SUM(TotalPointsScored) AS TotalPointsScored," +
      " (SELECT IFNULL(MIN( MinDartLeg ),-1) FROM X01PerMatchPlayerStats WHERE (MinDartLeg <> 0 AND MinDartLeg IS NOT NULL) AND PlayerID = ?) " +
      " AS MinDartLeg" +
      " FROM X01PerMatchPlayerStats WHERE PlayerID = ?";

    // The first placeholder belongs to the MinDartLeg subquery and the second to the outer WHERE;
    // both take the player id.
    Cursor cursor = database.rawQuery(getAllX01, new String[]{String.valueOf(playerId), String.valueOf(playerId)});

    // An aggregate without GROUP BY always returns one row, so the loop runs exactly once even for
    // a player with no matches.
    cursor.moveToFirst();

    while (!cursor.isAfterLast()) {
      summary.setMinCheckoutAverage(cursor.getDouble(cursor.getColumnIndex("MinCheckoutAvg")));
      summary.setMaxCheckoutAverage(cursor.getDouble(cursor.getColumnIndex("MaxCheckoutAvg")));
      summary.setCheckoutAverage(cursor.getDouble(cursor.getColumnIndex("CheckoutAvg")));
      summary.setMinThreeDartAverage(cursor.getDouble(cursor.getColumnIndex("MinThreeDartAvg")));
      summary.setMaxThreeDartAverage(cursor.getDouble(cursor.getColumnIndex("MaxThreeDartAvg")));
      summary.setThreeDartAverage(cursor.getDouble(cursor.getColumnIndex("ThreeDartAvg")));
      summary.setHighestOut(cursor.getInt(cursor.getColumnIndex("HighestOut")));
      summary.setHighestScore(cursor.getInt(cursor.getColumnIndex("HighestScore")));
      summary.setLegsPlayed(cursor.getInt(cursor.getColumnIndex("TotalLegsPlayed")));
      summary.setLegsWon(cursor.getInt(cursor.getColumnIndex("TotalLegsWon")));
      summary.setMatchesPlayed(cursor.getInt(cursor.getColumnIndex("TotalMatchesPlayed")));
      summary.setOneEighties(cursor.getInt(cursor.getColumnIndex("TotalOneEightiesThrown")));
      summary.setOneForties(cursor.getInt(cursor.getColumnIndex("TotalOneFortiesThrown")));
      summary.setHundreds(cursor.getInt(cursor.getColumnIndex("TotalHundredsThrown")));
      summary.setPointsScored(cursor.getInt(cursor.getColumnIndex("TotalPointsScored")));
      summary.setDartsThrown(cursor.getInt(cursor.getColumnIndex("TotalDartsThrown")));
      summary.setSetsPlayed(cursor.getInt(cursor.getColumnIndex("TotalSetsPlayed")));
      summary.setSetsWon(cursor.getInt(cursor.getColumnIndex("TotalSetsWon")));
      summary.setSetsWonPercent(cursor.getDouble(cursor.getColumnIndex("SetsWonPercent")));
      summary.setLegsWonPercent(cursor.getDouble(cursor.getColumnIndex("LegsWonPercent")));
      // -1 here means no recorded leg had a nonzero dart count.
      summary.setMinDartLeg(cursor.getInt(cursor.getColumnIndex("MinDartLeg")));
      cursor.moveToNext();
    }

    cursor.close();

    return summary;
  }

  // Get a team's X01 stats summary
  public TeamX01Summary getTeamX01Summary(Team team) {
    database = dbHelper.getReadableDatabase();

    int teamId = team.getId();

    // Filled from a single aggregate row over the team's per-match X01 rows.
    TeamX01Summary summary = new TeamX01Summary(this);

    // The team's row count becomes the literal divisor; zero rows gives a NULL average, read as 0.
    String numberOfLegsQuery = "SELECT COUNT(*) FROM X01PerMatchTeamStats WHERE TeamID = " + teamId;
    int legCountFromResult = (int) (database.compileStatement(numberOfLegsQuery)).simpleQueryForLong();

    // Same aggregates as the player summary, over X01PerMatchTeamStats. Example: legs won 3 of 4
    // gives ROUND(0.75 * 100, 2) = 75.0, and a best leg of 0 is ignored by the MinDartLeg
    // subquery.
    String getAllX01 = "SELECT" +
      " COUNT(*) AS TotalMatchesPlayed," +
      " MIN(ThreeDartAvg) AS MinThreeDartAvg," +
      " MAX(ThreeDartAvg) AS MaxThreeDartAvg," +
      " SUM(ThreeDartAvg) / " + legCountFromResult + " AS ThreeDartAvg," +
      " MIN(CheckoutAvg) AS MinCheckoutAvg," +
      " MAX(CheckoutAvg) AS MaxCheckoutAvg," +
      " SUM(CheckoutAvg) / " + legCountFromResult + " AS CheckoutAvg," +
      " SUM(DartsThrown) AS TotalDartsThrown," +
      " SUM(LegsPlayed) AS TotalLegsPlayed," +
      " SUM(LegsWon) AS TotalLegsWon," +
      " ROUND(" +
      " ((SUM(LegsWon) * 1.0" +
      " / SUM(LegsPlayed)) * 100) , 2" +
      " ) AS LegsWonPercent," +
      " SUM(SetsPlayed) AS TotalSetsPlayed," +
      " SUM(SetsWon) AS TotalSetsWon," +
      " ROUND(" +
      " ((SUM(SetsWon) * 1.0  / SUM(SetsPlayed))" +
      " * 100) , 2" +
      " ) AS SetsWonPercent," +
      " SUM([100sThrown]) AS TotalHundredsThrown," +
      " SUM([140sThrown]) AS TotalOneFortiesThrown," +
      " SUM([180sThrown]) AS TotalOneEightiesThrown," +
      " MAX(HighestScore) AS HighestScore," +
      " MAX(HighestOut) AS HighestOut," +
      " SUM(TotalPointsScored) AS TotalPointsScored," +
      " (SELECT IFNULL(MIN( MinDartLeg ),-1) FROM X01PerMatchTeamStats WHERE (MinDartLeg <> 0 AND MinDartLeg IS NOT NULL) AND TeamID = ?) " +
      " AS MinDartLeg" +
      " FROM X01PerMatchTeamStats WHERE TeamID = ?";

    // Bound in text order: the subquery's TeamID, then the outer WHERE's TeamID.
    Cursor cursor = database.rawQuery(getAllX01, new String[]{String.valueOf(teamId), String.valueOf(teamId)});

    // One aggregate row comes back even for a team with no matches, so the loop runs once.
    cursor.moveToFirst();

    while (!cursor.isAfterLast()) {
      summary.setMinCheckoutAverage(cursor.getDouble(cursor.getColumnIndex("MinCheckoutAvg")));
      summary.setMaxCheckoutAverage(cursor.getDouble(cursor.getColumnIndex("MaxCheckoutAvg")));
      summary.setCheckoutAverage(cursor.getDouble(cursor.getColumnIndex("CheckoutAvg")));
      summary.setMinThreeDartAverage(cursor.getDouble(cursor.getColumnIndex("MinThreeDartAvg")));
      summary.setMaxThreeDartAverage(cursor.getDouble(cursor.getColumnIndex("MaxThreeDartAvg")));
      summary.setThreeDartAverage(cursor.getDouble(cursor.getColumnIndex("ThreeDartAvg")));
      summary.setHighestOut(cursor.getInt(cursor.getColumnIndex("HighestOut")));
      summary.setHighestScore(cursor.getInt(cursor.getColumnIndex("HighestScore")));
      summary.setLegsPlayed(cursor.getInt(cursor.getColumnIndex("TotalLegsPlayed")));
      summary.setLegsWon(cursor.getInt(cursor.getColumnIndex("TotalLegsWon")));
      summary.setMatchesPlayed(cursor.getInt(cursor.getColumnIndex("TotalMatchesPlayed")));
      summary.setOneEighties(cursor.getInt(cursor.getColumnIndex("TotalOneEightiesThrown")));
      summary.setOneForties(cursor.getInt(cursor.getColumnIndex("TotalOneFortiesThrown")));
      summary.setHundreds(cursor.getInt(cursor.getColumnIndex("TotalHundredsThrown")));
      summary.setPointsScored(cursor.getInt(cursor.getColumnIndex("TotalPointsScored")));
      summary.setDartsThrown(cursor.getInt(cursor.getColumnIndex("TotalDartsThrown")));
      summary.setSetsPlayed(cursor.getInt(cursor.getColumnIndex("TotalSetsPlayed")));
      summary.setSetsWon(cursor.getInt(cursor.getColumnIndex("TotalSetsWon")));
      summary.setSetsWonPercent(cursor.getDouble(cursor.getColumnIndex("SetsWonPercent")));
      summary.setLegsWonPercent(cursor.getDouble(cursor.getColumnIndex("LegsWonPercent")));
      summary.setMinDartLeg(cursor.getInt(cursor.getColumnIndex("MinDartLeg")));
      cursor.moveToNext();
    }

    cursor.close();

    return summary;
  }

  // Get everything that we need to show for single player stats
  public PlayerCricketSummary getPlayerCricketSummary(Player player) {
    database = dbHelper.getReadableDatabase();

    // Init summary that will be returned
    PlayerCricketSummary summary = new PlayerCricketSummary(this);

    // MprAverage is the mean of the stored per-match MPR values. Example: 2.5 and 3 give 5.5 / 2 =
    // 2.75. With no rows the division yields NULL, read as 0.
    String getAllCC = "SELECT" +
      " ( SUM( MPR ) / COUNT( * ) ) AS MprAverage," +
      " SUM( FiveMarks ) AS TotalFiveMarks," +
      " SUM( SixMarks ) AS TotalSixMarks," +
      " SUM( SevenMarks ) AS TotalSevenMarks," +
      " SUM( EightMarks ) AS TotalEightMarks," +
      " SUM( NineMarks ) AS TotalNineMarks" +
      " FROM CricketPerMatchPlayerStats" +
      " WHERE PlayerID = ?;";

    Cursor cursor = database.rawQuery(getAllCC, new String[]{String.valueOf(player.getId())});

    // The single aggregate row sets every field once; mark totals read NULL as 0 for a player with
    // no rows.
    cursor.moveToFirst();

    while (!cursor.isAfterLast()) {
      summary.setMprAverage(cursor.getDouble(cursor.getColumnIndex("MprAverage")));
      summary.setFiveMarks(cursor.getInt(cursor.getColumnIndex("TotalFiveMarks")));
      summary.setSixMarks(cursor.getInt(cursor.getColumnIndex("TotalSixMarks")));
      summary.setSevenMarks(cursor.getInt(cursor.getColumnIndex("TotalSevenMarks")));
      summary.setEightMarks(cursor.getInt(cursor.getColumnIndex("TotalEightMarks")));
      summary.setNineMarks(cursor.getInt(cursor.getColumnIndex("TotalNineMarks")));
      cursor.moveToNext();
    }

    cursor.close();

    return summary;
  }

  // Get everything that we need to show for cricket team stats
  public TeamCricketSummary getTeamCricketSummary(Team team) {
    database = dbHelper.getReadableDatabase();

    TeamCricketSummary summary = new TeamCricketSummary(this);

    // Get cricket
    String getAllCC = "SELECT" +
      " ( SUM( MPR ) / COUNT( * ) ) AS MprAverage," +
      " SUM( FiveMarks ) AS TotalFiveMarks," +
      " SUM( SixMarks ) AS TotalSixMarks," +
      " SUM( SevenMarks ) AS TotalSevenMarks," +
      " SUM( EightMarks ) AS TotalEightMarks," +
      " SUM( NineMarks ) AS TotalNineMarks" +
      " FROM CricketPerMatchTeamStats" +
      " WHERE TeamID = ?;";

    Cursor cursor = database.rawQuery(getAllCC, new String[]{String.valueOf(team.getId())});

    cursor.moveToFirst();

    while (!cursor.isAfterLast()) {
      summary.setMprAverage(cursor.getDouble(cursor.getColumnIndex("MprAverage")));
      summary.setFiveMarks(cursor.getInt(cursor.getColumnIndex("TotalFiveMarks")));
      summary.setSixMarks(cursor.getInt(cursor.getColumnIndex("TotalSixMarks")));
      summary.setSevenMarks(cursor.getInt(cursor.getColumnIndex("TotalSevenMarks")));
      summary.setEightMarks(cursor.getInt(cursor.getColumnIndex("TotalEightMarks")));
      summary.setNineMarks(cursor.getInt(cursor.getColumnIndex("TotalNineMarks")));
      cursor.moveToNext();
    }

    cursor.close();

    return summary;
  }

  // Player vs player win/loss summary for a game type
  public PlayerVersusSummary getPlayerVersusSummary(Player player, GameMode gameMode) {
    database = dbHelper.getReadableDatabase();

    int playerId = player.getId();

    // WinPercent is (100 / (wins + losses)) * wins, rounded to two places. Example: 3 wins and 1
    // loss give 100 / 4.0 = 25 * 3 = 75.0. With no matches the division by zero yields NULL, read
    // as 0.
    String getOneVersusOne =
      "SELECT SUM(CASE WHEN WinningPlayerID = ? THEN 1 ELSE 0 END) AS PlayerWins," +
        " SUM(CASE WHEN  WinningPlayerID <> ? THEN 1 ELSE 0 END) AS PlayerLosses," +
        " ROUND(" +
        " ( 100" +
        " /(" +
        " SUM(CASE WHEN WinningPlayerID = ? THEN 1 ELSE 0 END ) * 1.0" +
        " + SUM( CASE WHEN  WinningPlayerID <> ? THEN 1 ELSE 0 END ) * 1.0" +
        " )" +
        " )" +
        " * SUM( CASE  WHEN WinningPlayerID = ? THEN 1  ELSE 0 END )" +
        " , 2" +
        " ) AS WinPercent" +
        " FROM [1v1Stats]" +
        " WHERE gametypeid = ?" +
        " AND ( playerid = ?" +
        " OR OpponentPlayerID = ? )" +
        ";";

    // Eight placeholders in text order: five player ids in the SELECT, the game type id, then the
    // two ids in the WHERE.
    Cursor cursor = database.rawQuery(getOneVersusOne,
      new String[]{String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(getGameTypeId(gameMode)),
        String.valueOf(playerId),
        String.valueOf(playerId)});

    PlayerVersusSummary stats = new PlayerVersusSummary(this);

    // The mode is set even when the player has no matches, so the caller can tell which mode the
    // zeros belong to.
    stats.setGame(gameMode);

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      stats.setWins(cursor.getInt(cursor.getColumnIndex("PlayerWins")));
      stats.setLosses(cursor.getInt(cursor.getColumnIndex("PlayerLosses")));
      stats.setWinPercent(cursor.getDouble(cursor.getColumnIndex("WinPercent")));

      cursor.moveToNext();
    }

    cursor.close();

    return stats;
  }

  // Team vs team win/loss summary for a game type
  public TeamVersusSummary getTeamVersusSummary(Team teamId, GameMode gameMode) {
    // The parameter named teamId holds a Team; only its id is used.
    database = dbHelper.getReadableDatabase();

    int teamID = teamId.getId();

    // Same win-percentage formula as the player version. Example: 2 wins and 3 losses give 100 /
    // 5.0 * 2 = 40.0.
    String getOneVersusOne =
      "SELECT SUM(CASE WHEN WinningTeamID = ? THEN 1 ELSE 0 END) AS TeamWins," +
        " SUM(CASE WHEN  WinningTeamID <> ? THEN 1 ELSE 0 END) AS TeamLosses," +
        " ROUND(" +
        " ( 100" +
        " /(" +
        " SUM(CASE WHEN WinningTeamID = ? THEN 1 ELSE 0 END ) * 1.0" +
        " + SUM( CASE WHEN  WinningTeamID <> ? THEN 1 ELSE 0 END ) * 1.0" +
        " )" +
        " )" +
        " * SUM( CASE  WHEN WinningTeamID = ? THEN 1  ELSE 0 END )" +
        " , 2" +
        " ) AS WinPercent" +
        " FROM [TeamVTeamStats]" +
        " WHERE gametypeid = ?" +
        " AND ( TeamID = ?" +
        " OR OpponentTeamID = ? )" +
        ";";

    // Bound in text order: five team ids, the game type id, then two team ids.
    Cursor cursor = database.rawQuery(getOneVersusOne,
      new String[]{String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(getGameTypeId(gameMode)),
        String.valueOf(teamID),
        String.valueOf(teamID)});

    TeamVersusSummary stats = new TeamVersusSummary(this);

    stats.setGame(gameMode);

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      stats.setWins(cursor.getInt(cursor.getColumnIndex("TeamWins")));
      stats.setLosses(cursor.getInt(cursor.getColumnIndex("TeamLosses")));
      stats.setWinPercent(cursor.getDouble(cursor.getColumnIndex("WinPercent")));

      cursor.moveToNext();
    }

    cursor.close();

    return stats;
  }

  // Get 1v1 match ups per opponent
  public ArrayList getPlayerHeadToHead(Player player, GameMode gameMode) {
    database = dbHelper.getReadableDatabase();
    int playerId = player.getId();

    // The CASE picks whichever side is not this player as OpponentID, and the GROUP BY on that
    // CASE gives one row per opponent. Example for player 5: rows 5 v 7 won by 5, 7 v 5 won by 7
    // and 5 v 9 won by 9 give opponent 7 at 1-1 and 50.0, and opponent 9 at 0-1 and 0.0.
    String getLegDistroPerMatchUp =
      "SELECT   ? AS 'YourID'," +
        "\tCASE  WHEN PlayerID <> ? THEN PlayerID" +
        "\t\tWHEN OpponentPlayerID <> ? THEN OpponentPlayerID" +
        "\tEND  AS 'OpponentID'," +
        "SUM( CASE WHEN WinningPlayerID = ? THEN 1 ELSE 0 END ) AS 'TimesWon', " +
        "SUM( CASE WHEN WinningPlayerID <> ? THEN 1 ELSE 0 END ) AS 'TimesLost', " +
        "( SUM( CASE WHEN WinningPlayerID = ? THEN 1 ELSE 0 END ) ) + ( SUM( CASE WHEN WinningPlayerID <> ? THEN 1 ELSE 0 END ) ) AS MatchesPlayed, " +
        "ROUND( ( 100 /( ( SUM( CASE WHEN WinningPlayerID = ? THEN 1 ELSE 0 END ) * 1.0 ) +" +
        "( SUM( CASE WHEN WinningPlayerID <> ? THEN 1 ELSE 0 END ) * 1.0 ) ) ) *" +
        "( SUM( CASE WHEN WinningPlayerID = ? THEN 1 ELSE 0 END ) ) , 2 ) AS WinPercent " +
        "FROM [1v1stats]" +
        "WHERE ( PlayerID = ? OR OpponentPlayerID = ? ) AND GameTypeID = ? " +
        "GROUP BY " +
        "CASE WHEN PlayerID <> ? THEN PlayerID WHEN OpponentPlayerID <> ? THEN OpponentPlayerID END;";

    // Fifteen values in text order: twelve player ids, then the game type id, then two player ids
    // for the GROUP BY.
    Cursor cursor = database.rawQuery(getLegDistroPerMatchUp,
      new String[]{String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(playerId),
        String.valueOf(getGameTypeId(gameMode)),
        String.valueOf(playerId),
        String.valueOf(playerId)
      });

    ArrayList data = new ArrayList();

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      PlayerHeadToHead matchUp = new PlayerHeadToHead(this);

      matchUp.setGame(gameMode);
      matchUp.setTimesLost(cursor.getInt(cursor.getColumnIndex("TimesLost")));
      matchUp.setTimesWon(cursor.getInt(cursor.getColumnIndex("TimesWon")));
      matchUp.setOpponentId(cursor.getInt(cursor.getColumnIndex("OpponentID")));
      // YourID is the bound parameter echoed back, so it always equals the requested player's id.
      matchUp.setYourId(cursor.getInt(cursor.getColumnIndex("YourID")));
      matchUp.setWinPercent(cursor.getDouble(cursor.getColumnIndex("WinPercent")));
      matchUp.setMatchesPlayed(cursor.getInt(cursor.getColumnIndex("MatchesPlayed")));
      data.add(matchUp);
      cursor.moveToNext();
    }

    cursor.close();

    return data;
  }

  // Get team match ups per opponent team
  public ArrayList getTeamHeadToHead(Team team, GameMode gameMode) {
    database = dbHelper.getReadableDatabase();
    int teamID = team.getId();

    // Mirrors the player head-to-head: the CASE picks the other team, and the grouping yields one
    // row per opposing team with its wins, losses, total and percentage.
    String getLegDistroPerMatchUp =
      "SELECT   ? AS 'YourTeamID'," +
        "\tCASE  WHEN TeamID <> ? THEN TeamID" +
        "\t\tWHEN OpponentTeamID <> ? THEN OpponentTeamID" +
        "\tEND  AS 'OpponentTeamID'," +
        "SUM( CASE WHEN WinningTeamID = ? THEN 1 ELSE 0 END ) AS 'TimesWon', " +
        "SUM( CASE WHEN WinningTeamID <> ? THEN 1 ELSE 0 END ) AS 'TimesLost', " +
        "( SUM( CASE  WHEN WinningTeamID = ? THEN 1  ELSE 0 END ) ) +( SUM( CASE  WHEN WinningTeamID <> ? THEN 1  ELSE 0 END ) ) AS 'MatchesPlayed', " +
        "ROUND( ( 100 /( ( SUM( CASE WHEN WinningTeamID = ? THEN 1 ELSE 0  END ) * 1.0 )" +
        "+( SUM( CASE WHEN WinningTeamID <> ? THEN 1 ELSE 0 END ) * 1.0 ) ) ) *" +
        "( SUM( CASE  WHEN WinningTeamID = ? THEN 1  ELSE 0 END ) ) , 2 ) AS 'WinPercent' " +
        "FROM [TeamVTeamStats]" +
        "WHERE ( TeamID = ? OR OpponentTeamID = ? ) AND GameTypeID = ? " +
        "GROUP BY " +
        "CASE WHEN TeamID <> ? THEN TeamID WHEN OpponentTeamID <> ? THEN OpponentTeamID END;";

    // Twelve team ids, the game type id, then two team ids for the GROUP BY, in text order.
    Cursor cursor = database.rawQuery(getLegDistroPerMatchUp,
      new String[]{String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(teamID),
        String.valueOf(getGameTypeId(gameMode)),
        String.valueOf(teamID),
        String.valueOf(teamID)
      });

    ArrayList data = new ArrayList();

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      TeamHeadToHead matchUp = new TeamHeadToHead(this);

      matchUp.setGame(gameMode);
      matchUp.setTimesLost(cursor.getInt(cursor.getColumnIndex("TimesLost")));
      matchUp.setTimesWon(cursor.getInt(cursor.getColumnIndex("TimesWon")));
      matchUp.setOpponentId(cursor.getInt(cursor.getColumnIndex("OpponentTeamID")));
      matchUp.setYourId(cursor.getInt(cursor.getColumnIndex("YourTeamID")));
      matchUp.setWinPercent(cursor.getDouble(cursor.getColumnIndex("WinPercent")));
      matchUp.setMatchesPlayed(cursor.getInt(cursor.getColumnIndex("MatchesPlayed")));
      data.add(matchUp);
      Logger.log("In loop, opponent ID is: " + matchUp.getOpponentId());
      cursor.moveToNext();
    }

    cursor.close();

    return data;
  }

  // Check whether a league name is already used
  public boolean isLeagueNameTaken(String leagueName) {
    boolean leagueExists = false;
    database = dbHelper.getReadableDatabase();

    // Case-insensitive like the player and team name checks, on Leagues.LeagueName.
    SQLiteStatement sql = database.compileStatement("SELECT COUNT(*) AS leagueExists FROM Leagues WHERE LOWER([LeagueName]) = ?");
    sql.bindString(1, leagueName.toLowerCase());
    long count = sql.simpleQueryForLong();
    leagueExists = count > 0;

    return leagueExists;
  }

  // Check whether a knockout tournament name is already used
  public boolean isKnockoutNameTaken(String knockoutName) {
    boolean knockoutExists = false;
    database = dbHelper.getReadableDatabase();

    // Case-insensitive match on KnockoutTable.Name.
    SQLiteStatement sql = database.compileStatement("SELECT COUNT(*) AS knockoutExists FROM KnockoutTable WHERE LOWER([Name]) = ?");
    sql.bindString(1, knockoutName.toLowerCase());
    long count = sql.simpleQueryForLong();
    knockoutExists = count > 0;

    return knockoutExists;
  }

  // This inserts the league in the League table, and creates the round robin list in the League_Schedule_Teams table
  public int createTeamLeague(String tableName, ArrayList<? extends TeamOrPlayerBase> players, GameOptionsClassic leagueOptions) {
    // The scheduler builds the round robin pairings from the given participants.
    RoundRobinScheduler rr = new RoundRobinScheduler(context);

    database = dbHelper.getWritableDatabase();
    ContentValues leagueValues = new ContentValues();

    leagueValues.put("LeagueName", tableName);
    // Leagues are always recorded under the CLASSIC game type, which getLeaguesByGameType filters
    // on.
    leagueValues.put("GameTypeID", getGameTypeId(GameMode.CLASSIC));
    leagueValues.put("GameVersusMode", MatchFormat.TEAMGAME.name());
    // Options are stored as JSON; getLeague hands the raw string back through the match entry's
    // label.
    leagueValues.put("LeagueOptionsJSON", GameOptionsClassic.toJson(leagueOptions));

    // can throw exception
    long id = database.insertOrThrow("Leagues", null, leagueValues);

    // The schedule is built after the league row so every fixture can carry the new league id.
    ArrayList<TeamMatch> schedule = rr.buildTeamSchedule(players);
    ContentValues matchValues = new ContentValues();
    // The shared ContentValues is safe to reuse because each pass overwrites the same three keys.
    // Fixtures are inserted in scheduler order; getNextTeamLeagueMatch later picks the lowest
    // ScheduleMatchID with no winner.
    for (TeamMatch match : schedule) {
      matchValues.put("LeagueID", id);
      matchValues.put("TeamID", match.getTeamOne().getId());
      matchValues.put("OpponentTeamID", match.getTeamTwo().getId());
      database.insertOrThrow("League_Schedule_Teams", null, matchValues);
    }

    return (int) id;
  }

  // This inserts the league in the League table, and creates the round robin list in the League_Schedule_Players table
  public int createPlayerLeague(String tableName, ArrayList<TeamOrPlayerBase> players, GameOptionsClassic leagueOptions) {
    RoundRobinScheduler rr = new RoundRobinScheduler(context);

    database = dbHelper.getWritableDatabase();
    ContentValues leagueValues = new ContentValues();

    leagueValues.put("LeagueName", tableName);
    leagueValues.put("GameTypeID", getGameTypeId(GameMode.CLASSIC));
    // ONEVSONE marks the league as player-based; getLeague uses it to choose which schedule table
    // to check.
    leagueValues.put("GameVersusMode", MatchFormat.ONEVSONE.name());
    leagueValues.put("LeagueOptionsJSON", GameOptionsClassic.toJson(leagueOptions));

    // can throw exception
    long id = database.insertOrThrow("Leagues", null, leagueValues);

    ArrayList<PlayerMatch> schedule = rr.buildPlayerSchedule(players);

    ContentValues matchValues = new ContentValues();
    // Each pairing becomes one unplayed fixture row with no winner set.
    for (PlayerMatch match : schedule) {
      matchValues.put("LeagueID", id);
      matchValues.put("PlayerID", match.getPlayerOne().getId());
      matchValues.put("OpponentPlayerID", match.getPlayerTwo().getId());

      database.insertOrThrow("League_Schedule_Players", null, matchValues);
    }

    return (int) id;
  }

  // Get the next upcoming game in a round robin league
  public PlayerMatch getNextPlayerLeagueMatch(int id) {
    database = dbHelper.getReadableDatabase();
    // A NULL WinningPlayerID marks an unplayed fixture; ordering by ScheduleMatchID with LIMIT 1
    // picks the earliest one.
    Cursor cursor = database.rawQuery("SELECT ScheduleMatchID AS '_id', PlayerID, OpponentPlayerID FROM League_Schedule_Players WHERE LeagueID = ? AND WinningPlayerID IS NULL ORDER BY ScheduleMatchID LIMIT 1;", new String[]{String.valueOf(id)});
    cursor.moveToFirst();
    PlayerMatch match = new PlayerMatch();
    // Returns null once every fixture has a winner; getLeague treats that as a finished league.
    if (cursor.getCount() != 0) {
      while (!cursor.isAfterLast()) {
        match.setPlayerOne(getPlayerById(cursor.getInt(cursor.getColumnIndex("PlayerID"))));
        match.setPlayerTwo(getPlayerById(cursor.getInt(cursor.getColumnIndex("OpponentPlayerID"))));
        match.setSequence(cursor.getInt(cursor.getColumnIndex("_id")));
        cursor.moveToNext();
      }
      cursor.close();
    } else {
      match = null;
      cursor.close();
    }
    return match;
  }

  // Get the next upcoming game in a team round robin league
  public TeamMatch getNextTeamLeagueMatch(int id) {
    database = dbHelper.getReadableDatabase();
    // Same rule for teams: the earliest fixture whose WinningTeamID is NULL, or null when none
    // remain.
    Cursor cursor = database.rawQuery("SELECT ScheduleMatchID AS '_id', TeamID, OpponentTeamID FROM League_Schedule_Teams WHERE LeagueID = ? AND WinningTeamID IS NULL ORDER BY ScheduleMatchID LIMIT 1;", new String[]{String.valueOf(id)});
    cursor.moveToFirst();
    TeamMatch match = new TeamMatch();

    if (cursor.getCount() != 0) {
      while (!cursor.isAfterLast()) {
        match.setTeamOne(getTeamById(cursor.getInt(cursor.getColumnIndex("TeamID"))));
        match.setTeamTwo(getTeamById(cursor.getInt(cursor.getColumnIndex("OpponentTeamID"))));
        match.setSequence(cursor.getInt(cursor.getColumnIndex("_id")));
        cursor.moveToNext();
      }
      cursor.close();
    } else {
      match = null;
      cursor.close();
    }

    return match;
  }

  // Get all the scheduled games for a league
  public ArrayList getPlayerLeagueMatches(int id) {
    database = dbHelper.getReadableDatabase();
    // Each subquery fetches one side's legs-for from the league data rows for that fixture; a side
    // without a data row reads NULL, which becomes 0.
    Cursor cursor = database.rawQuery("SELECT PlayerID, OpponentPlayerID, WinningPlayerID," +
      " (SELECT LF FROM League_X01_Players_Data pd WHERE pd.PlayerID = s.PlayerID AND pd.ScheduleMatchID = s.ScheduleMatchID) AS 'PlayerLegsFor'," +
      " (SELECT LF FROM League_X01_Players_Data pd WHERE pd.PlayerID =\t s.OpponentPlayerID AND pd.ScheduleMatchID = s.ScheduleMatchID) AS  'OpponentPlayerLegsFor'" +
      " FROM League_Schedule_Players s WHERE LeagueID = ? ORDER BY ScheduleMatchID;", new String[]{String.valueOf(id)});

    cursor.moveToFirst();

    ArrayList chart = new ArrayList();

    while (!cursor.isAfterLast()) {
      PlayerTrio item = new PlayerTrio(this);

      item.setFirst(getPlayerById(cursor.getInt(cursor.getColumnIndex("PlayerID"))));
      item.setSecond(getPlayerById(cursor.getInt(cursor.getColumnIndex("OpponentPlayerID"))));
      // An unplayed fixture has a NULL winner, which reads as 0 and is passed to getPlayerById.
      item.setThird(getPlayerById(cursor.getInt(cursor.getColumnIndex("WinningPlayerID"))));
      // Points holds the first player's legs-for and legs holds the opponent's legs-for.
      item.setPoints(cursor.getInt(cursor.getColumnIndex("PlayerLegsFor")));
      item.setLegs(cursor.getInt(cursor.getColumnIndex("OpponentPlayerLegsFor")));

      chart.add(item);
      cursor.moveToNext();
    }

    cursor.close();

    return chart;
  }

  // Get all the scheduled games for a league
  public ArrayList getTeamLeagueMatches(int id) {
    database = dbHelper.getReadableDatabase();
    // Same layout for team leagues, reading legs-for from the team data rows.
    Cursor cursor = database.rawQuery("SELECT TeamID, OpponentTeamID, WinningTeamID," +
      " (SELECT LF FROM League_X01_Teams_Data pd WHERE pd.TeamID = s.TeamID AND pd.ScheduleMatchID = s.ScheduleMatchID) AS 'TeamLegsFor'," +
      " (SELECT LF FROM League_X01_Teams_Data pd WHERE pd.TeamID =\t s.OpponentTeamID AND pd.ScheduleMatchID = s.ScheduleMatchID) AS  'OpponentTeamLegsFor'" +
      " FROM League_Schedule_Teams s WHERE LeagueID = ? ORDER BY ScheduleMatchID;", new String[]{String.valueOf(id)});

    cursor.moveToFirst();

    ArrayList chart = new ArrayList();

    while (!cursor.isAfterLast()) {
      TeamTrio item = new TeamTrio(this);

      // Three getTeamById calls per fixture, each of which loads that team's players as well.
      item.setFirst(getTeamById(cursor.getInt(cursor.getColumnIndex("TeamID"))));
      item.setSecond(getTeamById(cursor.getInt(cursor.getColumnIndex("OpponentTeamID"))));
      item.setThird(getTeamById(cursor.getInt(cursor.getColumnIndex("WinningTeamID"))));
      item.setPoints(cursor.getInt(cursor.getColumnIndex("TeamLegsFor")));
      item.setLegs(cursor.getInt(cursor.getColumnIndex("OpponentTeamLegsFor")));

      chart.add(item);
      cursor.moveToNext();
    }

    cursor.close();

    return chart;
  }

  // Update player matchup to include who won
  public void setLeaguePlayerWinner(int leagueID, int scheduleMatchID, Player winner) {
    database = dbHelper.getWritableDatabase();
    ContentValues matchData = new ContentValues();
    // The key columns are rewritten with the same values they are matched on, so only the winner
    // really changes.
    matchData.put("[ScheduleMatchID]", scheduleMatchID);
    matchData.put("[LeagueID]", leagueID);
    int winningPlayerID;
    // A null winner stores -1, which is not NULL, so the fixture then counts as played for
    // getNextPlayerLeagueMatch.
    if (winner == null) {
      winningPlayerID = -1;
    } else {
      winningPlayerID = winner.getId();
    }

    matchData.put("[WinningPlayerID]", winningPlayerID);

    database.update("[League_Schedule_Players]", matchData, "LeagueID = ? AND ScheduleMatchID = ?",
      new String[]{String.valueOf(leagueID), String.valueOf(scheduleMatchID)});
  }

  // Update team matchup to include who won
  public void setLeagueTeamWinner(int leagueID, int scheduleMatchID, Team winner) {
    database = dbHelper.getWritableDatabase();
    ContentValues matchData = new ContentValues();
    matchData.put("[ScheduleMatchID]", scheduleMatchID);
    matchData.put("[LeagueID]", leagueID);
    int winningTeamID;

    // A null winning team stores -1, which likewise stops the fixture from counting as unplayed.
    if (winner == null) {
      winningTeamID = -1;
    } else {
      winningTeamID = winner.getId();
    }

    matchData.put("[WinningTeamID]", winningTeamID);

    database.update("[League_Schedule_Teams]", matchData, "LeagueID = ? AND ScheduleMatchID = ?",
      new String[]{String.valueOf(leagueID), String.valueOf(scheduleMatchID)});
  }

  // Insert player's data for that match into League_X01_Players_Data
  public void insertLeaguePlayerData(int leagueID, int scheduleMatchID, Player player, int legsFor, int legsAgainst, int legsWonAgainstThrow, int oneHundreds, int oneForties, int oneEighties, double throwAverage, int highestCheckout, double checkoutPercent) {
    database = dbHelper.getWritableDatabase();
    ContentValues leagueDataValues = new ContentValues();

    // One row per participant per fixture; getPlayerLeagueMatches reads LF back for each side, and
    // the standings asset queries read these rows.
    leagueDataValues.put("LeagueID", leagueID);
    leagueDataValues.put("ScheduleMatchID", scheduleMatchID);
    leagueDataValues.put("PlayerID", player.getId());
    leagueDataValues.put("LF", legsFor);
    leagueDataValues.put("LA", legsAgainst);
    leagueDataValues.put("LWAT", legsWonAgainstThrow);
    leagueDataValues.put("[100s]", oneHundreds);
    leagueDataValues.put("[140s]", oneForties);
    leagueDataValues.put("[180s]", oneEighties);
    leagueDataValues.put("[A]", throwAverage);
    leagueDataValues.put("[HC]", highestCheckout);
    leagueDataValues.put("[CP]", checkoutPercent);

    database.insertOrThrow("League_X01_Players_Data", null, leagueDataValues);
  }

  // Insert teams's data for that match into League_X01_Teams_Data
  public void insertLeagueTeamData(int leagueID, int scheduleMatchID, Team team, int legsFor, int legsAgainst, int legsWonAgainstThrow, int oneHundreds, int oneForties, int oneEighties, double throwAverage, int highestCheckout, double checkoutPercent) {
    database = dbHelper.getWritableDatabase();

    ContentValues teamsDataVals = new ContentValues();

    // The team counterpart of insertLeaguePlayerData, keyed by TeamID.
    teamsDataVals.put("LeagueID", leagueID);
    teamsDataVals.put("ScheduleMatchID", scheduleMatchID);
    teamsDataVals.put("TeamID", team.getId());
    teamsDataVals.put("LF", legsFor);
    teamsDataVals.put("LA", legsAgainst);
    teamsDataVals.put("LWAT", legsWonAgainstThrow);
    teamsDataVals.put("[100s]", oneHundreds);
    teamsDataVals.put("[140s]", oneForties);
    teamsDataVals.put("[180s]", oneEighties);
    teamsDataVals.put("[A]", throwAverage);
    teamsDataVals.put("[HC]", highestCheckout);
    teamsDataVals.put("[CP]", checkoutPercent);

    database.insertOrThrow("League_X01_Teams_Data", null, teamsDataVals);
  }

  // Get a MatchEntry Object filled with required league data
  public MatchEntry getLeague(int leagueId) {
    database = dbHelper.getReadableDatabase();
    // If no league has this id the loop is skipped and an empty MatchEntry is returned.
    Cursor cursor = database.rawQuery("SELECT _id, GameTypeID, GameVersusMode, LeagueName, LeagueOptionsJSON FROM Leagues WHERE _id = ?", new String[]{String.valueOf(leagueId)});
    cursor.moveToFirst();

    MatchEntry match = new MatchEntry(this);

    while (!cursor.isAfterLast()) {
      match.setNumber(cursor.getInt(cursor.getColumnIndex("_id")));
      // The GameTypeID goes into the sequence field and the options JSON into the label.
      match.setSequence(cursor.getInt(cursor.getColumnIndex("GameTypeID")));
      match.setName(cursor.getString(cursor.getColumnIndex("LeagueName")));
      match.setLabel(cursor.getString(cursor.getColumnIndex("LeagueOptionsJSON")));
      match.setGameType(MatchFormat.valueOf(cursor.getString(cursor.getColumnIndex("GameVersusMode"))));
      // A league counts as finished when no fixture is left without a winner; this runs one extra
      // query per league loaded.
      if (match.getGameType() == MatchFormat.ONEVSONE) {
        if (getNextPlayerLeagueMatch(match.getNumber()) == null) {
          match.setFinished(true);
        } else {
          match.setFinished(false);
        }
      } else {
        if (getNextTeamLeagueMatch(match.getNumber()) == null) {
          match.setFinished(true);
        } else {
          match.setFinished(false);
        }
      }
      cursor.moveToNext();
    }

    cursor.close();

    return match;
  }

  // Get the first ranked TeamOrPlayerBase in a league
  public TeamOrPlayerBase getLeagueLeader(int leagueId, ParticipantKind v) {
    // Takes the first row of the standings; the ranking order comes from the asset SQL. An empty
    // standings list throws IndexOutOfBoundsException.
    return ((GameStats) getLeagueStandings(leagueId, v).get(0)).getParticipant();
  }

  // Get a list of leagues by their game type
  public ArrayList getLeaguesByGameType(GameMode gameType, boolean sort) {

    ArrayList matches = new ArrayList();

    database = dbHelper.getReadableDatabase();
    // Only leagues with at least one player schedule row appear, grouped to one row each, newest
    // first.
    Cursor cursor = database.rawQuery("SELECT l._id FROM League_Schedule_Players lp " +
      "INNER JOIN leagues l ON l._id = lp.LeagueID " +
      "WHERE l.GameTypeID = ? " +
      "GROUP BY LeagueID " +
      "ORDER BY l._id DESC;", new String[]{String.valueOf(getGameTypeId(gameType))});

    cursor.moveToFirst();

    while (!cursor.isAfterLast()) {
      matches.add(getLeague(cursor.getInt(cursor.getColumnIndex("_id"))));
      cursor.moveToNext();
    }

    cursor.close();

    // Team leagues are appended after all player leagues, newest first among themselves.
    cursor = database.rawQuery("SELECT l._id FROM League_Schedule_Teams lp " +
      "INNER JOIN leagues l ON l._id = lp.LeagueID " +
      "WHERE l.GameTypeID = ? " +
      "GROUP BY LeagueID " +
      "ORDER BY l._id DESC;", new String[]{String.valueOf(getGameTypeId(gameType))});

    cursor.moveToFirst();

    while (!cursor.isAfterLast()) {
      matches.add(getLeague(cursor.getInt(cursor.getColumnIndex("_id"))));
      cursor.moveToNext();
    }

    cursor.close();

    // When requested, FlagComparator reorders the combined list; otherwise player leagues precede
    // team leagues.
    if (sort) {
      Collections.sort(matches, new FlagComparator(this));
    }

    return matches;
  }

  // Get scores of the league so that the League table can be built and displayed
  public ArrayList getLeagueStandings(int leagueId, ParticipantKind v) {
    // Stays null if the asset cannot be read, so callers get null rather than an empty list in
    // that case.
    ArrayList<GameStats> results = null;

    String sql = "";
    try {
      if (v == ParticipantKind.PLAYER) {
        // The standings SQL lives in an app asset, one file per participant kind, and takes the
        // league id as its only parameter.
        sql = AssetReader.readAsset(context, "big_queries/getLeaguePlayerTable.txt");
      } else {
        sql = AssetReader.readAsset(context, "big_queries/getLeagueTeamTable.txt");
      }

      if (sql != null) {
        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(leagueId)});
        cursor.moveToFirst();
        results = new ArrayList<>();
        while (!cursor.isAfterLast()) {
          // Each row is one participant's standing; its object is loaded from the PlayerID or
          // TeamID column, depending on the kind.
          GameStats stats = new GameStats(this);

          stats.setLeagueId(leagueId);
          if (v == ParticipantKind.PLAYER) {
            stats.setParticipant(getPlayerById(cursor.getInt(cursor.getColumnIndex("PlayerID"))));
          } else {
            stats.setParticipant(getTeamById(cursor.getInt(cursor.getColumnIndex("TeamID"))));
          }

          stats.setPoints(cursor.getInt(cursor.getColumnIndex("Pts")));
          stats.setPlayed(cursor.getInt(cursor.getColumnIndex("Pld")));
          stats.setGamesWon(cursor.getInt(cursor.getColumnIndex("GamesWon")));
          stats.setGamesLost(cursor.getInt(cursor.getColumnIndex("GamesLost")));
          stats.setGamesDrawn(cursor.getInt(cursor.getColumnIndex("GamesDrawn")));
          stats.setLegsFor(cursor.getInt(cursor.getColumnIndex("LegsFor")));
          stats.setLegsAgainst(cursor.getInt(cursor.getColumnIndex("LegsAgainst")));
          stats.setLegDifference(cursor.getInt(cursor.getColumnIndex("LegDifference")));
          stats.setLegsWonAgainstThrow(cursor.getInt(cursor.getColumnIndex("LegsWonAgainstThrow")));
          stats.setOneHundreds(cursor.getInt(cursor.getColumnIndex("OneHundredsThrown")));
          stats.setOneForties(cursor.getInt(cursor.getColumnIndex("OneFortiesThrown")));
          stats.setOneEighties(cursor.getInt(cursor.getColumnIndex("OneEightiesThrown")));
          stats.setAverage(cursor.getDouble(cursor.getColumnIndex("ThreeDartAvg")));
          stats.setPercentage(cursor.getDouble(cursor.getColumnIndex("CheckoutAvg")));
          stats.setHighestCheckout(cursor.getInt(cursor.getColumnIndex("HighestCheckout")));
          results.add(stats);
          cursor.moveToNext();
        }
        cursor.close();
      }
    } catch (IOException ioex) {

    }

    return results;
  }

  // Get stats to display in BullyBully table
  public BullyBullyStats getBullyBullyStats(int playerId) {
    database = dbHelper.getReadableDatabase();
    // At most one row per player is expected, since saveBullyBullyStats updates an existing row
    // instead of inserting a second.
    Cursor cursor = database.rawQuery("SELECT _id, PlayerID, TotalDartsThrown, TotalOuterBulls, TotalBulls, TotalPoints, MaxPoints, Wager," +
      " LeastPoints, OuterbullMultiplier, BullMultiplier FROM BullyBully WHERE PlayerID = ?", new String[]{String.valueOf(playerId)});

    // Returns null when the player has no Bully Bully row yet.
    if (cursor.getCount() != 0) {
      cursor.moveToFirst();

      BullyBullyStats stats = new BullyBullyStats(this);

      while (!cursor.isAfterLast()) {
        stats.setPlayerId(playerId);
        stats.setOuterbullMultiplier(cursor.getInt(cursor.getColumnIndex("OuterbullMultiplier")));
        stats.setBullMultiplier(cursor.getInt(cursor.getColumnIndex("BullMultiplier")));
        stats.setLeastPoints(cursor.getInt(cursor.getColumnIndex("LeastPoints")));
        stats.setMaxPoints(cursor.getInt(cursor.getColumnIndex("MaxPoints")));
        stats.setTotalBulls(cursor.getInt(cursor.getColumnIndex("TotalBulls")));
        stats.setTotalDartsThrown(cursor.getInt(cursor.getColumnIndex("TotalDartsThrown")));
        stats.setTotalOuterBulls(cursor.getInt(cursor.getColumnIndex("TotalOuterBulls")));
        stats.setTotalPoints(cursor.getInt(cursor.getColumnIndex("TotalPoints")));
        stats.setWager(cursor.getInt(cursor.getColumnIndex("Wager")));
        cursor.moveToNext();
      }
      cursor.close();

      return stats;
    } else {

      cursor.close();

      return null;
    }
  }

  // Save Bully stats
  public void saveBullyBullyStats(BullyBullyStats playerIdStatsItem) {
    database = dbHelper.getWritableDatabase();
    ContentValues stats = new ContentValues();
    stats.put("PlayerID", playerIdStatsItem.getPlayerId());
    stats.put("OuterbullMultiplier", playerIdStatsItem.getOuterbullMultiplier());
    stats.put("BullMultiplier", playerIdStatsItem.getBullMultiplier());
    stats.put("TotalBulls", playerIdStatsItem.getTotalBulls());
    stats.put("TotalOuterBulls", playerIdStatsItem.getTotalOuterBulls());
    stats.put("TotalDartsThrown", playerIdStatsItem.getTotalDartsThrown());
    stats.put("TotalPoints", playerIdStatsItem.getTotalPoints());
    stats.put("LeastPoints", playerIdStatsItem.getLeastPoints());
    stats.put("MaxPoints", playerIdStatsItem.getMaxPoints());
    stats.put("Wager", playerIdStatsItem.getWager());

    // Upsert keyed on the player id: an existing row is updated, otherwise a new one is inserted.
    SQLiteStatement sql = database.compileStatement("SELECT COUNT(*) FROM BullyBully WHERE PlayerID = ?;");
    sql.bindLong(1, playerIdStatsItem.getPlayerId());
    long count = sql.simpleQueryForLong();
    boolean result = count > 0;

    if (result) {
      database.update("BullyBully", stats, "PlayerID = ?", new String[]{String.valueOf(playerIdStatsItem.getPlayerId())});
    } else {
      database.insertOrThrow("BullyBully", null, stats);
    }
  }

  // Save a result for practice mode
  public void insertPracticeModeResult(int playerID, ArrayList scores, int dartsThrown, double checkoutPercent) {
    database = dbHelper.getWritableDatabase();

    ContentValues practiceModeValues = new ContentValues();

    practiceModeValues.put("PlayerID", playerID);
    // The list's toString is flattened to comma-separated text, for example [60, 100] to "60,100",
    // which getPracticeModeResults splits back.
    practiceModeValues.put("Scores", scores.toString().replace("[", "").replace("]", "").replace(", ", ","));
    practiceModeValues.put("DartsThrown", dartsThrown);
    practiceModeValues.put("CheckoutPercent", checkoutPercent);

    // The table name starts with a digit, so it is bracket-quoted. DateRecorded is not written
    // here.
    database.insertOrThrow("[170PracticeMode]", null, practiceModeValues);
  }

  // Get the player's 170 practice mode results
  public ArrayList getPracticeModeResults(int playerID) {
    database = dbHelper.getReadableDatabase();
    // Results are ordered by best checkout percentage first.
    Cursor cursor = database.rawQuery("SELECT _id, PlayerID, Scores, DartsThrown, CheckoutPercent, DateRecorded FROM [170PracticeMode] WHERE PlayerID = ? ORDER BY CheckoutPercent DESC", new String[]{String.valueOf(playerID)});
    Logger.log("Querying, player ID: " + playerID);
    ArrayList results;
    if (cursor.getCount() != 0) {
      cursor.moveToFirst();

      results = new ArrayList();

      while (!cursor.isAfterLast()) {
        GameSessionSummary result = new GameSessionSummary(this);

        result.setDartsThrown(cursor.getInt(cursor.getColumnIndex("DartsThrown")));
        result.setSessionId(cursor.getInt(cursor.getColumnIndex("_id")));
        result.setCheckoutPercent(cursor.getDouble(cursor.getColumnIndex("CheckoutPercent")));
        result.setPlayerId(cursor.getInt(cursor.getColumnIndex("PlayerID")));
        ArrayList scores = new ArrayList();
        String tableScores = cursor.getString(cursor.getColumnIndex("Scores"));
        // NULL scores give an empty list; otherwise each comma-separated value is parsed as an
        // Integer.
        if (tableScores != null) {
          String[] scoreArray = tableScores.split(",");
          for (String scoreChar : scoreArray) {
            scores.add(Integer.valueOf(scoreChar));
          }
        }
        result.setScores(scores);

        // The stored text is parsed in the device's default time zone; a ParseException is logged
        // and the result is still added, without a date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        try {
          cal.setTime(sdf.parse(cursor.getString(cursor.getColumnIndex("DateRecorded"))));
          result.setDate(cal);
        } catch (ParseException ex) {
          Logger.log("Error parsing date.");
        }

        results.add(result);
        cursor.moveToNext();
      }
      cursor.close();
    } else {
      cursor.close();

      results = new ArrayList();
    }

    return results;
  }

  // Record double trouble throws
  public void recordDoubleTroubleThrow(TeamOrPlayerBase value, Segment number, int dartsThrown, boolean didHit) {
    database = dbHelper.getWritableDatabase();
    // Any value that is not a Team is treated as a player.
    String tableName = value instanceof Team ? "DoubleTroubleTeams" : "DoubleTroublePlayers";
    String oIdValue = value instanceof Team ? "TeamID" : "PlayerID";
    boolean doesExist = false;
    // Checks for an existing row for this owner and segment to decide between update and insert.
    SQLiteStatement sql = database.compileStatement("SELECT COUNT(*) FROM " + tableName + " WHERE NumberSegment = ? AND " + oIdValue + " = ?");
    sql.bindLong(1, number.getNumber());
    sql.bindLong(2, value.getId());

    long count = sql.simpleQueryForLong();
    doesExist = count > 0;

    Logger.log("Did record exist: " + doesExist);

    if (doesExist) {
      CheckoutStats stats = getDoubleTroubleSegment(value, number);
      ContentValues updateComponents = new ContentValues();
      // Attempts grow by the darts thrown; a hit adds exactly one success. Example: 10 attempts
      // and 4 hits, then 3 darts with a hit, give 13 and 5.
      stats.setAttempts(stats.getAttempts() + dartsThrown);
      if (didHit) {
        stats.setSuccesses(stats.getSuccesses() + 1);
        updateComponents.put("Hits", stats.getSuccesses());
      }
      updateComponents.put("Attempts", stats.getAttempts());
      // The high and low hit averages are only updated once successes reach the screen's required
      // hit count; below that, only hits and attempts change.
      if (stats.getSuccesses() >= Screen_PracticeMode_DoubleTrouble.requiredHits) {
        if (stats.getPercentage() > stats.getHighestHitAverage()) {
          updateComponents.put("HighestHitAvg", stats.getPercentage());
        }
        // A stored lowest average of 0.00 counts as unset, so the first qualifying percentage
        // always fills it.
        if ((stats.getLowestHitAverage() == 0.00) || (stats.getPercentage() < stats.getLowestHitAverage())) {
          updateComponents.put("LowestHitAvg", stats.getPercentage());
        }
      }
      database.update(tableName, updateComponents, oIdValue + " = ? AND NumberSegment = ?", new String[]{String.valueOf(value.getId()), String.valueOf(number.getNumber())});


    } else {
      // A first record starts Hits at 1 or 0 and Attempts at the darts thrown; the averages stay
      // unset.
      ContentValues insertComponents = new ContentValues();
      insertComponents.put(oIdValue, value.getId());
      insertComponents.put("Hits", didHit ? 1 : 0);
      insertComponents.put("Attempts", dartsThrown);
      insertComponents.put("NumberSegment", number.getNumber());
      Logger.log("Record didn't exist, so we're adding it, darts thrown: " + dartsThrown);
      database.insertOrThrow(tableName, null, insertComponents);
    }
  }

  // Get the values stored for double trouble practice mode
  public ArrayList getDoubleTroubleSegments(TeamOrPlayerBase value) {
    database = dbHelper.getReadableDatabase();

    String tableName = value instanceof Team ? "DoubleTroubleTeams" : "DoubleTroublePlayers";
    String oIdValue = value instanceof Team ? "TeamID" : "PlayerID";

    // Ordered by hit rate ascending, weakest segment first. The casts force real division; a row
    // with zero attempts divides by zero to NULL, which SQLite sorts before every number.
    String query = "SELECT NumberSegment, Attempts, Hits, LowestHitAvg, HighestHitAvg FROM " + tableName + " WHERE " + oIdValue + " = " +
      value.getId() + " ORDER BY ( CAST(Hits AS FLOAT) / CAST(Attempts AS FLOAT) ) * 100 ASC;";
    Cursor cursor = database.rawQuery(query, null);

    ArrayList results;
    // Returns an empty list, not null, when the owner has no rows.
    if (cursor.getCount() != 0) {
      cursor.moveToFirst();

      results = new ArrayList();

      while (!cursor.isAfterLast()) {
        CheckoutStats result = new CheckoutStats(this);
        result.setLastDart(Segment.fromNumber(cursor.getInt(cursor.getColumnIndex("NumberSegment"))));
        result.setSuccesses(cursor.getInt(cursor.getColumnIndex("Hits")));
        result.setAttempts(cursor.getInt(cursor.getColumnIndex("Attempts")));
        result.setLowestHitAverage(cursor.getDouble(cursor.getColumnIndex("LowestHitAvg")));
        result.setHighestHitAverage(cursor.getDouble(cursor.getColumnIndex("HighestHitAvg")));
        results.add(result);
        cursor.moveToNext();
      }
      cursor.close();
    } else {
      cursor.close();

      results = new ArrayList();
    }

    return results;
  }

  // Delete double trouble stats and rows when a user clicks reset on the player or team page
  public void deleteDoubleTroubleStats(TeamOrPlayerBase value) {
    database = dbHelper.getWritableDatabase();

    String tableName = value instanceof Team ? "DoubleTroubleTeams" : "DoubleTroublePlayers";
    String oIdValue = value instanceof Team ? "TeamID" : "PlayerID";

    // Removes every segment row for this owner in the table matching its type.
    database.delete(tableName, oIdValue + " = ?", new String[]{String.valueOf(value.getId())});
  }

  // Delete point frenzy scores
  public void deletePointFrenzyScores(TeamOrPlayerBase value) {
    database = dbHelper.getWritableDatabase();

    // Picks the team or player score table by runtime type, matching how insertPointFrenzyScore
    // fills the player table.
    String tableName = value instanceof Team ? "PointFrenzyScoresTeams" : "PointFrenzyScoresPlayers";
    String oIdValue = value instanceof Team ? "TeamID" : "PlayerID";

    database.delete(tableName, oIdValue + " = ?", new String[]{String.valueOf(value.getId())});
  }

  // Delete Bully Bully stats
  public void deleteBullyBullyStats(Player player) {
    database = dbHelper.getWritableDatabase();

    // Removes the single Bully Bully row keyed on this player.
    database.delete("BullyBully", "PlayerID = ?", new String[]{String.valueOf(player.getId())});
  }

  // Get the double trouble values for one segment
  public CheckoutStats getDoubleTroubleSegment(TeamOrPlayerBase value, Segment number) {
    database = dbHelper.getReadableDatabase();

    String tableName = value instanceof Team ? "DoubleTroubleTeams" : "DoubleTroublePlayers";
    String oIdValue = value instanceof Team ? "TeamID" : "PlayerID";
    // The segment number and owner id are spliced into the SQL text.
    String query = "SELECT NumberSegment, Attempts, Hits, LowestHitAvg, HighestHitAvg FROM " + tableName + " WHERE NumberSegment = " + number.getNumber() +
      " AND " + oIdValue + " = " + value.getId() + ";";
    Cursor cursor = database.rawQuery(query, null);

    CheckoutStats result = null;

    // Returns null when no row exists; recordDoubleTroubleThrow only calls this after confirming
    // the row is there.
    if (cursor.getCount() != 0) {

      cursor.moveToFirst();
      result = new CheckoutStats(this);

      while (!cursor.isAfterLast()) {
        result.setLastDart(number);
        result.setSuccesses(cursor.getInt(cursor.getColumnIndex("Hits")));
        result.setAttempts(cursor.getInt(cursor.getColumnIndex("Attempts")));
        result.setLowestHitAverage(cursor.getDouble(cursor.getColumnIndex("LowestHitAvg")));
        result.setHighestHitAverage(cursor.getDouble(cursor.getColumnIndex("HighestHitAvg")));
        cursor.moveToNext();
      }

      cursor.close();

      return result;

    } else {

      cursor.close();

      return null;
    }
  }

  // Knockout tournament mode
  public int createKnockoutTable(String name, ArrayList<TeamOrPlayerBase> players, GameOptionsClassic leagueOptions) throws BracketSizeException {
    // An empty entrant list returns -1 and writes nothing.
    if (players.size() == 0) return -1;

    // Bracket sizes must be powers of two: 8 entrants pass, 6 throw before anything is written.
    if(!BracketSizeException.isPowerOfTwo(players.size())){
      throw new BracketSizeException("Matchups must be to the power of two.");
    }

    database = dbHelper.getWritableDatabase();

    ContentValues knockoutValues = new ContentValues();

    knockoutValues.put("GameTypeID", getGameTypeId(GameMode.CLASSIC));
    knockoutValues.put("Name", name);
    // MatchUps stores the first-round fixture count; 8 entrants give 4. advanceKnockoutRound
    // doubles it back to the entrant count.
    knockoutValues.put("MatchUps", players.size() / 2);
    // The bracket's mode follows the type of the first entrant.
    knockoutValues.put("GameVersusMode", players.get(0) instanceof Player ? MatchFormat.ONEVSONE.name() : MatchFormat.TEAMGAME.name());
    knockoutValues.put("GameOptionsJSON", GameOptionsClassic.toJson(leagueOptions));

    int id = (int) database.insertOrThrow("KnockoutTable", null, knockoutValues);

    // First-round fixtures go in after the table row so they can carry its id.
    insertKnockoutFixtures(id, players);

    return id;
  }

  // Creates the matchups for round 1
  private void insertKnockoutFixtures(int id, ArrayList<TeamOrPlayerBase> players) {
    // Later rounds are built by advanceKnockoutRound from these rows in _id order.
    if (players.size() == 0) return;

    String table = players.get(0) instanceof Player ? "KnockoutTable_Fixtures_Players" : "KnockoutTable_Fixtures_Teams";
    String oId = players.get(0) instanceof Player ? "PlayerID" : "TeamID";
    MatchFormat mode = players.get(0) instanceof Player ? MatchFormat.ONEVSONE : MatchFormat.TEAMGAME;

    database = dbHelper.getWritableDatabase();

    ContentValues vals = new ContentValues();

    // Entrants are copied into a typed list for the shuffle helper; a mixed list would fail on the
    // cast.
    if (mode == MatchFormat.ONEVSONE) {
      ArrayList<Player> typedList = new ArrayList<>();
      for (TeamOrPlayerBase p : players) {
        typedList.add((Player) p);
      }
      // Each random pair becomes one unplayed fixture row.
      for (PlayerMatch match : (ArrayList<PlayerMatch>) shufflePlayerPairs(typedList)) {
        vals = new ContentValues();
        vals.put("KnockoutTableID", id);
        vals.put(oId, match.getPlayerOne().getId());
        vals.put("Opponent" + oId, match.getPlayerTwo().getId());

        database.insertOrThrow(table, null, vals);
      }
    } else {
      ArrayList<Team> typedList = new ArrayList<>();
      for (TeamOrPlayerBase p : players) {
        typedList.add((Team) p);
      }
      for (TeamMatch match : (ArrayList<TeamMatch>) shuffleTeamPairs(typedList)) {
        vals = new ContentValues();
        vals.put("KnockoutTableID", id);
        vals.put(oId, match.getTeamOne().getId());
        vals.put("Opponent" + oId, match.getTeamTwo().getId());

        database.insertOrThrow(table, null, vals);
      }
    }
  }

  // Called after a fixture is completed; once every fixture of the current round has a winner,
  // pairs the latest winners into the next round's fixtures
  public void advanceKnockoutRound(int id) {
    // Run after every recorded winner; it only adds fixtures when the whole bracket has no
    // unfinished fixture left.
    database = dbHelper.getReadableDatabase();

    int numberOfMatchups = -1;
    MatchFormat mode = null;
    // Reads the bracket's mode and first-round fixture count.
    Cursor cursor = database.rawQuery("SELECT GameVersusMode, MatchUps FROM KnockoutTable WHERE _id = ?", new String[]{String.valueOf(id)});
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      mode = MatchFormat.valueOf(cursor.getString(cursor.getColumnIndex("GameVersusMode")));
      numberOfMatchups = cursor.getInt(cursor.getColumnIndex("MatchUps"));
      cursor.moveToNext();
    }
    cursor.close();

    String table = mode == MatchFormat.ONEVSONE ? "KnockoutTable_Fixtures_Players" : "KnockoutTable_Fixtures_Teams";
    String oId = mode == MatchFormat.TEAMGAME ? "TeamID" : "PlayerID";

    //count the number of rows that don't have a complete match
    SQLiteStatement sql = database.compileStatement("SELECT COUNT(*) FROM " + table + " WHERE Winning" + oId + " IS NULL AND KnockoutTableID = ?");
    sql.bindLong(1, id);
    long count = sql.simpleQueryForLong();

    //insert the next level of items
    if (count <= 0) {

      //count the number of rows that have a winner
      sql = database.compileStatement("SELECT COUNT(*) FROM " + table + " WHERE Winning" + oId + " IS NOT NULL AND KnockoutTableID = ?");
      sql.bindLong(1, id);
      // Every fixture row counts here, since all of them have winners at this point.
      int activeItemCount = (int) sql.simpleQueryForLong();

      // Doubling the first-round fixture count gives the number of entrants.
      int localNumberOfMatchups = numberOfMatchups * 2;

      String sep = ", ";
      String winnersQuery = "SELECT _id, " + oId + sep + "Opponent" + oId + sep + "Winning" + oId +
        " FROM " + table + " WHERE KnockoutTableID = ? AND Winning" + oId + " IS NOT NULL ORDER BY _id ASC";

      Cursor winnersCursor = database.rawQuery(winnersQuery, new String[]{String.valueOf(id)});
      winnersCursor.moveToFirst();

      int startRow;
      int row;
      int last_odd = -1;

      Logger.log("Original number of matches: " + numberOfMatchups);
      Logger.log("Cursor rows: " + winnersCursor.getCount());
      Logger.log("Completed matchups: " + activeItemCount);
      // The cursor count equals the winners count, so startRow is 2 * winners - entrants + 1, the
      // first fixture of the round just finished. Example with 8 entrants: 4 winners give row 1, 6
      // give row 5 and 7 give row 7.
      startRow = winnersCursor.getCount() - (localNumberOfMatchups - activeItemCount) + 1;
      Logger.log("Start from row: " + startRow);

      int last_even = -1;
      while (!winnersCursor.isAfterLast()) {
        // Cursor positions are zero-based, so one is added to match startRow.
        row = winnersCursor.getPosition() + 1;
        Logger.log("At row position: " + row);
        if (row < startRow) {
          winnersCursor.moveToNext();
          continue;
        }

        // Fixtures before startRow belong to earlier rounds and are skipped; from there the odd
        // row's winner is held until the next even row completes the pair.
        if (row % 2 != 0) {
          last_odd = winnersCursor.getInt(winnersCursor.getColumnIndex("Winning" + oId));
        } else {
          last_even = winnersCursor.getInt(winnersCursor.getColumnIndex("Winning" + oId));
        }

        // Each even row pairs the previous odd row's winner with its own, so rows 5 and 6 produce
        // one final. After the final only row 7 remains, which is odd, so nothing is inserted.
        if (row % 2 == 0) {
          if (mode == MatchFormat.ONEVSONE) {
            insertKnockoutFixture(id, getPlayerById(last_odd), getPlayerById(last_even));
          } else {
            insertKnockoutFixture(id, getTeamById(last_odd), getTeamById(last_even));
          }
        }

        winnersCursor.moveToNext();
      }

      winnersCursor.close();
      Logger.log("createNextLevelKnockoutFixtures query complete.");
    } else {
      Logger.log("Not all matches are finished in this level. Stopping.");
    }
  }

  // Return the latest saved match ID for a knockout table, or -1 if there is none
  public int getKnockoutSavedMatchCount(int knockoutId) {

    database = dbHelper.getReadableDatabase();
    // The knockout counterpart of getLeagueSavedMatchCount: rows newest first, and the first _id
    // is returned.
    String query = "SELECT _id FROM SavedMatches_X01 WHERE KnockoutTableID = " + knockoutId + " ORDER BY _id DESC";
    Cursor cursor = database.rawQuery(query, null);
    // Rows are counted first because simpleQueryForLong on an empty result throws
    // SQLiteDoneException.
    int count = cursor.getCount();
    cursor.close();

    int result = -1;
    if (count > 0) {
      result = (int) (database.compileStatement(query)).simpleQueryForLong();
    }
    return result;
  }

  /**
   * Inserts one unplayed fixture into the table matching the first participant's type.
   */
  private void insertKnockoutFixture(int id, TeamOrPlayerBase player, TeamOrPlayerBase opponent) {
    Logger.log("Calling createKnockoutMatchFixture");

    String table = player instanceof Player ? "KnockoutTable_Fixtures_Players" : "KnockoutTable_Fixtures_Teams";
    String oId = player instanceof Player ? "PlayerID" : "TeamID";

    database = dbHelper.getWritableDatabase();
    ContentValues vals = new ContentValues();
    vals.put("KnockoutTableID", id);
    vals.put(oId, player.getId());
    vals.put("Opponent" + oId, opponent.getId());

    database.insertOrThrow(table, null, vals);
    Logger.log("createKnockoutMatchFixture complete");
  }

  /**
   * Records a fixture's winner, then tries to build the next round; the table is chosen by the
   * winner's runtime type.
   */
  public void setKnockoutFixtureWinner(int knockoutTableId, int matchFixtureId, TeamOrPlayerBase winner) {
    Logger.log("updateKnockoutMatchComplete begin");
    database = dbHelper.getWritableDatabase();

    String table = winner instanceof Player ? "KnockoutTable_Fixtures_Players" : "KnockoutTable_Fixtures_Teams";
    String oId = winner instanceof Player ? "PlayerID" : "TeamID";

    ContentValues vals = new ContentValues();
    vals.put("[Winning" + oId + "]", winner.getId());

    // The fixture is matched by _id alone; the bracket id is only used for the advance step.
    database.update(table, vals, "_id = ?", new String[]{String.valueOf(matchFixtureId)});

    // Runs every time, so the round that completes the bracket immediately gets its next-round
    // fixtures.
    advanceKnockoutRound(knockoutTableId);
  }

  // Method to shuffle the people when creating Knockout draws
  private ArrayList shufflePlayerPairs(ArrayList<Player> players) {
    // The seed comes from the clock, so every draw differs.
    long seed = System.nanoTime();
    Collections.shuffle(players, new Random(seed));

    ArrayList<PlayerMatch> pairs = new ArrayList<>();
    for (int i = 0; i < players.size(); i++) {
      PlayerMatch match = new PlayerMatch();
      match.setPlayerOne(players.get(i));
      // ++i consumes the second player in the same pass, so pairs are consecutive. Example: [A, B,
      // C, D] shuffled to [C, A, D, B] gives C v A and D v B. An odd count makes the last get run
      // past the end.
      match.setPlayerTwo(players.get(++i));

      pairs.add(match);
    }

    seed = System.nanoTime();
    // The pair order is shuffled again, which changes the fixtures' _id order and so the
    // next-round pairings.
    Collections.shuffle(pairs, new Random(seed));
    return pairs;
  }

  // Find the next knockout fixture that has not been played yet
  public PlayerMatch getNextPlayerKnockoutMatch(int id) {
    database = dbHelper.getReadableDatabase();
    // The lowest unplayed _id is the next fixture; null means none is pending right now.
    Cursor cursor = database.rawQuery("SELECT _id, PlayerID, OpponentPlayerID FROM KnockoutTable_Fixtures_Players WHERE KnockoutTableID = ? AND WinningPlayerID IS NULL ORDER BY _id LIMIT 1;", new String[]{String.valueOf(id)});
    cursor.moveToFirst();
    PlayerMatch match = new PlayerMatch();
    if (cursor.getCount() != 0) {

      while (!cursor.isAfterLast()) {
        match.setPlayerOne(getPlayerById(cursor.getInt(cursor.getColumnIndex("PlayerID"))));
        match.setPlayerTwo(getPlayerById(cursor.getInt(cursor.getColumnIndex("OpponentPlayerID"))));
        match.setSequence(cursor.getInt(cursor.getColumnIndex("_id")));
        cursor.moveToNext();
      }
      cursor.close();

    } else {
      match = null;
      cursor.close();
    }
    return match;
  }

  // Find the next knockout fixture that has not been played yet
  public TeamMatch getNextTeamKnockoutMatch(int id) {
    database = dbHelper.getReadableDatabase();
    // Same rule for team brackets: the earliest fixture with a NULL winner, or null.
    Cursor cursor = database.rawQuery("SELECT _id, TeamID, OpponentTeamID FROM KnockoutTable_Fixtures_Teams WHERE KnockoutTableID = ? AND WinningTeamID IS NULL ORDER BY _id LIMIT 1;", new String[]{String.valueOf(id)});
    cursor.moveToFirst();
    TeamMatch match = new TeamMatch();
    if (cursor.getCount() != 0) {

      while (!cursor.isAfterLast()) {
        match.setTeamOne(getTeamById(cursor.getInt(cursor.getColumnIndex("TeamID"))));
        match.setTeamTwo(getTeamById(cursor.getInt(cursor.getColumnIndex("OpponentTeamID"))));
        match.setSequence(cursor.getInt(cursor.getColumnIndex("_id")));
        cursor.moveToNext();
      }
      cursor.close();

    } else {
      match = null;
      cursor.close();
    }
    return match;
  }

  // Same shuffle function but for knockout team games
  private ArrayList shuffleTeamPairs(ArrayList<Team> teams) {
    // Clock-seeded like the player shuffle.
    long seed = System.nanoTime();
    Collections.shuffle(teams, new Random(seed));

    ArrayList<TeamMatch> pairs = new ArrayList<>();
    for (int i = 0; i < teams.size(); i++) {
      TeamMatch match = new TeamMatch();
      match.setTeamOne(teams.get(i));
      // Consumes two teams per pass; the bracket size check in createKnockoutTable keeps the count
      // even for sizes of two or more.
      match.setTeamTwo(teams.get(++i));
      pairs.add(match);
    }

    seed = System.nanoTime();
    // Pair order is reshuffled before insertion, as for players.
    Collections.shuffle(pairs, new Random(seed));
    return pairs;
  }

  /**
   * Loads one bracket's header; an unknown id returns the object with only its defaults.
   */
  public KnockoutRound getKnockoutTable(int id){
    KnockoutRound table = new KnockoutRound(this);
    database = dbHelper.getReadableDatabase();
    Cursor cursor = database.rawQuery("SELECT _id, GameTypeID, Name, MatchUps, GameVersusMode, GameOptionsJSON FROM KnockoutTable WHERE _id = ?", new String[]{String.valueOf(id)});
    cursor.moveToFirst();
    while(!cursor.isAfterLast()){
      table.setTableId(id);
      // The GameTypeID column is stored in the round index field.
      table.setRoundIndex(cursor.getInt(cursor.getColumnIndex("GameTypeID")));
      table.setTableName(cursor.getString(cursor.getColumnIndex("Name")));
      table.setMatchUps(cursor.getInt(cursor.getColumnIndex("MatchUps")));
      table.setGameType(MatchFormat.valueOf(cursor.getString(cursor.getColumnIndex("GameVersusMode"))));
      // The options JSON written by createKnockoutTable is parsed back into an options object.
      table.setOptions(GameOptionsClassic.fromJson(cursor.getString(cursor.getColumnIndex("GameOptionsJSON"))));
      cursor.moveToNext();
    }
    cursor.close();

    return table;
  }

  /**
   * Lists every fixture of a bracket in _id order, so rounds appear one after another.
   */
  public ArrayList getKnockoutFixtures(int id){
    ArrayList<PodiumResult> results = new ArrayList<>();
    database = dbHelper.getReadableDatabase();

    // The header decides whether fixtures live in the player or team table.
    KnockoutRound table = getKnockoutTable(id);

    //set the table names and column names
    String table_name = table.getGameType() == MatchFormat.ONEVSONE ? "KnockoutTable_Fixtures_Players" : "KnockoutTable_Fixtures_Teams";
    String oId = table.getGameType() == MatchFormat.ONEVSONE ? "PlayerID" : "TeamID";

    //get a resultset of fixtures belonging to the match with the following id
    String query = "SELECT _id, KnockoutTableID, " + oId + ", Opponent" + oId + ", Winning" + oId + " FROM " + table_name + " WHERE KnockoutTableID = ? ORDER BY _id ASC";
    Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
    cursor.moveToFirst();
    Logger.log("Results: "+cursor.getCount());

    while(!cursor.isAfterLast()){

      PodiumResult result = new PodiumResult(this);
      // Every result's position is set to the bracket id, not to a round or slot.
      result.setPosition(id);
      result.setFirst(table.getGameType() == MatchFormat.ONEVSONE ? getPlayerById(cursor.getInt(cursor.getColumnIndex(oId))) : getTeamById(cursor.getInt(cursor.getColumnIndex(oId))));
      result.setSecond(table.getGameType() == MatchFormat.ONEVSONE ? getPlayerById(cursor.getInt(cursor.getColumnIndex("Opponent"+oId))) : getTeamById(cursor.getInt(cursor.getColumnIndex("Opponent"+oId))));
      int winnerId = cursor.getInt(cursor.getColumnIndex("Winning"+oId));
      // An unplayed fixture's NULL winner reads as 0, so the third slot is set to null.
      if(winnerId != 0){
        result.setThird(table.getGameType() == MatchFormat.ONEVSONE ? getPlayerById(winnerId) : getTeamById(winnerId));
      } else {
        result.setThird(null);
      }
      results.add(result);
      cursor.moveToNext();
    }

    cursor.close();

    return results;

  }

  /**
   * Writes one participant's X01 figures for a knockout fixture into the player or team data
   * table, chosen by runtime type.
   */
  public void insertKnockoutX01Data(int knockoutId, int fixtureId, TeamOrPlayerBase entry, int oneHundreds, int oneForties, int oneEighties, double threeDartAvg, int highestCheckout, double checkoutAvg, int setsWon, int legsWon){
    database = dbHelper.getWritableDatabase();

    ContentValues legData = new ContentValues();
    legData.put("KnockoutTableID", knockoutId);
    legData.put("FixtureID", fixtureId);
    legData.put(entry instanceof Team ? "TeamID" : "PlayerID", entry.getId());
    legData.put("[100s]", oneHundreds);
    legData.put("[140s]", oneForties);
    legData.put("[180s]", oneEighties);
    legData.put("[A]", threeDartAvg);
    legData.put("[HC]", highestCheckout);
    legData.put("[CP]", checkoutAvg);
    legData.put("[SetsWon]", setsWon);
    legData.put("[LegsWon]", legsWon);

    database.insertOrThrow("KnockoutTable_X01_"+(entry instanceof Team ? "Teams" : "Players")+"_Data", null, legData);

  }

  // get existing knockout tables by game type
  public ArrayList getKnockoutTablesByGameType(GameMode gameType, boolean sort){
    ArrayList tables = new ArrayList();

    database = dbHelper.getReadableDatabase();
    // Brackets come newest first before any sorting.
    Cursor cursor = database.rawQuery("SELECT _id FROM KnockoutTable WHERE GameTypeID = ? ORDER BY _id DESC;", new String[]{String.valueOf(getGameTypeId(gameType))});
    cursor.moveToFirst();
    while(!cursor.isAfterLast()){
      tables.add(getKnockoutTable(cursor.getInt(cursor.getColumnIndex("_id"))));
      cursor.moveToNext();
    }
    cursor.close();

    if(sort){
      // When requested, RoundCompleteComparator decides the final order.
      Collections.sort(tables, new RoundCompleteComparator(this));
    }

    return tables;
  }

  ///////////////////////// BOBS 27 /////////////////////////

  public HitPercentage getBobs27Stats(int playerId) {
    // Returns null when the player has no Bob's 27 row.
    database = dbHelper.getReadableDatabase();
    Cursor cursor = database.rawQuery("SELECT _id, PlayerID, HighestScore, FurthestShotIndex, DoublesHit, DoublesMissed FROM [Bobs27] WHERE PlayerID = ?", new String[]{String.valueOf(playerId)});

    // When rows exist, the last one read sets the fields.
    if (cursor.getCount() != 0) {
      cursor.moveToFirst();

      HitPercentage stats = new HitPercentage(this);

      while (!cursor.isAfterLast()) {
        stats.setPlayerId(playerId);
        stats.setHighestScore(cursor.getInt(cursor.getColumnIndex("HighestScore")));
        stats.setFurthestShotIndex(cursor.getInt(cursor.getColumnIndex("FurthestShotIndex")));
        stats.setHits(cursor.getInt(cursor.getColumnIndex("DoublesHit")));
        stats.setMisses(cursor.getInt(cursor.getColumnIndex("DoublesMissed")));
        cursor.moveToNext();
      }
      cursor.close();
      return stats;
    } else {
      cursor.close();
      return null;
    }
  }

  public void saveBobs27Stats(HitPercentage playerIdStatsItem) {
    database = dbHelper.getWritableDatabase();
    ContentValues stats = new ContentValues();

    // DoublesHit and DoublesMissed travel through setHits and setMisses.
    stats.put("PlayerID", playerIdStatsItem.getPlayerId());
    stats.put("HighestScore", playerIdStatsItem.getHighestScore());
    stats.put("FurthestShotIndex", playerIdStatsItem.getFurthestShotIndex());
    stats.put("DoublesHit", playerIdStatsItem.getHits());
    stats.put("DoublesMissed", playerIdStatsItem.getMisses());

    // The upsert is keyed on the player id.
    SQLiteStatement sql = database.compileStatement("SELECT COUNT(*) FROM [Bobs27] WHERE PlayerID = ?;");
    sql.bindLong(1, playerIdStatsItem.getPlayerId());
    long count = sql.simpleQueryForLong();
    boolean result = count > 0;

    // An existing row is overwritten in full, so any value the caller leaves unset replaces the
    // stored one.
    if (result) {
      database.update("[Bobs27]", stats, "PlayerID = ?", new String[]{String.valueOf(playerIdStatsItem.getPlayerId())});
    } else {
      database.insertOrThrow("[Bobs27]", null, stats);
    }
  }

  /**
   * Removes the player's Bob's 27 row, if any.
   */
  public void deleteBobs27Stats(Player player) {
    database = dbHelper.getWritableDatabase();

    database.delete("[Bobs27]", "PlayerID = ?", new String[]{String.valueOf(player.getId())});
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to the generic T is unchecked and erased, so the original exception is thrown
    // unchanged, checked or not. T is inferred as RuntimeException at the call site, so callers
    // need no throws clause, and the RuntimeException return type lets them write "throw".
    throw (T) thrown;
  }

  // Returns a player's or team's X01 matches, oldest first: three dart average, highest score,
  // 100s, 140s and 180s of each match
  public ArrayList<double[]> getX01MatchSeries(ParticipantKind kind, int id) {
    database = dbHelper.getReadableDatabase();

    // The player or team table is chosen by kind; _id order makes the series oldest first.
    String query = "SELECT ThreeDartAvg, HighestScore, [100sThrown], [140sThrown], [180sThrown] FROM " +
      (kind == ParticipantKind.PLAYER ? "X01PerMatchPlayerStats WHERE PlayerID = ?" : "X01PerMatchTeamStats WHERE TeamID = ?") +
      " ORDER BY _id ASC;";
    Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});

    ArrayList<double[]> series = new ArrayList<double[]>();
    // A new cursor starts before the first row, so moveToNext visits every row and an empty result
    // gives an empty list.
    while (cursor.moveToNext()) {
      // Each array holds the average, the highest score and the 100, 140 and 180 counts, with the
      // ints widened to double.
      series.add(new double[]{cursor.getDouble(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4)});
    }
    cursor.close();

    return series;
  }

  // Returns the last results of a player or team in a game mode, oldest first (true = won)
  public ArrayList<Boolean> getRecentResults(ParticipantKind kind, int id, GameMode gameMode, int count) {
    database = dbHelper.getReadableDatabase();

    // Newest rows first, capped at count, to get the most recent results.
    String query = kind == ParticipantKind.PLAYER ?
      "SELECT WinningPlayerID FROM [1v1Stats] WHERE GameTypeID = ? AND (PlayerID = ? OR OpponentPlayerID = ?) ORDER BY _id DESC LIMIT ?;" :
      "SELECT WinningTeamID FROM TeamVTeamStats WHERE GameTypeID = ? AND (TeamID = ? OR OpponentTeamID = ?) ORDER BY _id DESC LIMIT ?;";
    Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(getGameTypeId(gameMode)),
      String.valueOf(id), String.valueOf(id), String.valueOf(count)});

    ArrayList<Boolean> results = new ArrayList<Boolean>();
    while (cursor.moveToNext()) {
      // A result counts as won when the stored winner id equals the requested id.
      results.add(cursor.getInt(0) == id);
    }
    cursor.close();
    // Reversing turns newest-first into oldest-first. Example: count 3 with newest results won,
    // lost, won gives [true, false, true] reversed to the same order, while won, won, lost becomes
    // [false, true, true].
    Collections.reverse(results);

    return results;
  }

}
