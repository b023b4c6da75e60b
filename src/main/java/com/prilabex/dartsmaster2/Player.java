/*
 * Holds one player's data: name and id from TeamOrPlayerBase, percentages for single number,
 * single, double and treble beds and misses, a near-miss variance, an npc flag, win, loss, average
 * and checkout figures, and an avatar source given as a photo file path or a drawable resource
 * name. writeToParcel and readFromParcel carry every field except the avatar Drawable through a
 * Parcel in a fixed order, so a player rebuilt from a Parcel has no avatar until loadAvatar runs.
 * createAvatarDrawable turns the image source into a Drawable, and loadAvatar stores it in avatar.
 * isListed checks the id against the array returned by ArrayUtils.getIds.
 */
package com.prilabex.dartsmaster2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.prilabex.dartsmaster2.social.ArrayUtils;

import java.io.File;

public class Player extends TeamOrPlayerBase implements Parcelable {

    private String photoPath;
    private Drawable avatar;
    private int missPercent;
    private String imageName;
    private int nearMissVariance;
    private int singleNumberPercent;
    private int singleBedPercent;
    private int doubleBedPercent;
    private int trebleBedPercent;
    private boolean npc;
    private double checkoutRate;
    private int wins;
    private int losses;
    private double average;

    public Player() {

    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Linear scan that stops at the first match; an empty id array gives false.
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

    public int getSingleNumberPercent() {
        return singleNumberPercent;
    }

    public void setSingleNumberPercent(int singleNumberPercent) {
        this.singleNumberPercent = singleNumberPercent;
    }

    public int getSingleBedPercent() {
        return singleBedPercent;
    }

    public void setSingleBedPercent(int singleBedPercent) {
        this.singleBedPercent = singleBedPercent;
    }

    public int getDoubleBedPercent() {
        return doubleBedPercent;
    }

    public void setDoubleBedPercent(int doubleBedPercent) {
        this.doubleBedPercent = doubleBedPercent;
    }

    public int getTrebleBedPercent() {
        return trebleBedPercent;
    }

    public void setTrebleBedPercent(int trebleBedPercent) {
        this.trebleBedPercent = trebleBedPercent;
    }

    public int getMissPercent() {
        return missPercent;
    }

    public void setMissPercent(int missPercent) {
        this.missPercent = missPercent;
    }

    public int getNearMissVariance() {
        return nearMissVariance;
    }

    public void setNearMissVariance(int nearMissVariance) {
        this.nearMissVariance = nearMissVariance;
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

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getLosses() {
        return losses;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    /**
     * avatar is cached, so call this again after changing photoPath, imageName or npc.
     */
    public void loadAvatar(Context context) {
        setAvatar(createAvatarDrawable(context));
    }

    /**
     * Both npc branches resolve the same way: an existing file at photoPath wins, then the
     * drawable named by imageName, then male_silhouette. A photoPath whose file is missing gives
     * the silhouette without trying imageName. Example: with photoPath null and imageName x, the
     * lookup is drawable/x in this package.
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
                    // getIdentifier returns 0 when no drawable has that name, and getDrawable(0)
                    // then throws Resources.NotFoundException instead of falling back.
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
                // The lookup runs before the null check, but its result is used only when
                // imageName is non-null.
                int id = context.getResources().getIdentifier("drawable/" + getImageName(), null, context.getPackageName());
                if (getImageName() == null) {
                    drawable = context.getResources().getDrawable(R.drawable.male_silhouette);
                } else {
                    drawable = context.getResources().getDrawable(id);
                }
            }
        }
        // Any branch that produced null ends at the silhouette as well.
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
        // Write order must match readFromParcel field for field. avatar is left out because a
        // Drawable is not parcelled, and null photoPath or imageName strings come through as null.
        dest.writeString(this.getName());
        dest.writeInt(this.getSingleBedPercent());
        dest.writeInt(this.getDoubleBedPercent());
        dest.writeInt(this.getTrebleBedPercent());
        dest.writeString(this.getPhotoPath());
        dest.writeInt(this.getMissPercent());
        dest.writeString(this.getImageName());
        dest.writeInt(this.getNearMissVariance());
        dest.writeInt(this.getSingleNumberPercent());
        dest.writeDouble(this.getCheckoutRate());
        dest.writeInt(this.getLosses());
        dest.writeDouble(this.getAverage());
        dest.writeInt(this.getWins());
        dest.writeInt(this.isNpc() ? 1 : 0);
        dest.writeInt(this.getId());
    }

    private void readFromParcel(Parcel in) {
        this.setName(in.readString());
        this.setSingleBedPercent(in.readInt());
        this.setDoubleBedPercent(in.readInt());
        this.setTrebleBedPercent(in.readInt());
        this.setPhotoPath(in.readString());
        this.setMissPercent(in.readInt());
        this.setImageName(in.readString());
        this.setNearMissVariance(in.readInt());
        this.setSingleNumberPercent(in.readInt());
        this.setCheckoutRate(in.readDouble());
        this.setLosses(in.readInt());
        this.setAverage(in.readDouble());
        this.setWins(in.readInt());
        // npc travels as 1 or 0; any value other than 1 reads back as false.
        this.setNpc(in.readInt() == 1);
        this.setId(in.readInt());
    }

    /**
     * Android's Parcel machinery calls this to rebuild a Player, for example from an Intent extra.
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
