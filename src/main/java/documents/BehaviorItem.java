// A behaviour item handed in by the integrating program (name/value pair) and sent with the payloads.
package documents;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels as two strings, name then value, and CREATOR reads them back in that same order, so a
 * new field must be written and read at the same position on both sides.
 */
public final class BehaviorItem implements Parcelable {
    public final String name;
    public final String value;

    public BehaviorItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either field may be null: Parcel.writeString accepts null and readString then returns
        // null.
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Creator<BehaviorItem> CREATOR = new Creator<BehaviorItem>() {
        @Override
        public BehaviorItem createFromParcel(Parcel in) {
            return new BehaviorItem(in.readString(), in.readString());
        }

        @Override
        public BehaviorItem[] newArray(int size) {
            return new BehaviorItem[size];
        }
    };
}
