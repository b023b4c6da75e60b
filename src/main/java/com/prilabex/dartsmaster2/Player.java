package com.prilabex.dartsmaster2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.prilabex.dartsmaster2.social.ArrayUtils;

import java.io.File;

/**
 * A player's profile and match statistics. name and id are fields inherited from TeamOrPlayerBase.
 */
public class Player extends TeamOrPlayerBase implements Parcelable {

    private String photoPath;
    /**
     * Not parceled, so it is null after unparceling until loadAvatar runs.
     */
    private Drawable avatar;
    private int oneEighties;
    private String imageName;
    private int highestScore;
    private int legsWon;
    private int setsWon;
    private int legsLost;
    private int dartsThrown;
    private boolean npc;
    private double checkoutRate;
    private int bestLeg;
    private int worstLeg;
    private double average;

    public Player() {

    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Linear scan of ArrayUtils.getIds() for this id. Returns false when the array is empty.
     */
    public boolean isListed() {
        int ids[] = ArrayUtils.getIds();
        boolean isListed = false;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                isListed = true;
                break;
            }
        }
        return isListed;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public int getLegsWon() {
        return legsWon;
    }

    public void setLegsWon(int legsWon) {
        this.legsWon = legsWon;
    }

    public int getSetsWon() {
        return setsWon;
    }

    public void setSetsWon(int setsWon) {
        this.setsWon = setsWon;
    }

    public int getLegsLost() {
        return legsLost;
    }

    public void setLegsLost(int legsLost) {
        this.legsLost = legsLost;
    }

    public int getDartsThrown() {
        return dartsThrown;
    }

    public void setDartsThrown(int dartsThrown) {
        this.dartsThrown = dartsThrown;
    }

    public int getOneEighties() {
        return oneEighties;
    }

    public void setOneEighties(int oneEighties) {
        this.oneEighties = oneEighties;
    }

    public int getHighestScore() {
        return highestScore;
    }

    public void setHighestScore(int highestScore) {
        this.highestScore = highestScore;
    }

    public boolean isNpc() {
        return npc;
    }

    public void setNpc(boolean npc) {
        this.npc = npc;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public double getCheckoutRate() {
        return checkoutRate;
    }

    public void setCheckoutRate(double checkoutRate) {
        this.checkoutRate = checkoutRate;
    }

    public int getBestLeg() {
        return bestLeg;
    }

    public void setBestLeg(int bestLeg) {
        this.bestLeg = bestLeg;
    }

    public int getWorstLeg() {
        return worstLeg;
    }

    public void setWorstLeg(int worstLeg) {
        this.worstLeg = worstLeg;
    }

    /**
     * avatar is cached, so call this again after changing photoPath, imageName or npc.
     */
    public void loadAvatar(Context context) {
        setAvatar(createAvatarDrawable(context));
    }

    /**
     * Picks the avatar in this order: an existing photo file at photoPath, then the drawable named
     * by imageName, then male_silhouette. If photoPath is set but its file is gone, this falls
     * back to the silhouette without trying imageName.
     */
    public Drawable createAvatarDrawable(Context context) {
        Drawable drawable = null;
        if (isNpc()) {
            if (getImageName() != null || photoPath != null) {
                if (photoPath != null) {
                    File imgFile = new File(photoPath);
                    if (imgFile.exists()) {
                        Bitmap bitmap = BitmapLoader.loadBitmap(imgFile);
                        drawable = new BitmapDrawable(bitmap);
                    } else {
                        drawable = context.getResources().getDrawable(R.drawable.male_silhouette);
                    }
                } else {
                    // imageName must name an existing drawable. An unknown name gives id 0, which
                    // getDrawable rejects with Resources.NotFoundException.
                    int id = context.getResources().getIdentifier("drawable/" + getImageName(), null, context.getPackageName());
                    drawable = context.getResources().getDrawable(id);
                }
            } else {
                drawable = context.getResources().getDrawable(R.drawable.male_silhouette);
            }
        } else {
            if (!isNpc() && photoPath != null) {
                File imgFile = new File(photoPath);
                if (imgFile.exists()) {
                    Bitmap bitmap = BitmapLoader.loadBitmap(imgFile);
                    drawable = new BitmapDrawable(bitmap);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.male_silhouette);
                }
            } else {
                int id = context.getResources().getIdentifier("drawable/" + getImageName(), null, context.getPackageName());
                if (getImageName() == null) {
                    drawable = context.getResources().getDrawable(R.drawable.male_silhouette);
                } else {
                    drawable = context.getResources().getDrawable(id);
                }
            }
        }
        // Final fallback for any branch that left drawable null.
        if (drawable == null) {
            drawable = context.getResources().getDrawable(R.drawable.male_silhouette);
        }
        return drawable;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Drawable getAvatar() {
        return avatar;
    }

    public void setAvatar(Drawable avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types must match readFromParcel exactly. Parcel keeps no field names, so one
        // swap shifts every later value. avatar is not written.
        dest.writeString(this.getName());
        dest.writeInt(this.getSetsWon());
        dest.writeInt(this.getLegsLost());
        dest.writeInt(this.getDartsThrown());
        dest.writeString(this.getPhotoPath());
        dest.writeInt(this.getOneEighties());
        dest.writeString(this.getImageName());
        dest.writeInt(this.getHighestScore());
        dest.writeInt(this.getLegsWon());
        dest.writeDouble(this.getCheckoutRate());
        dest.writeInt(this.getWorstLeg());
        dest.writeDouble(this.getAverage());
        dest.writeInt(this.getBestLeg());
        // Written as 1 or 0; readFromParcel treats anything other than 1 as false.
        dest.writeInt(this.isNpc() ? 1 : 0);
        dest.writeInt(this.getId());
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    private void readFromParcel(Parcel in) {
        this.setName(in.readString());
        this.setSetsWon(in.readInt());
        this.setLegsLost(in.readInt());
        this.setDartsThrown(in.readInt());
        this.setPhotoPath(in.readString());
        this.setOneEighties(in.readInt());
        this.setImageName(in.readString());
        this.setHighestScore(in.readInt());
        this.setLegsWon(in.readInt());
        this.setCheckoutRate(in.readDouble());
        this.setWorstLeg(in.readInt());
        this.setAverage(in.readDouble());
        this.setBestLeg(in.readInt());
        this.setNpc(in.readInt() == 1);
        this.setId(in.readInt());
    }

    /**
     * Android finds this static field by name to rebuild Players from a Parcel, and calls newArray
     * for Player arrays.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    public Player(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }
}
