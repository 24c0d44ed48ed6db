/*
 * Models one episode read by Gson: its id, title, image address and playable sources, all null
 * when absent. Season holds lists of these. Episode implements neither Parcelable nor
 * Serializable, so it cannot be put into an Intent extra as it stands.
 */
package ir.solvonix.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Episode {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("sources")
    @Expose
    private List<Source> sources;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public List<Source> getSources() {
        return sources;
    }
}
