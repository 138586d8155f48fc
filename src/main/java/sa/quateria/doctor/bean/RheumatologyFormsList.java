/*
 * Read-only list entry with a name, an email and an MR number as strings, each of which is null
 * when it is not set.
 */
package sa.quateria.doctor.bean;

public class RheumatologyFormsList {
    private String name;
    private String email;
    private String mrNumber;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMrNumber() {
        return mrNumber;
    }
}
