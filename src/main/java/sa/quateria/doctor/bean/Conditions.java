/*
 * Wraps a read-only list of strings, which stays null unless it is filled from outside.
 */
package sa.quateria.doctor.bean;

import java.util.List;

public class Conditions {
    private List<String> values;

    public List<String> getValues() {
        return values;
    }
}
