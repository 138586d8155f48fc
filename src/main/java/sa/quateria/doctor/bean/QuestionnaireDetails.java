/*
 * Plain holder for one questionnaire result: a creation and a modification date string, eight
 * questionnaire values kept as strings, and a float count. FragmentQuestionnaireDetails fills a
 * list of these from JSON with Gson.
 */
package sa.quateria.doctor.bean;

public class QuestionnaireDetails {
    /**
     * With no SerializedName annotations, Gson matches JSON keys to field names exactly and
     * case-sensitively, so the key here is createdDate while the others start with a capital
     * letter, as in "Pain" or "ModifiedDate". Renaming a field changes the key it reads.
     */
    private String createdDate;
    private String FunctionalDisability;
    private String QualityOfLife;
    private String Pain;
    private String PatientGlobalAssessment;
    private String Fatigue;
    private String MeasurementOfStiffness;
    private String TenderJointCount;
    private String RheumatologyAttitudeIndex;

    private String ModifiedDate;

    /**
     * Stays 0 when never set or absent from the JSON; as a float it holds whole counts exactly
     * only up to 16,777,216.
     */
    private float dateOccurenceCount;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    /**
     * The parameter name differs from the field only in case, so the plain assignment already
     * targets the field without this.
     */
    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getFunctionalDisability() {
        return FunctionalDisability;
    }

    public void setFunctionalDisability(String functionalDisability) {
        FunctionalDisability = functionalDisability;
    }

    public String getQualityOfLife() {
        return QualityOfLife;
    }

    public void setQualityOfLife(String qualityOfLife) {
        QualityOfLife = qualityOfLife;
    }

    public String getPain() {
        return Pain;
    }

    public void setPain(String pain) {
        Pain = pain;
    }

    public String getPatientGlobalAssessment() {
        return PatientGlobalAssessment;
    }

    public void setPatientGlobalAssessment(String patientGlobalAssessment) {
        PatientGlobalAssessment = patientGlobalAssessment;
    }

    public String getFatigue() {
        return Fatigue;
    }

    public void setFatigue(String fatigue) {
        Fatigue = fatigue;
    }

    public String getMeasurementOfStiffness() {
        return MeasurementOfStiffness;
    }

    public void setMeasurementOfStiffness(String measurementOfStiffness) {
        MeasurementOfStiffness = measurementOfStiffness;
    }

    public String getTenderJointCount() {
        return TenderJointCount;
    }

    public void setTenderJointCount(String tenderJointCount) {
        TenderJointCount = tenderJointCount;
    }

    public String getRheumatologyAttitudeIndex() {
        return RheumatologyAttitudeIndex;
    }

    public void setRheumatologyAttitudeIndex(String rheumatologyAttitudeIndex) {
        RheumatologyAttitudeIndex = rheumatologyAttitudeIndex;
    }

    public void setDateOccurenceCount(float dateOccurenceCount) {
        this.dateOccurenceCount = dateOccurenceCount;
    }

    public float getDateOccurenceCount() {
        return dateOccurenceCount;
    }
}
