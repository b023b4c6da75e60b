/*
 * Counts each score in a HashMap, sorts the distinct scores with a comparator that reads those
 * counts, and copies the first nine into a new list.
 */
package com.prilabex.dartsmaster2.social;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Builds the dynamic one-touch scores: the visit scores thrown most often, at most nine of them.
 */
public class QuickScoreParser
{
	public static ArrayList<Integer> parse(ArrayList<Integer> overallScores)
	{
		final HashMap<Integer, Integer> counts = new HashMap<Integer, Integer>();
		for (Integer score : overallScores)
		{
			// The first occurrence stores 1; each later one adds 1.
			counts.put(score, counts.containsKey(score) ? counts.get(score) + 1 : 1);
		}

		// Most frequent first; equal counts put the higher score first.
		ArrayList<Integer> scores = new ArrayList<Integer>(counts.keySet());
		Collections.sort(scores, new Comparator<Integer>()
		{
			@Override
			public int compare(Integer a, Integer b)
			{
				int byCount = counts.get(b).compareTo(counts.get(a));
				return byCount != 0 ? byCount : b.compareTo(a);
			}
		});
		// 60, 60, 100, 100, 45 gives 100, 60, 45, and an empty input gives an empty list; a copy
		// is returned rather than a view of scores.
		return new ArrayList<Integer>(scores.subList(0, Math.min(9, scores.size())));
	}
}
