/*
 * Family member entry with name, gender, relation, status, birth date and a list of condition
 * strings. Only name has a setter. dob is a primitive long, so a missing birth date reads 0 rather
 * than null.
 */
package sa.quateria.doctor.bean;

import java.util.List;

public class FamilyHistoryObject {
    private String name;
    private String gender;
    private String relation;
    private String status;
    private long dob;
    private List<String> conditions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public String getRelation() {
        return relation;
    }

    public String getStatus() {
        return status;
    }

    public long getDob() {
        return dob;
    }

    public List<String> getConditions() {
        return conditions;
    }
}
