/*
 * Clinical note record holding the text, the patient and doctor it belongs to, its source, an
 * active flag, and creation and change times. patientId, doctorId, active and createdDate have
 * setters only, so they are written for sending and are never read back here.
 */
package sa.quateria.doctor.bean;

public class Notes {
    private String note;
    private String patientId;
    private String doctorId;
    private String doctorName;
    private String source;
    /**
     * active is a primitive boolean, so a note whose flag was never set carries false.
     */
    private boolean active;
    private long createdDate;
    private long modifiedDate;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
}
