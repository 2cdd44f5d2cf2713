/*
 * Declares sixteen int getters and no setters, so the implementer decides how the values are
 * stored; none of them is scaled or checked here.
 */
package q9;

/**
 * The PID advanced reply (94) as the Butterflight PID tab reads and sends it back (95), in the
 * Butterflight names of the wire slots; fc.config.PidAdvanced, which the parser builds, implements
 * it.
 */
public interface PidConfig {
    int getVelIScale();

    int getVelDScale();

    int getVelDToIScale();

    int getGyroSoftFilterScale();

    int getVbatPidCompensation();

    int getSetpointTransition();

    int getSetpointWeight();

    int getSystemScale();

    int getMaxVelHoriz();

    int getMaxClimbRate();

    int getManualSpeedDegree();

    int getManualClimbRate();

    int getAngleLimit();

    int getSensitivity();

    int getAntiGravityThreshold();

    int getAntiGravityGain();
}
