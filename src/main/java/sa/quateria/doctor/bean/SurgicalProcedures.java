/*
 * Read-only surgery record with name, source and notes as strings, and createdDate as a primitive
 * long that reads 0 when it is unset.
 */
package sa.quateria.doctor.bean;

public class SurgicalProcedures {
    private String name;
    private String source;
    private String notes;
    private long createdDate;

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getNotes() {
        return notes;
    }

    public long getCreatedDate() {
        return createdDate;
    }
}
