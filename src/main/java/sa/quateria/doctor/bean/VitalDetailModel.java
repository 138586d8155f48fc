/*
 * Describes one vital sign for display: its name, its Enums.VitalType and an API name are fixed in
 * the constructor, while the list of VitalStats and the list of Vital readings are attached later
 * through setters.
 */
package sa.quateria.doctor.bean;

import java.util.ArrayList;

import sa.quateria.doctor.utils.Enums;

public class VitalDetailModel {

    private Enums.VitalType mVitalType;
    private String mVitalName;
    private ArrayList<VitalStats> mVitalStatList;
    private ArrayList<Vital> mVitalList;
    private String apiName;

    /**
     * The three constructor values have no setters, so they cannot change after construction; both
     * lists stay null until their setters run, so readers must check for null.
     */
    public VitalDetailModel(String vitalName, Enums.VitalType mVitalType, String apiName) {
        this.mVitalName = vitalName;
        this.mVitalType = mVitalType;
        this.apiName = apiName;
    }

    public String getmVitalName() {
        return mVitalName;
    }

    public ArrayList<Vital> getmVitalList() {
        return mVitalList;
    }

    public void setmVitalList(ArrayList<Vital> mVitalList) {
        this.mVitalList = mVitalList;
    }

    public Enums.VitalType getmVitalType() {
        return mVitalType;
    }

    public String getApiName() {
        return apiName;
    }

    public ArrayList<VitalStats> getmVitalStatList() {
        return mVitalStatList;
    }

    public void setmVitalStatList(ArrayList<VitalStats> mVitalStatList) {
        this.mVitalStatList = mVitalStatList;
    }
}
