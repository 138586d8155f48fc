package sa.quateria.doctor.bean;

/**
 * One note of a health alert; also the body that adds a note or an alert.
 */
public class ERCAlertHistory {
    private String remarks;
    private String enteredBy;
    private Long enteredOn;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        this.enteredBy = enteredBy;
    }

    public Long getEnteredOn() {
        return enteredOn;
    }

    public void setEnteredOn(Long enteredOn) {
        this.enteredOn = enteredOn;
    }
}
