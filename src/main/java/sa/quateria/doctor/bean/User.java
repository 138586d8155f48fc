package sa.quateria.doctor.bean;

import java.io.Serializable;

/**
 * Immutable name and email pair. It is Serializable, so it can be written out, for example as a
 * Bundle or Intent extra.
 */
public class User implements Serializable {
    private String name;
    private String email;

    public User(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
