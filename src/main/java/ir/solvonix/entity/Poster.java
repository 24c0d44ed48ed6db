/*
 * Models one movie or series as the API sends it and as screens hand it on. TvHomeActivity and
 * TvSavedActivity put it into an Intent under the key poster to open TvDetailActivity. Gson fills
 * the fields from JSON, and the Parcelable methods copy every field, including the nested genres
 * and sources. The constructor that reads a Parcel must read exactly what writeToParcel writes, in
 * the same order and with the matching kind of call; otherwise every later field shifts and gets
 * the wrong value.
 */
package ir.solvonix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Poster implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * "movie" or "serie"
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("year")
    @Expose
    private Integer year;

    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("imdb")
    @Expose
    private Double imdb;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("cover")
    @Expose
    private String cover;

    @SerializedName("genres")
    @Expose
    private List<Genre> genres;

    @SerializedName("sources")
    @Expose
    private List<Source> sources;

    /**
     * Mirrors writeToParcel field by field; the boxed numbers come back through readValue, so a
     * null id, year or imdb stays null.
     */
    protected Poster(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        type = in.readString();
        description = in.readString();
        year = (Integer) in.readValue(Integer.class.getClassLoader());
        duration = in.readString();
        imdb = (Double) in.readValue(Double.class.getClassLoader());
        image = in.readString();
        cover = in.readString();
        // Genres come back with only their id and title, because Genre does not parcel its
        // posters. A list written as null is read back as null.
        genres = in.createTypedArrayList(Genre.CREATOR);
        sources = in.createTypedArrayList(Source.CREATOR);
    }

    /**
     * Android uses this to rebuild a Poster from an Intent extra and to size arrays of posters.
     */
    public static final Creator<Poster> CREATOR = new Creator<Poster>() {
        @Override
        public Poster createFromParcel(Parcel in) {
            return new Poster(in);
        }

        @Override
        public Poster[] newArray(int size) {
            return new Poster[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public Integer getYear() {
        return year;
    }

    public String getDuration() {
        return duration;
    }

    public Double getImdb() {
        return imdb;
    }

    public String getImage() {
        return image;
    }

    public String getCover() {
        return cover;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public List<Source> getSources() {
        return sources;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(description);
        // writeValue keeps a missing year as null, where writeInt would throw while unboxing it.
        dest.writeValue(year);
        dest.writeString(duration);
        dest.writeValue(imdb);
        dest.writeString(image);
        dest.writeString(cover);
        // The order genres then sources must match the two createTypedArrayList calls in the
        // constructor.
        dest.writeTypedList(genres);
        dest.writeTypedList(sources);
    }
}
