/*
 * Declares six abstract int getters: mixer, reversed, id, type, motor direction and mixer type.
 */
package e;

/**
 * The oldest screens' name for the reply 42 data that f.MspResponseParser hands them as
 * fc.config.MixerConfig (which implements this): the getters those screens call on it.
 */
public interface ReceiverInfo {
    int getMixer();
    int getReversed();
    int getId();
    int getType();
    int getMotorDirection();
    int getMixerType();
}
