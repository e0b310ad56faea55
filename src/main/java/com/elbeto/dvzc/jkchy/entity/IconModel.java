package com.elbeto.dvzc.jkchy.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * A launcher app (IconRepository) and, once saved, the row of a home-screen shortcut made for it:
 * TransparentActivity finds the row by uid and launches packageName/mainAct. The icon is the
 * app's own, for the picker grid; it is not stored.
 */
public class IconModel extends LitePalSupport implements Parcelable {
    /** The app's label. */
    private String name;
    /** The launcher activity's label. */
    private String title;
    private String packageName;
    private String mainAct;
    /** Identifies the launcher entry: "package/activity". */
    private String uid;
    private transient Bitmap icon;

    public IconModel(String name, String title, String packageName, String mainAct, String uid, Bitmap icon) {
        this.name = name;
        this.title = title;
        this.packageName = packageName;
        this.mainAct = mainAct;
        this.uid = uid;
        this.icon = icon;
    }

    public IconModel() {
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPackage() {
        return packageName;
    }

    public String getMainAct() {
        return mainAct;
    }

    public String getUid() {
        return uid;
    }

    public Bitmap getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeString(mainAct);
        dest.writeString(uid);
        dest.writeParcelable(icon, flags);
    }

    public static final Creator<IconModel> CREATOR = new Creator<IconModel>() {
        @Override
        public IconModel createFromParcel(Parcel in) {
            return new IconModel(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readParcelable(Bitmap.class.getClassLoader()));
        }

        @Override
        public IconModel[] newArray(int size) {
            return new IconModel[size];
        }
    };
}
