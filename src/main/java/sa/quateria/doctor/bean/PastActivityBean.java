/*
 * Read-only activity entry holding an activity text and the time it was last changed, as a long.
 */
package sa.quateria.doctor.bean;

public class PastActivityBean {
    private String activity;
    private long modifiedDate;

    public String getActivity() {
        return activity;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }
}
