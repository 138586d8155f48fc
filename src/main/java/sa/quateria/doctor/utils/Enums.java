/*
 * Holds an enum of vital-sign kinds whose constant names match the fields of
 * RahaDelegates.VitalName.
 */
package sa.quateria.doctor.utils;

public class Enums {


    public enum VitalType {

        HEART_RATE, BODY_CORE, BLOOD_PRESSURE, BLOOD_GLUCOSE, TEMPERATURE,
        BLOOD_OXYGEN, FETAL_HEART_RATE, FETAL_HEART_SOUND, KICK_COUNT
    }
}
