/*
 * Wraps the API's list payloads. Either list is null when the JSON omits it, and TvHomeActivity's
 * buildRows checks for that before building rows from getGenres.
 */
package ir.solvonix.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * search results
     */
    @SerializedName("posters")
    @Expose
    private List<Poster> posters;

    /**
     * home rows, each genre with its posters
     */
    @SerializedName("genres")
    @Expose
    private List<Genre> genres;

    public List<Poster> getPosters() {
        return posters;
    }

    public List<Genre> getGenres() {
        return genres;
    }
}
