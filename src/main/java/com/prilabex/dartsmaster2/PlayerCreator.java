/*
 * Rebuilds Player objects from an Android Parcel. Each interface method forwards to a typed helper
 * that calls the Player(Parcel) constructor or allocates a Player array of the requested size.
 */
package com.prilabex.dartsmaster2;

import android.os.Parcel;
import android.os.Parcelable;

class PlayerCreator implements Parcelable.Creator {
	
	public Player createFromParcel(Parcel source) {
		return createPlayer(source);
	}

	public Player createPlayer(Parcel source) {
		return new Player(source);
	}

	public Object[] newArray(int size) {
		return newPlayerArray(size);
	}

	public Player[] newPlayerArray(int size) {
		return new Player[size];
	}
}
