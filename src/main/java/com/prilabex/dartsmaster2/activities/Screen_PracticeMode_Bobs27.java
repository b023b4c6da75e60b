/*
 * Runs a Bob's 27 practice session. onCreate loads the player and the lifetime stats from
 * DatabaseAccess, builds the fixed list of targets and shows the first one. registerHits(hits)
 * applies one round: it adds the double's value times the hit count to the score, adds hits and
 * misses to both stat records, moves on through advanceTarget, redraws and saves the lifetime
 * record. targetIndex, score and finished are the shared state that updateDisplay redraws from.
 * The options menu shows help, a statistics dialog built from both records, or a confirmation for
 * deleting stats.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.social.ScoreUtils;
import com.prilabex.dartsmaster2.social.TextUtil;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.HitPercentage;
import com.prilabex.dartsmaster2.throwing.DartThrow;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Bob's 27 practice screen. Each round the player throws three darts at one double, starting from
 * double 1, and reports how many hit; the score starts at 27. Two HitPercentage records are kept:
 * currentStats for this session and overallStats from the database. In both, hits and misses
 * count darts.
 */
public class Screen_PracticeMode_Bobs27 extends BaseActivity {

	/**
	 * Looked up from the playerId extra in onCreate; everything after that lookup reads
	 * player.getId(), so the screen needs that extra.
	 */
	Player player;
	DatabaseAccess database;
	/**
	 * Session-only record: created fresh in each onCreate and never written by saveStats, so it
	 * starts over whenever the activity is recreated.
	 */
	HitPercentage currentStats;
	/**
	 * Lifetime record, either loaded for the player or newly created and tied to the player's id;
	 * saveStats writes it after every round.
	 */
	HitPercentage overallStats;
	/**
	 * Raw list of DartThrow, cast at each read: doubles 1 to 20, then bull, then one entry with no
	 * number, so 22 entries in all.
	 */
	ArrayList targets;
	private TextView targetView;
	private TextView scoreView;
	private Button moreButton;
	private Button doubleHitX1Button;
	private Button doubleHitX2Button;
	private Button doubleHitX3Button;
	private Button doubleMissedButton;


	private SharedPreferences prefs;

    /**
     * Index into targets of the double being thrown now; advanceTarget never moves it past 20, the
     * bull.
     */
    int targetIndex = 0;
    /**
     * Running score; registerHits adds the double's value once per hit.
     */
    int score = 27;
    /**
     * Set by advanceTarget after the bull round; no method here clears it, and while it is set
     * updateDisplay disables the result buttons.
     */
    private boolean finished = false;

