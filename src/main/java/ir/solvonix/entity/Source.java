/*
 * Describes one playable source of a poster or an episode, with its address, quality and type
 * strings. Gson fills it from JSON, and it travels inside a Poster's parcel. The Parcel
 * constructor and writeToParcel handle the three strings in the same order.
 */
package ir.solvonix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Source implements Parcelable {

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("quality")
    @Expose
    private String quality;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Reads url, quality and type in the order writeToParcel wrote them. Because all three are
     * strings, swapping two would exchange their values with no error.
     */
    protected Source(Parcel in) {
        url = in.readString();
        quality = in.readString();
        type = in.readString();
    }

    public static final Creator<Source> CREATOR = new Creator<Source>() {
        @Override
        public Source createFromParcel(Parcel in) {
            return new Source(in);
        }

        @Override
        public Source[] newArray(int size) {
            return new Source[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getQuality() {
        return quality;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(quality);
        dest.writeString(type);
    }
}
