package sa.quateria.doctor.utils;

/**
 * Body of POST device/gcm/registry: the push token of this device.
 */
public class GcmRegModel {
    private String deviceType;
    private String regid;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setRegid(String regid) {
        this.regid = regid;
    }
}
