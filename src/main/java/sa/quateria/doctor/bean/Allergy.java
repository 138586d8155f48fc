/*
 * Read-only allergy record with name, reaction, type and notes as strings and start and end dates
 * as long values, each exposed through a getter only.
 */
package sa.quateria.doctor.bean;

public class Allergy {
    private String name;
    private String reaction;
    private String type;
    private String notes;
    private long startDate;
    private long endDate;

    public String getName() {
        return name;
    }

    public String getReaction() {
        return reaction;
    }

    public String getType() {
        return type;
    }

    public String getNotes() {
        return notes;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }
}
