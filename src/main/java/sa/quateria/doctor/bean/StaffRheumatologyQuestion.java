/*
 * Gson model of nine staff-entered measurements, all held as strings under the lowercase keys
 * named in the SerializedName annotations; it has no logic beyond one getter and one setter per
 * field.
 */
package sa.quateria.doctor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaffRheumatologyQuestion {
    /**
     * Gson's string handling also accepts a JSON number, so a value sent as 24.5 is kept as the
     * text "24.5"; a missing key leaves the field null.
     */
    @SerializedName("bmi")
    @Expose
    private String bmi;
    @SerializedName("chol")
    @Expose
    private String chol;
    @SerializedName("bp")
    @Expose
    private String bp;
    @SerializedName("bp2")
    @Expose
    private String bp2;

    @SerializedName("esr")
    @Expose
    private String esr;

    @SerializedName("crp")
    @Expose
    private String crp;

    @SerializedName("sjc")
    @Expose
    private String sjc;

    @SerializedName("rf")
    @Expose
    private String rf;

    @SerializedName("das")
    @Expose
    private String das;

    /**
     * Values come back exactly as stored, with no trimming or number checks, so any parsing or
     * range checking is left to callers.
     */
    public String getEsr() {
        return esr;
    }

    public void setEsr(String esr) {
        this.esr = esr;
    }

    public String getCrp() {
        return crp;
    }

    public void setCrp(String crp) {
        this.crp = crp;
    }

    public String getSjc() {
        return sjc;
    }

    public void setSjc(String sjc) {
        this.sjc = sjc;
    }

    public String getRf() {
        return rf;
    }

    public void setRf(String rf) {
        this.rf = rf;
    }

    public String getDas() {
        return das;
    }

    public void setDas(String das) {
        this.das = das;
    }


    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getBp() {
        return bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getBp2() {
        return bp2;
    }

    public void setBp2(String bp2) {
        this.bp2 = bp2;
    }

    public String getChol() {
        return chol;
    }

    public void setChol(String chol) {
        this.chol = chol;
    }
}
