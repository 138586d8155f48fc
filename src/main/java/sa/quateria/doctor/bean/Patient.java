/*
 * Patient record as exchanged with the server, plus a client-only list of vitals. Only email,
 * group, gender, username and speciality have setters; name, mrNumber and the three dates are
 * read-only.
 */
package sa.quateria.doctor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Patient {
    private String email;
    private String name;
    private String group;
    private String gender;
    private String mrNumber;
    private String username;
    /**
     * The Java field is named speciality but its JSON key is specialty, so renaming either side
     * breaks the match.
     */
    @SerializedName("specialty")
    private String speciality;
    /**
     * dob and the two dates are boxed Longs and may be null, so callers must check them before
     * unboxing.
     */
    private Long dob;
    private Long createdDate;
    private Long modifiedDate;
    /**
     * Latest vitals, kept on the client by AdapterVitalPatient; never sent.
     */
    private transient ArrayList<Vital> summary;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMrNumber() {
        return mrNumber;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public Long getDob() {
        return dob;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public Long getModifiedDate() {
        return modifiedDate;
    }

    public ArrayList<Vital> getSummary() {
        return summary;
    }

    public void setSummary(ArrayList<Vital> summary) {
        this.summary = summary;
    }
}
