package sa.quateria.doctor.bean;

/**
 * Body of PUT healthalert: the alert's id and its new state.
 */
public class ERCStatusClosed {
    private String id;
    private String state;

    public void setId(String id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }
}
