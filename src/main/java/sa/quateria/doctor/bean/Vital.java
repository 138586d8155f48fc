/*
 * Read-only vital reading. Besides a generic value and unit, it has separate fields for blood
 * pressure (systolic, diastolic) and for weight, muscale, bmi and fat, an int type, two long times
 * and a list of media links.
 */
package sa.quateria.doctor.bean;

import java.util.List;

public class Vital {
    private String id;
    private String vitalName;
    /**
     * Every measure is held as a string, so a reader that needs a number must parse it.
     */
    private String value;
    private String unit;
    private String systolic;
    private String diastolic;
    private String weight;
    private String muscale;
    private String bmi;
    private String fat;
    private long createdDate;
    private long recordDate;
    /**
     * type is a primitive int, so an unset value reads 0; the meaning of its values is not defined
     * in this class.
     */
    private int type;
    private List<String> mediaUrls;

    public String getId() {
        return id;
    }

    public String getVitalName() {
        return vitalName;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getSystolic() {
        return systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public String getWeight() {
        return weight;
    }

    public String getMuscale() {
        return muscale;
    }

    public String getBmi() {
        return bmi;
    }

    public String getFat() {
        return fat;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public int getType() {
        return type;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }
}
