/*
 * Read-only pair of a range label and a count, both held as strings.
 */
package sa.quateria.doctor.bean;

public class VitalStats {
    private String range;
    private String count;

    public String getRange() {
        return range;
    }

    public String getCount() {
        return count;
    }
}
