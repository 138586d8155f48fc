/*
 * Medication entry used both to show a record and to build one. Name, strength, dose, frequency,
 * route and notes have getters and setters. Reason, patientId, doctorName and doctorId have
 * setters only, so the client writes them but never reads them back through this class.
 */
package sa.quateria.doctor.bean;

public class Medication {
    private String name;
    private String strength;
    private String dose;
    private String frequency;
    private String reason;
    private String route;
    private String notes;
    /**
     * Nothing in this class fills patientId, doctorName or doctorId; they carry whatever the
     * caller sets and stay null otherwise.
     */
    private String patientId;
    private String doctorName;
    private String doctorId;
    /**
     * startDate and endDate are primitive longs, so an entry whose dates were never set carries 0
     * for each, not null.
     */
    private long startDate;
    private long endDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
