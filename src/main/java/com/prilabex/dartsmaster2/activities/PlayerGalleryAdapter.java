/*
 * Supplies the images for the player selection gallery. The constructor loads the Player for each
 * given id into the activity's shared players list and loads each avatar. getView later reads that
 * list by position, so the players list and playerIds must stay aligned index by index. Each cell
 * shows the avatar scaled to 150 dp, with a user icon drawn over non-NPC players, and is dimmed
 * when a listed player is still locked.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.social.DisplayUtils;

import java.util.ArrayList;

public class PlayerGalleryAdapter extends BaseAdapter {

	final Screen_SelectPlayer activity;

	public PlayerGalleryAdapter(Screen_SelectPlayer activity, Context c,
			ArrayList ids) {
		this.activity = activity;
		context = c;
		playerIds = ids;

		// This replaces the activity's players list, so building a new adapter discards the
		// players held by the previous one.
		activity.players = new ArrayList<Player>();

		for (int i = 0; i < playerIds.size(); i++) {
			// Each id is turned into a name and then into a Player, so entry i of players matches
			// entry i of playerIds.
			activity.players.add(activity.playerRepository
					.getPlayerByName(activity.playerRepository
							.getPlayerName((int) playerIds.get(i))));
		}
		// Avatars are loaded once here, not on every getView call.
		for (Player p : (ArrayList<Player>) activity.players) {
			p.loadAvatar(activity);
		}
	}

	private Context context;
	private ArrayList playerIds;

	public int getCount() {
		return playerIds.size();
	}

	public Object getItem(int position) {
		return playerIds.get(position);
	}

	public long getItemId(int position) {
		// The item id is the player id; SelectPlayerClickListener reads it back with
		// getItemIdAtPosition.
		return (int) playerIds.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call; convertView is not reused.
		ImageView i = new ImageView(context);

		BitmapDrawable bd = (BitmapDrawable) ((Player) activity.players
				.get(position)).getAvatar();
		Bitmap avatar = bd.getBitmap();

		avatar = Bitmap.createScaledBitmap(
				avatar,
				DisplayUtils.dpToPx(context, 150),
				DisplayUtils.dpToPx(context, 150), true);

		Player p = (Player) activity.players.get(position);

		if (p.isNpc()) {
			i.setImageBitmap(avatar);
		} else {
			// For players who are not NPCs, the user drawable is scaled to 40 dp and drawn over
			// the avatar by the activity's overlayBitmaps.
			Bitmap overlay = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.user);
			overlay = Bitmap.createScaledBitmap(
					overlay,
					DisplayUtils.dpToPx(context, 40),
					DisplayUtils.dpToPx(context, 40), true);

			// put one bitmap over the other, and display
			i.setImageBitmap(activity
					.overlayBitmaps(avatar, overlay));
		}

		if (activity.unlockAllNinePlayers) {
			i.setAlpha(255);
		}
		// Listed players are drawn at alpha 128, about half opacity, unless unlockAllNinePlayers
		// is set, in which case every cell is fully opaque.
		if (!activity.unlockAllNinePlayers && p.isListed())
			i.setAlpha(128);

		final float scale = context.getResources()
				.getDisplayMetrics().density;
		// Converts 90 dp to pixels with rounding: at density 2.0 this gives 90 * 2 + 0.5 = 180.5,
		// which the cast cuts to 180.
		int pixels = (int) (90 * scale + 0.5f);

		i.setLayoutParams(new Gallery.LayoutParams(pixels,
				pixels));

		return i;
	}
}
