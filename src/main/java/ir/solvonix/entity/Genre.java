/*
 * Models a genre read from JSON, with its id, its title and, for home rows, its posters, and lets
 * it pass between screens as a Parcelable. The constructor that reads a Parcel and writeToParcel
 * must handle the same fields in the same order. Poster's own parcel carries its genres through
 * this pair.
 */
package ir.solvonix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Genre implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * posters of the home row (not parcelled)
     */
    @SerializedName("posters")
    @Expose
    private List<Poster> posters;

    /**
     * Reads id and then title, matching writeToParcel, so posters is null on any genre rebuilt
     * from a parcel.
     */
    protected Genre(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
    }

    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Poster> getPosters() {
        return posters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the Integer, so a null id comes back as null; writeInt would fail on
        // unboxing it.
        dest.writeValue(id);
        dest.writeString(title);
    }
}
