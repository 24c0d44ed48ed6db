/*
 * Holds a code string and an integer darsad value, mapped by Gson to JSON keys of the same names
 * and marked with @Expose so Gson includes both when exposure filtering is enabled.
 */
package ir.solvonix.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Takhfif {

    @SerializedName("code")
    @Expose
    private String code;

    /**
     * درصدتخفیف
     */
    @SerializedName("darsad")
    @Expose
    private int darsad;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getDarsad() {
        return darsad;
    }

    public void setDarsad(int darsad) {
        this.darsad = darsad;
    }
}