	private SoundPool soundPool;
    private SparseIntArray soundIds;
    /**
     * Key of the single click sound in soundIds, passed to playSound.
     */
    int soundKey = 1;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_practice_mode_bobs27);
		
		database = new DatabaseAccess(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
        Bundle data = getIntent().getExtras();

        if (data != null)
        {
        	player = database.getPlayerById(data.getInt("playerId"));
        }
        
        // Views must be bound before updateDisplay writes to them.
        bindViews();


        // A null result means the player has no stored row yet, which the branch below handles
        // with a new record.
        overallStats = database.getBobs27Stats(player.getId());
        if (overallStats == null)
        {
        	overallStats = new HitPercentage(Objects.requireNonNull(database));
        	// We'll use the bulls field to store the player id
        	overallStats.setPlayerId(player.getId());
        }

        currentStats = new HitPercentage(Objects.requireNonNull(database));
        
        // Targets must exist before updateDisplay, which reads targets.get(targetIndex).
        targets = buildTargets();
        loadSounds();
        updateDisplay();
        
        // Help opens on entry while the showOneOffBobs27 preference is true, which is also the
        // value used when the preference has never been set.
        if (prefs.getBoolean("showOneOffBobs27", true))
        {
			showHelp();
        }
	}
	
	  /**
     * Loads the sounds that'll be used by the game.
     */
    protected void loadSounds()
    {
        // Create a new SoundPool, to handle the effects, setting the max number of streams to 4, and the default stream quality to 100.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        
        // A SparseIntArray for the created sounds
        soundIds = new SparseIntArray();
        
        // Load the sounds.
        soundIds.put(soundKey, soundPool.load(this, R.raw.keypad_click_1, 1));
    }
	
	/**
	 * When finished, it disables the four result buttons but leaves More enabled, and shows
	 * Finished!. Otherwise it shows the enum name of the current target, for example ONE at index
	 * 0.
	 */
	final void updateDisplay()
	{
		if (finished)
		{
			doubleHitX1Button.setEnabled(false);
			doubleHitX2Button.setEnabled(false);
			doubleHitX3Button.setEnabled(false);
			doubleMissedButton.setEnabled(false);
			targetView.setText("Finished!");
		}
		else
		{
			targetView.setText(((DartThrow)targets.get(targetIndex)).getNumber().name());
		}
		scoreView.setText(String.valueOf(score));
	}
	
	/**
	 * Attaches UI elements to local fields to enable updates and reading values
	 */
	private void bindViews()
	{
		targetView = (TextView) findViewById(R.id.tv_practicemodes_bobs27_target);
		scoreView = (TextView) findViewById(R.id.tv_practicemodes_bobs27_score);
		moreButton = (Button) findViewById(R.id.btn_practicemodes_bobs27_more);
		doubleHitX1Button = (Button) findViewById(R.id.btn_practicemodes_bobs27_doublehitx1);
		doubleHitX2Button = (Button) findViewById(R.id.btn_practicemodes_bobs27_doublehitx2);
		doubleHitX3Button = (Button) findViewById(R.id.btn_practicemodes_bobs27_doublehitx3);
		doubleMissedButton = (Button) findViewById(R.id.btn_practicemodes_bobs27_doublemissed);
		
		// Each listener object is constructed with this activity.
		moreButton.setOnClickListener(new BobsMoreListener(this));
		doubleHitX1Button.setOnClickListener(new DoubleHitOneListener(this));
		doubleHitX2Button.setOnClickListener(new DoubleHitTwoListener(this));
		doubleHitX3Button.setOnClickListener(new DoubleHitThreeListener(this));
		doubleMissedButton.setOnClickListener(new DoubleMissedListener(this));
	}
	
	/**
	 * With 22 entries the test is targetIndex + 1 >= 21. From 19 (double 20) it moves to 20
	 * (bull). From 20 it sets finished and leaves targetIndex at 20, so the bull is the last round
	 * played.
	 */
	final void advanceTarget()
	{
		// The last entry of the target list is only a sentinel and is never played
		if (targetIndex + 1 >= targets.size() -1)
		{
			finished = true;
		}
		else
		{
			targetIndex++;
		}
	}
	
	/**
	 * Runs at the end of every registerHits, so lifetime totals are stored round by round rather
	 * than on exit.
	 */
	final void saveStats()
	{
		database.saveBobs27Stats(overallStats);
	}
	
	final void showGameOver()
	{
		showConfirmDialog("Game over!", "Your score has reached zero or under. Your statistics have been saved.", new GameOverListener(this));
	}

	/**
	 * The gain is the double-ring score that ScoreUtils returns for the current segment, times
	 * hits. For example, if that score is 6 and hits is 2, the score rises by 12; with hits 0
	 * nothing is added here. Highest scores are raised before the darts are counted, and hits plus
	 * misses always total 3.
	 */
	final void registerHits(int hits)
	{
		// 3 minus hits = misses
		int scoreToAdd = ScoreUtils.getSegmentScore(((DartThrow)targets.get(targetIndex)).getNumber(), Ring.DOUBLE) * hits;
		playSound(soundKey);
		score += scoreToAdd;
		if (score > overallStats.getHighestScore())
		{
			overallStats.setHighestScore(score);
		}
		if (score > currentStats.getHighestScore())
		{
			currentStats.setHighestScore(score);
		}
		int misses = 3 - hits;
		overallStats.setHits(overallStats.getHits() + hits);
		overallStats.setMisses(overallStats.getMisses() + misses);
		currentStats.setHits(currentStats.getHits() + hits);
		currentStats.setMisses(currentStats.getMisses() + misses);
		// Advancing before recording means the furthest index names the next double reached rather
		// than the one just thrown; for example, finishing double 1 records index 1.
		advanceTarget();
		// On the final round targetIndex does not move, so the furthest index recorded stays
		// within 0 to 20.
		if (!finished)
		{
			if (targetIndex > overallStats.getFurthestShotIndex())
			{
				overallStats.setFurthestShotIndex(targetIndex);
			}
			if (targetIndex > currentStats.getFurthestShotIndex())
			{
				currentStats.setFurthestShotIndex(targetIndex);
			}
		}
		
		// Redraw happens after advancing, so the screen already shows the next target or
		// Finished!.
		updateDisplay();
		
		// Saving last means the stored record includes this round's hits, misses and any new
		// highest score.
		saveStats();
	}

    /**
     * Plays a loaded sound only while soundsPref is on (true when unset), scaled to the music
     * stream volume.
     */
    public void playSound(int key)
    {
    	if (prefs.getBoolean("soundsPref", true))
    	{
	    	// Get the volume
	        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	        float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        // Ratio of current to maximum music volume; for example, 6 of 15 gives 0.4, used for
	        // both the left and right channels.
	        float volume = actualVolume / maxVolume;
	        
	        // Play the sound with the correct volume
	        soundPool.play(soundIds.get(key), volume, volume, 1, 0, 1f);
    	}
    }
    
    // ------------------------- INTERACTION METHODS --------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.bobs27, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		boolean result = false;
		switch (item.getItemId()) {
			case R.id.mnu_quit:
			{
				finish();
				result = true;
				break;
			}
			case R.id.mnu_bobs27_help:
			{
				showHelp();
				result = true;
				break;
			}
			case R.id.mnu_statistics:
			{
				// Each later fragment begins by closing the bold tag that the fragment before it
				// opened, so these pieces must stay in this order.
				String highScoreText = "Highest score: <b>" + currentStats.getHighestScore();
				// getFurthestShotIndex() is used as an index into targets; this class only ever sets it to a
				// value targetIndex has held, which stays in range.
				String furthestDouble = "</b><br />Furthest double: <b>" + TextUtil.capitalize(((DartThrow)targets.get(currentStats.getFurthestShotIndex())).getNumber().name());
				String hitText = "</b><br />Doubles hit: <b>" + currentStats.getHits();
				String missedText = "</b><br />Doubles missed: <b>" + currentStats.getMisses();
				String percentText = "</b><br />Doubles hit %: <b>" + currentStats.formatPercentage();
				String highScoreTextLifetime = "Highest score: <b>" + overallStats.getHighestScore();
				String furthestDoubleLifetime = "</b><br />Furthest double: <b>" + TextUtil.capitalize(((DartThrow)targets.get(overallStats.getFurthestShotIndex())).getNumber().name());
				String hitTextLifetime = "</b><br />Doubles hit: <b>" + overallStats.getHits();
				String missedTextLifetime = "</b><br />Doubles missed: <b>" + overallStats.getMisses();
				String percentTextLifetime = "</b><br />Doubles hit %: <b>" + overallStats.formatPercentage();
				
				showConfirmDialog("Bobs 27 statistics", "<b>CURRENT STATISTICS:</b><br /><br />" + highScoreText + furthestDouble + hitText + missedText + percentText +
						"</b><br /><br /><b>OVERALL STATISTICS:</b><br /><br />" + 
						highScoreTextLifetime + furthestDoubleLifetime + hitTextLifetime + missedTextLifetime + percentTextLifetime, null);
				
				result = true;
				break;
			}
			
			case R.id.mnu_bobs27_deletestats:
			{
				showConfirmDialog("Are you sure?", "This will delete all statistics for this practice mode.",
						new DeleteBobsStatsListener(this));

				result = true;
				break;
			}
			default:
			{
					result = super.onOptionsItemSelected(item);
			}
		}
		return result;
    }
    
    /**
     * Shows the help dialog for this practice mode.
     */
    private void showHelp()
    {
    	showConfirmDialog("Bobs 27 help", "Starting from double 1, throw 3 darts at your target. " +
        		"If you hit the double once, twice or all three times, press the relevant 'Double hit x' button. " +
        		"For each double hit, the doubles value if added to your score. If you miss the double with all three darts, the doubles value is subtracted from your total.<br /><br />" +
        		"For example, your starting score is <b>27</b>. You throw <b>3 darts</b> at <b>double 1</b>, hitting it <b>once</b> and <b>missing twice</b>. " +
        		"You add to your score the doubles value, in this case <b>2</b>. Your score becomes <b>29</b>. " +
        		"If you hit the <b>double twice</b>, you would add <b>4</b>. However, if you miss with <b>all three darts</b> you would subtract the doubles value from your score, so " +
        		"your starting score of <b>27</b> would become <b>25</b>.<br /><br />" +
        		"After three darts have been thrown you move into the next double. " +
        		"If your score reaches <b>zero or under</b>, the game ends. Try and beat your highest score and see which double you can reach!",
        		new BobsHelpDismissListener(this));
    }

    /**
     * Every target is a fresh DartThrow on the double ring; the caller sets its number.
     */
    private DartThrow newTarget()
    {
    	DartThrow dt = new DartThrow();
    	dt.setRing(Ring.DOUBLE);
    	return dt;
    }
    
    /**
     * From THREE on, each throw is added before its number is set. This still works because the
     * list holds the same object, so the later setNumber changes the stored entry.
     */
    private ArrayList buildTargets()
    {
    	ArrayList result = new ArrayList();
    	
    	DartThrow dt = newTarget();
    	dt.setNumber(Segment.ONE);
    	result.add(dt);
    	
    	dt = newTarget();
    	dt.setNumber(Segment.TWO);
    	result.add(dt);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.THREE);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.FOUR);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.FIVE);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.SIX);

    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.SEVEN);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.EIGHT);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.NINE);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.TEN);

    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.ELEVEN);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.TWELVE);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.THIRTEEN);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.FOURTEEN);

    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.FIFTEEN);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.SIXTEEN);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.SEVENTEEN);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.EIGHTEEN);

    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.NINETEEN);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.TWENTY);
    	
    	dt = newTarget();
    	result.add(dt);
    	dt.setNumber(Segment.BULL);
    	
    	// Trailing entry with no number: advanceTarget finishes before reaching it, so
    	// updateDisplay never shows it.
    	dt = newTarget();
    	result.add(dt);
    	
    	return result;
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	// Frees the SoundPool created in loadSounds.
    	soundPool.release();
    }
}
