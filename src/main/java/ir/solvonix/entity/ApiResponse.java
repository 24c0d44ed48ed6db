/*
 * Models the JSON body that the account calls return: a status code and a message, plus the user's
 * id, name and subscription flag. Gson fills each field by its serialized name and leaves absent
 * ones null.
 */
package ir.solvonix.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    /**
     * TvLoginActivity counts an answer as successful only when this is exactly 200.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * user id
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * user name
     */
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("subscribed")
    @Expose
    private Boolean subscribed;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }
}
