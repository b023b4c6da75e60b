/*
 * Builds a double round-robin fixture list from a list of teams or players. Entries are numbered
 * from 1 and laid out in rounds by the circle method as "a v b" strings. The rounds are then
 * reordered, some pairings are flipped, and the strings are parsed into Pairing objects. Every
 * pairing is emitted twice, once as listed and once with the sides swapped. An odd count adds a
 * phantom last number, and matches against it are dropped as byes.
 */
package com.prilabex.dartsmaster2;

import android.content.Context;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class RoundRobinScheduler {

	private Context context;
	
	public RoundRobinScheduler(Context context) {
		this.context = context;
	}
	
    /**
     * Returns TeamMatch objects in round order, all first legs and then all return legs, which is
     * n(n-1) matches for n teams. Elements must be Team, or the cast throws. An empty list makes
     * the array size negative, so the allocation throws. A single team yields an empty list.
     */
    public ArrayList buildTeamSchedule(ArrayList teams) {
    	ArrayList teamMatches = new ArrayList();
    	
        String[] args = new String[] { String.valueOf(teams.size()) };

        int teamCount = 0;
        
        try { teamCount = Integer.parseInt(args[0]); }
        catch(NumberFormatException e) { System.err.println("Please state number of teams as first arg."); System.exit(0); }

        int n, m, i;
        boolean byeNeeded = false;
        // An odd count gets a phantom number so that every round pairs everyone off. For example,
        // 3 teams become 4, and whoever meets 4 in a round sits out.
        if(teamCount % 2 == 1) { teamCount++; byeNeeded = true; }

        String[][] games = new String[teamCount-1][teamCount/2];

        for(m = 0; m < teamCount-1; m++)
            for(i = 0; i < teamCount/2; i++) {
                // Slot 0 always pits the fixed last number against m+1, while the other slots
                // rotate. With 4 teams, round 0 is "1 v 4", "2 v 3"; round 1 is "2 v 4", "3 v 1";
                // round 2 is "3 v 4", "1 v 2".
                n = (m + i) % (teamCount-1);
                int o = ((teamCount-1) - i + m) % (teamCount-1);
                if(i == 0) o = teamCount-1;
                games[m][i] = (n+1) + " v " + (o+1);
            }

        String[][] actualGames = new String[teamCount-1][teamCount/2];

        // Even positions take rounds 0, 1, 2 and so on through x, and odd positions take the upper
        // half through y. With 4 teams the order becomes rounds 0, 2, 1. The rows are shared with
        // games, not copied.
        int x = 0, y = teamCount/2;

        for(i = 0; i < games.length; i++)
            if(i % 2 == 0) { actualGames[i] = games[x]; x++; }
            else { actualGames[i] = games[y]; y++; }

        // On odd positions the slot-0 pairing is swapped, so the fixed last number alternates
        // sides. With 4 teams, "3 v 4" becomes "4 v 3".
        for(i = 0; i < actualGames.length; i++)
            if(i % 2 == 1) actualGames[i][0] = reversePairing(actualGames[i][0]);
        
        List<Pairing> pairings = new ArrayList<Pairing>();
        
        for(n = 0; n < actualGames.length; n++)
            for(m = 0; m < actualGames[n].length; m++) {
                String s = actualGames[n][m];
                String[] words = s.split(" v ");
                Pairing pair = new Pairing();
                pair.setFirst(Integer.valueOf(words[0]));
                pair.setSecond(Integer.valueOf(words[1]));
                pairings.add(pair);
            }
        
        for(Pairing pair : pairings) {
        	
        	// With 3 teams the pairings "1 v 4", "4 v 3" and "2 v 4" are dropped. That leaves "2 v
        	// 3", "1 v 2" and "3 v 1".
        	if(byeNeeded && (pair.getFirst() == teamCount || pair.getSecond() == teamCount))
        		continue;
        	
        	Team teamOne = (Team)teams.get(pair.getFirst()-1);
        	Team teamTwo = (Team)teams.get(pair.getSecond()-1);
        	TeamMatch teamMatch = new TeamMatch();
        	teamMatch.setTeamOne(teamOne);
        	teamMatch.setTeamTwo(teamTwo);
        	
            teamMatches.add(teamMatch);
        }
        
        Logger.log("-- And back again, reversed --");
        
        // Repeats the same pairings with the sides swapped, giving each pair a return leg. With 4
        // teams this adds 6 matches, for 12 in all.
        for(Pairing pair : pairings) {
        	
        	if(byeNeeded && (pair.getFirst() == teamCount || pair.getSecond() == teamCount))
        		continue;
        	
        	Team teamOne = (Team)teams.get(pair.getFirst() - 1);
        	Team teamTwo = (Team)teams.get(pair.getSecond() - 1);
        	TeamMatch teamMatch = new TeamMatch();
        	teamMatch.setTeamOne(teamTwo);
        	teamMatch.setTeamTwo(teamOne);
        	
            teamMatches.add(teamMatch);
        }
        
        return teamMatches;
    }
    
    /**
     * Runs the same steps as buildTeamSchedule on Player elements and produces PlayerMatch
     * objects. Any element that is not a Player makes the cast throw.
     */
    public ArrayList buildPlayerSchedule(ArrayList players) {
    	ArrayList playerMatches = new ArrayList();
    	
        String[] args = new String[] { String.valueOf(players.size()) };

        int teamCount = 0;
        
        try { teamCount = Integer.parseInt(args[0]); }
        catch(NumberFormatException e) { System.err.println("Please state number of teams as first arg."); System.exit(0); }

        int n, m, i;
        boolean byeNeeded = false;
        if(teamCount % 2 == 1) { teamCount++; byeNeeded = true; }

        String[][] games = new String[teamCount-1][teamCount/2];

        for(m = 0; m < teamCount-1; m++)
            for(i = 0; i < teamCount/2; i++) {
                n = (m + i) % (teamCount-1);
                int o = ((teamCount-1) - i + m) % (teamCount-1);
                if(i == 0) o = teamCount-1;
                games[m][i] = (n+1) + " v " + (o+1);
            }

        String[][] actualGames = new String[teamCount-1][teamCount/2];

        int x = 0, y = teamCount/2;

        for(i = 0; i < games.length; i++)
            if(i % 2 == 0) { actualGames[i] = games[x]; x++; }
            else { actualGames[i] = games[y]; y++; }

        for(i = 0; i < actualGames.length; i++)
            if(i % 2 == 1) actualGames[i][0] = reversePairing(actualGames[i][0]);
        
        List<Pairing> pairings = new ArrayList<Pairing>();
        
        for(n = 0; n < actualGames.length; n++)
            for(m = 0; m < actualGames[n].length; m++) {
                String s = actualGames[n][m];
                String[] words = s.split(" v ");
                Pairing pair = new Pairing();
                pair.setFirst(Integer.valueOf(words[0]));
                pair.setSecond(Integer.valueOf(words[1]));
                pairings.add(pair);
            }
        
        for(Pairing pair : pairings) {
        	
        	if(byeNeeded && (pair.getFirst() == teamCount || pair.getSecond() == teamCount))
        		continue;
        	
        	Player playerOne = (Player)players.get(pair.getFirst()-1);
        	Player playerTwo = (Player)players.get(pair.getSecond()-1);
        	PlayerMatch playerMatch = new PlayerMatch();
        	playerMatch.setPlayerOne(playerOne);
        	playerMatch.setPlayerTwo(playerTwo);
        	
            playerMatches.add(playerMatch);
        }
        
        Logger.log("-- And back again, reversed --");
        
        for(Pairing pair : pairings) {
        	
        	if(byeNeeded && (pair.getFirst() == teamCount || pair.getSecond() == teamCount))
        		continue;
        	
        	Player playerOne = (Player)players.get(pair.getFirst()-1);
        	Player playerTwo = (Player)players.get(pair.getSecond()-1);
        	PlayerMatch playerMatch = new PlayerMatch();
        	playerMatch.setPlayerOne(playerTwo);
        	playerMatch.setPlayerTwo(playerOne);
        	
        	playerMatches.add(playerMatch);
        }
        
        return playerMatches;
    }
    
    /**
     * Swaps the sides of an "a v b" string, so "3 v 4" becomes "4 v 3". A string without " v "
     * makes words[1] throw.
     */
    private static String reversePairing(String games) {
        String[] words = games.split(" v ");
        return words[1] + " v " + words[0];
    }
}
