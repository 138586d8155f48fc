/*
 * Read-only alert record with id, name, group, description, severity and state as strings, and
 * createdDate as a primitive long that reads 0 when it is unset.
 */
package sa.quateria.doctor.bean;

public class ERC {
    private String id;
    private String name;
    private String group;
    private String desc;
    private String severity;
    private String state;
    private long createdDate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    public String getDesc() {
        return desc;
    }

    public String getSeverity() {
        return severity;
    }

    public String getState() {
        return state;
    }

    public long getCreatedDate() {
        return createdDate;
    }
}
