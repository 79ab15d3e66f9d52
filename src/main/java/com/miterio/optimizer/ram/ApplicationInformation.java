package com.miterio.optimizer.ram;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.miterio.optimizer.Result;

/**
 * Represents information about an installed application.
 */

public final class ApplicationInformation implements Result,
        Comparable<ApplicationInformation> {
    /**
     * Equality, hashing and ordering use pkg alone, so two entries with the same package but a
     * different name, usage or icon count as the same application.
     */
    private final String name;
    private final String pkg;
    private final long usage;
    private final Integer icon;
    private final Drawable drawable;

    public ApplicationInformation(String appName, String pkgName, long usage, Integer icon) {
        this.name = appName;
        this.pkg = pkgName;
        this.usage = usage;
        this.icon = icon;
        this.drawable = null;
    }

    /**
     * Given a string representation of the app info object into object
     * You should use this method to convert to and from String preferences
     * to {@link ApplicationInformation} object.
     *
     * @param str comma separated name, package, usage and icon
     * @return the parsed object, or null if the string is empty or malformed
     */

    public static ApplicationInformation fromString(String str) {

        if (str == null || str.length() == 0)
            return null;

        // A name that contains a comma splits into more than four tokens, so the whole string is
        // rejected with null.
        String[] tokens = str.split(",");

        if (tokens.length != 4)
            return null;

        String nameValue = String.valueOf(tokens[0]);
        String pkgValue = String.valueOf(tokens[1]);
        // The usage is parsed as an int and widened to long by the constructor. A non-numeric
        // token throws NumberFormatException instead of returning null.
        Integer usageValue = Integer.valueOf(tokens[2]);
        Integer iconValue = Integer.valueOf(tokens[3]);

        return new ApplicationInformation(nameValue, pkgValue, usageValue, iconValue);
    }

    /**
     * Gets a string representation of the data present in the app info object
     * You should use this method to store {@link ApplicationInformation} object
     * on to String type preferences.
     *
     * @return the string representation
     */

    public String toSpString() {
        // For example, name "Maps", pkg "a.b", usage 12 and icon 3 give "(Maps,a.b,12,3)".
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(this.name).append(",");
        sb.append(this.pkg).append(",");
        sb.append(this.usage).append(",");
        sb.append(this.icon);
        sb.append(")");

        return sb.toString();
    }

    private ApplicationInformation(Builder builder) {
        this.name = builder.name;
        this.pkg = builder.pkg;
        this.usage = builder.usage;
        this.icon = builder.icon;
        this.drawable = builder.drawable;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public long getUsage() {
        return usage;
    }

    /**
     * This unboxes the Integer icon, so an object made by the public constructor with a null icon
     * throws NullPointerException here.
     */
    public int getIcon() {
        return icon;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(pkg);
        // Usage and icon are written with writeValue as a boxed Long and Integer. The Parcel
        // constructor must read them in this same order, with matching casts.
        parcel.writeValue(usage);
        parcel.writeValue(icon);

        try {
            // The drawable is drawn onto a new ARGB_8888 bitmap sized to its intrinsic width and
            // height, and the reader wraps it in a BitmapDrawable. A null drawable is written as null.
            Bitmap bitmap = null;
            if (drawable != null) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Rect bounds = drawable.copyBounds();
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                drawable.setBounds(bounds);
            }
            parcel.writeParcelable(bitmap, flags);
        } catch (OutOfMemoryError e) {
            Log.e("Hero", e.toString());
            parcel.writeParcelable(null, flags);
        }
    }

    public static final Parcelable.Creator<ApplicationInformation> CREATOR = new Parcelable.Creator<ApplicationInformation>() {
        @Override
        public ApplicationInformation createFromParcel(Parcel parcel) {
            return new ApplicationInformation(parcel);
        }

        @Override
        public ApplicationInformation[] newArray(int i) {
            return new ApplicationInformation[i];
        }
    };

    /**
     * The fields are read in the order writeToParcel writes them: name, pkg, usage, icon, bitmap.
     */
    private ApplicationInformation(Parcel parcel) {
        name = parcel.readString();
        pkg = parcel.readString();
        // usage is written as a Long
        usage = (Long) parcel.readValue(Long.class.getClassLoader());
        icon = (Integer) parcel.readValue(Integer.class.getClassLoader());
        Bitmap bitmap = parcel.readParcelable(getClass().getClassLoader());
        drawable = bitmap != null ? new BitmapDrawable(bitmap) : null;
    }

    /**
     * The icon is a primitive int here, so built objects never hold a null icon. Unset fields
     * default to 0 or null.
     */
    public static final class Builder {
        private String name;
        private String pkg;
        private long usage;
        private int icon;
        private Drawable drawable;

        private Builder() {
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder pkg(String val) {
            pkg = val;
            return this;
        }

        public Builder usage(long val) {
            usage = val;
            return this;
        }

        public Builder icon(int val) {
            icon = val;
            return this;
        }

        public Builder drawable(Drawable val) {
            drawable = val;
            return this;
        }

        public ApplicationInformation build() {
            return new ApplicationInformation(this);
        }
    }

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        ApplicationInformation that = (ApplicationInformation) o;
        // Only the package is compared, and two null packages count as equal.
        return pkg != null ? pkg.equals(that.pkg) : that.pkg == null;
    }

    @Override
    public int hashCode() {
        return pkg != null ? pkg.hashCode() : 0;
    }

    @Override
    public int compareTo(ApplicationInformation appInfo) {
        // Both packages must be non-null. This ordering agrees with equals because both use pkg
        // only.
        return this.pkg.compareTo(appInfo.pkg);
    }
}
