/*
 * Callback contract that passes one new float value to its implementer.
 */
package sa.quateria.doctor.base;

public interface IOnUpdateListener {
    void onValueChanged(float value);
}
