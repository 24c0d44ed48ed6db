/*
 * Models one season of a series as Gson reads it: a title and the list of its episodes in JSON
 * order, each null when absent.
 */
package ir.solvonix.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Season {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("episodes")
    @Expose
    private List<Episode> episodes;

    public String getTitle() {
        return title;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
