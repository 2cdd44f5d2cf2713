/*
 * Exposes the inherited platformType of the mixer reply through getBoardType, adding no state or
 * conversion of its own.
 */
package q9;

/**
 * The INAV mixer reply (8208) as the host's INAV configuration tab reads it: the parser's
 * InavMixerConfig, whose platform type (multirotor 0, tricopter 2) decides the gyro LPF hint.
 */
public class BoardInfo extends fc.config.InavMixerConfig {

    public int getBoardType() {
        return platformType;
    }
}
