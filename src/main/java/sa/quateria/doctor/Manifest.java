package sa.quateria.doctor;

/**
 * Permission name constants. This one carries the sa.quateria.rahah.doctor prefix, not this
 * class's package.
 */
public final class Manifest {

  public static final class permission {

    /** Permission required to receive Google Cloud Messaging broadcasts. */
    public static final String C2D_MESSAGE = "sa.quateria.rahah.doctor.permission.C2D_MESSAGE";
  }
}
