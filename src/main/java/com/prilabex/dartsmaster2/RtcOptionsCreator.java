/*
 * Parcelable creator for GameOptionsRTC: the untyped methods forward to typed helpers that build
 * from a Parcel or allocate an array.
 */
package com.prilabex.dartsmaster2;

import android.os.Parcel;
import android.os.Parcelable;

class RtcOptionsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createRtcOptions(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newRtcOptionsArray(size);
    }

    public GameOptionsRTC createRtcOptions(Parcel source) {
        // Reading is left to the GameOptionsRTC Parcel constructor.
        return new GameOptionsRTC(source);
    }

    public GameOptionsRTC[] newRtcOptionsArray(int size) {
        return new GameOptionsRTC[size];
    }
}
