/*
 * Lab report file with its public address and file name, both read-only strings.
 */
package sa.quateria.doctor.bean;

public class LabReport {
    private String publicUrl;
    private String fileName;

    public String getPublicUrl() {
        return publicUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
