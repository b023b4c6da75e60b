/*
 * Runs a Bully Bully wager screen. onCreate loads or creates the player's BullyBullyStats row with
 * starting values, binds views, and attaches one listener object per control, each built with this
 * activity. Round state is the count of bull and outerbull hits: computeRoundPoints derives the
 * round's value from it, and resetRound clears it. updateDisplay redraws the wager, total points,
 * colour and round summary from that state and the settings record. The options menu edits the two
 * multipliers in a dialog, shows help, or asks before deleting stats.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.social.DisplayUtils;
import com.prilabex.dartsmaster2.stats.BullyBullyStats;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import java.util.Objects;

/**
 * Bully Bully practice screen. The player wagers points on each throw of three darts at the bull.
 * Settings live in a BullyBullyStats record, the player's row of the BullyBully table.
 */
public class Screen_PracticeMode_BullyBully extends BaseActivity {

	private SharedPreferences prefs;
	private SoundPool soundPool;
    private SparseIntArray soundIds;
    Player player;
	DatabaseAccess database;
	/**
	 * The player's stored row, holding the wager, the two multipliers and the total, least and max
	 * points; updateDisplay and computeRoundPoints read it.
	 */
	BullyBullyStats settings;
	ImageView bullseyeImage;
	/**
	 * Shows the current wager; updateDisplay rewrites it from settings on every call and disables
	 * it while any hit is recorded.
	 */
	EditText wagerInput;
	
	private TextView hitPointsLabel;
	private TextView pointsView;
	private Button exitButton;
	private Button moreButton;
	private Button clearButton;
	private Button statisticsButton;
	private Button commitButton;
	Button setWagerButton;
	
    int soundKey = 1;
    
    /**
     * Counts for the current throw of three darts; resetRound sets all three back to zero.
     */
    int outerbullHits = 0;
    int bullHits = 0;
    int pendingHits = 0;
    
