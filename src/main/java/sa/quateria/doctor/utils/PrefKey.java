/*
 * Holds constant key strings for stored values; each value is the same text as its field name.
 */
package sa.quateria.doctor.utils;

public class PrefKey {

    public static final String PATIENT_ID = "PATIENT_ID";
    public static final String FILE_UPLOAD = "FILE_UPLOAD";
    public static final String PROFILE_JSON = "PROFILE_JSON";
    public static final String GET_TOKEN = "GET_TOKEN";
    public static final String GROUP_NAME = "GROUP_NAME";
}
