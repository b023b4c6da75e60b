/*
 * Parcelable creator for GameOptionsClassic: the untyped interface methods forward to typed
 * helpers that build from a Parcel or allocate an array.
 */
package com.prilabex.dartsmaster2;

import android.os.Parcel;
import android.os.Parcelable;

class ClassicOptionsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createClassicOptions(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newClassicOptionsArray(size);
    }

    public GameOptionsClassic createClassicOptions(Parcel source) {
        // Reading is left to the GameOptionsClassic Parcel constructor.
        return new GameOptionsClassic(source);
    }

    public GameOptionsClassic[] newClassicOptionsArray(int size) {
        return new GameOptionsClassic[size];
    }
}
