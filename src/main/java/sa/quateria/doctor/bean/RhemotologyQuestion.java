/*
 * Empty class with no fields or methods; it carries no data.
 */
package sa.quateria.doctor.bean;

public class RhemotologyQuestion {
}
