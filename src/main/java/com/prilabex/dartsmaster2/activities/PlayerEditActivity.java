/*
 * Abstract screen for creating or editing a player. onCreate reads the player kind and id from the
 * intent extras, opens the database, then calls the subclass's setupScreen. setupScreen is
 * expected to call bindBaseViews. bindBaseViews wires the save, delete and profile-image controls
 * to listeners. In edit mode it also loads the player. Image picks come back through
 * onActivityResult and fill profileImagePath. The database is closed in onDestroy.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.prilabex.dartsmaster2.BitmapLoader;
import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.PlayerKind;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.util.ImageCache;

import java.io.File;

/**
 * Base class used for creating and editing CPUs and human players.
 * 
 */
public abstract class PlayerEditActivity extends Activity {

	private Button saveButton;
	private Button deleteButton;
	protected EditText nameField;
	protected ImageView profileImage;
	// File path of the chosen profile image.
	protected String profileImagePath;

	protected DatabaseAccess database;
	protected ImageCache imageCache;
	protected Player player;
	/**
	 * True only when the intent carried a non-zero id; save and delete behave by this flag.
	 */
	protected boolean editMode = false;

	private int playerId;

	/**
	 * Read by the delete listeners to choose between deletePlayer and deletePlayerWithStats; stays
	 * null without extras.
	 */
	PlayerKind playerType;

	public String getPlayerName() {
		return nameField.getText().toString();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			this.playerType = (PlayerKind) extras
					.getSerializable("playerType");
			playerId = extras.getInt("id");

			// An id of 0 is taken as no id, so a missing "id" extra gives -1 and create mode.
			playerId = playerId == 0 ? -1 : playerId;

			if (playerId != -1) {
				editMode = true;
			}
		}

		// This must happen before setupScreen, because bindBaseViews loads the player from the
		// database in edit mode.
		this.database = new DatabaseAccess(this);

		setupScreen();
	}

	/**
	 * bindBaseViews looks views up by id, so a subclass must set its layout before calling it.
	 */
	abstract void setupScreen();

	protected void bindBaseViews() {
		this.profileImage = (ImageView) findViewById(R.id.img_screeneditplayer_profile);
		this.saveButton = (Button) findViewById(R.id.btn_screeneditplayer_saveorcreate);
		this.deleteButton = (Button) findViewById(R.id.btn_screeneditplayer_delete);
		this.nameField = (EditText) findViewById(R.id.et_screeneditplayer_playername);

		// In edit mode the name field is locked. The delete and save paths read the name from this
		// field, so it always matches the loaded player.
		if (editMode) {
			saveButton.setText("Update");
			player = database.getPlayerById(playerId);
			nameField.setText(player.getName());
			nameField.setEnabled(false);
			Drawable d = player.createAvatarDrawable(this);
			profileImage.setImageDrawable(d);
		} else {
			saveButton.setText("Create player");
			// A player that is not yet saved has nothing to delete, so the button is hidden.
			deleteButton.setVisibility(View.GONE);
		}
		saveButton.setOnClickListener(new SavePlayerClickListener(this));
		deleteButton.setOnClickListener(new DeletePlayerClickListener(this));
		profileImage.setOnClickListener(new ProfileImageClickListener(this));
	}

	/**
	 * Allows child classes to save a player to the database.
	 */
	abstract void createNewPlayer();

	/**
	 * Allows child classes to update their player in the database.
	 */
	abstract void updateExistingPlayer();

	protected void showToast(String message) {
		Toast
				.makeText(this, message,
						Toast.LENGTH_SHORT).show();
	}

	abstract void deletePlayer();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Request code 100 carries an image pick. The returned content Uri is resolved to a file
		// path through the MediaStore DATA column.
		case 100:

			if (resultCode == RESULT_OK) {
				Uri selectedImageUri = data.getData();

				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImageUri,
						filePathColumn, null, null, null);

				Logger.log("Is null: " + (cursor == null));
				// A provider may give no cursor, and then the pick is ignored.
				if (cursor == null) {
					// Leaves the switch without touching the image or path.
					break;
				}

				// Move to first row
				cursor.moveToFirst();

				// Column / row
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String pathToImage = cursor.getString(columnIndex);
				cursor.close();

				File f = new File(pathToImage);
				Bitmap bp = BitmapLoader.loadBitmap(f);

				this.profileImage.setImageBitmap(bp);
				// The path is kept so a subclass can save it with the player.
				this.profileImagePath = pathToImage;
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		database.close();

		// The base class never assigns imageCache, so it may be null here.
		if (imageCache != null) {
			imageCache.clear();
		}
	}

}