   	/**
   	 * Wager given to a newly created settings row.
   	 */
   	int defaultWager = 100;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_practice_mode_bullybully);
		
		this.database = new DatabaseAccess(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		Bundle data = getIntent().getExtras();
        if (data != null)
        {
        	this.player = database.getPlayerById(data.getInt("playerId"));
        }
        
        // Null means the player has no row yet. A new row is filled with starting values and saved
        // at once, so later reads find it.
        this.settings = database.getBullyBullyStats(player.getId());
        if (this.settings == null)
        {
        	this.settings = new BullyBullyStats(Objects.requireNonNull(database));
        	this.settings.setPlayerId(player.getId());
        	settings.setBullMultiplier(3);
        	settings.setOuterbullMultiplier(1);
        	settings.setTotalPoints(1000);
        	settings.setWager(defaultWager);
        	// Least and max points start equal to the starting total of 1000.
        	settings.setLeastPoints(1000);
        	settings.setMaxPoints(1000);
        	database.saveBullyBullyStats(settings);
        }
        
        // Must run before the listeners below are attached to its fields.
        bindViews();
        
        bullseyeImage.setOnTouchListener(new BullseyeTouchListener(this));
        moreButton.setOnClickListener(new MoreBullyListener(this));
        commitButton.setOnClickListener(new CommitWagerListener(this));
        exitButton.setOnClickListener(new BullyExitListener(this));
        statisticsButton.setOnClickListener(new BullyStatisticsListener(this));
        clearButton.setOnClickListener(new ClearWagerListener(this));
        setWagerButton.setOnClickListener(new SetWagerListener(this));
        wagerInput.addTextChangedListener(new WagerTextWatcher(this));
        
        
        // Help opens on entry while showOneOffBullyBullyHelp is true, the value used when it has
        // never been set.
        if (prefs.getBoolean("showOneOffBullyBullyHelp", true))
        {
			showHelp();
        }
        
        loadSounds();
        updateDisplay();
	}
	
	/**
	 * After this, computeRoundPoints returns 0, and updateDisplay hides the summary and unlocks
	 * the wager field.
	 */
	final void resetRound()
	{
		bullHits = 0;
		outerbullHits = 0;
		pendingHits = 0;
	}
	
	/**
	 * The round value is wager times multiplier times hits, summed over both rings. With wager
	 * 100, outerbull x1 and bull x3, one outerbull and one bull give 100 + 300 = 400; with no hits
	 * it is 0.
	 */
	final int computeRoundPoints()
	{
		return (settings.getWager() * settings.getOuterbullMultiplier() * outerbullHits) + (settings.getWager() * settings.getBullMultiplier() * bullHits);
	}
	
	final void updateDisplay()
	{
		// This setText also fires the TextWatcher attached to wagerInput in onCreate.
		wagerInput.setText(String.valueOf(settings.getWager()));
		// Change the text colour based on current score
		if (settings.getTotalPoints() == 0)
		{
			pointsView.setTextColor(Color.WHITE);
		}
		else if (settings.getTotalPoints() > 0)
		{
			// For example, a total of 250 shows green and -50 shows red.
			pointsView.setTextColor(Color.GREEN);
		}
		else
		{
			pointsView.setTextColor(Color.RED);
		}
		
		// The summary shows only after a hit. For example, two outerbulls at wager 100 with x1
		// read Outerbull x 2, bull x 0 (200).
		if (bullHits == 0 && outerbullHits == 0)
		{
			hitPointsLabel.setText(null);
		}
		else
		{
			hitPointsLabel.setText(Html.fromHtml("Outerbull x <b>" + outerbullHits + "</b>, bull x <b>" + bullHits + "</b> (" + computeRoundPoints() + ")"));
		}
		// Clear is enabled only when there are hits to clear, and the wager is locked while any
		// hit is recorded, so it cannot change mid-round.
		clearButton.setEnabled(bullHits != 0 || outerbullHits != 0);
		wagerInput.setEnabled(bullHits == 0 && outerbullHits == 0);
		pointsView.setText(String.valueOf(settings.getTotalPoints()));
	}
	
	private void bindViews()
	{
		bullseyeImage = (ImageView) findViewById(R.id.iv_practicemode_bullybully_bullouterbull);
		wagerInput = (EditText) findViewById(R.id.et_practicemode_bullybully_wager);
		hitPointsLabel = (TextView) findViewById(R.id.tv_practicemode_bullybully_hitpointslabel);
		exitButton = (Button) findViewById(R.id.btn_practicemode_bullybully_exit);
		moreButton = (Button) findViewById(R.id.btn_practicemode_bullybully_more);
		clearButton = (Button) findViewById(R.id.btn_practicemode_bullybully_clear);
		statisticsButton = (Button) findViewById(R.id.btn_practicemode_bullybully_statistics);
		commitButton = (Button) findViewById(R.id.btn_practicemode_bullybully_commit);
		setWagerButton = (Button) findViewById(R.id.btn_practicemode_bullybully_setwager);
		pointsView = (TextView) findViewById(R.id.tv_practicemode_bullybully_points);
		
		// Prefills the wager field from settings, so settings must be loaded before bindViews
		// runs.
		wagerInput.setText("" + settings.getWager());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.bullybully, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = false;
		
		switch (item.getItemId()) {
			case R.id.mnu_quit:
				finish();
				result = true;
			break;
			case R.id.mnu_help:
				showHelp();
				result = true;
			break;
			case R.id.mnu_settings:
			{
				// Builds the multiplier dialog in code: two labelled numeric fields, prefilled
				// from settings and stacked vertically.
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				 
				alert.setTitle("Adjust wager multipliers:");
				
				LinearLayout container = new LinearLayout(this);
				
				container.setOrientation(LinearLayout.VERTICAL);
				container.setLayoutParams(new LinearLayout.LayoutParams(
		                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

				// Both inputs share this layout, 100 dp wide and as tall as their content.
				LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(
						DisplayUtils.dpToPx(this, 100.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
				
				EditText outerbullInput = new EditText(this);
				EditText bullInput = new EditText(this);
				
				TextView outerbullLabel = new TextView(this);
				TextView bullLabel = new TextView(this);
				
				bullLabel.setTextColor(Color.WHITE);
				outerbullLabel.setTextColor(Color.WHITE);
				
				bullLabel.setText("Bull multiplier:");
				outerbullLabel.setText("Outerbull multiplier:");
				
				// Number-class input without the signed flag accepts digits only, so a minus sign
				// cannot be typed.
				outerbullInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				bullInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				
				bullInput.setLayoutParams(boxParams);
				outerbullInput.setLayoutParams(boxParams);
				
				outerbullInput.setText(String.valueOf(settings.getOuterbullMultiplier()));
				bullInput.setText(String.valueOf(settings.getBullMultiplier()));
				
				container.addView(outerbullLabel);
				container.addView(outerbullInput);
				container.addView(bullLabel);
				container.addView(bullInput);
				alert.setView(container);
				
				// Only a Save button is added; its listener receives both fields, bull first, to
				// read the new multipliers when pressed.
				alert.setPositiveButton("Save", new MultiplierSaveListener(this, bullInput, outerbullInput));
				
				
				alert.show();
				result = true;
				break;
			}
			
			case R.id.mnu_deletestats:
			{
				// Deletion runs only through the listener, so nothing is removed unless the player
				// confirms.
				showConfirmDialog("Are you sure?", "This will delete all statistics for this practice mode.",
						new DeleteBullyStatsListener(this));
				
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
    	showConfirmDialog("Bully Bully help", "The idea of Bully Bully is to get as many points as possible by hitting the <b>bullseye</b> or <b>outerbull</b>.<br /><br />" +
    			" For every throw (of 3 darts) you set a <b>wager</b>. The amount you can wager depends on the amount of <b>points</b> you have accumulated. You then throw for the bull. " +
    			"If you hit either bull or outerbull, touch the matching ring on the image to earn points. If you didn't hit either bull or outerbull in 3 darts your wager will be deducted " +
    			"from your points.<br /><br />" +
    			"The amount of points you earn are set by your bull and outerbull multipliers and your wager (you can configure these by pressing <b>More...</b> > <b>Settings</b>).<br /><br />" +
    			"For example, if you wager <b>100</b> points with multipliers bull <b>x 3</b> and outerbull <b>x 1</b>, you'd score <b>400</b> points minus your wager, leaving you with <b>300</b> points.",
    			new BullyHelpDismissListener(this));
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
     * Plays a loaded sound only while soundsPref is on (true when unset), at the music stream's
     * relative volume.
     */
    public void playSound(int key)
    {
    	if (prefs.getBoolean("soundsPref", true))
    	{
	    	// Get the volume
	        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	        float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        // For example, volume 9 of a maximum 15 plays both channels at 0.6.
	        float volume = actualVolume / maxVolume;
	        
	        // Play the sound with the correct volume
	        soundPool.play(soundIds.get(key), volume, volume, 1, 0, 1f);
    	}
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	// Closes the database opened in onCreate and frees the SoundPool created in loadSounds.
    	database.close();
    	soundPool.release();
    }

}
