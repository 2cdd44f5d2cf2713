package q9;

/**
 * The board alignment (38) as the EmuFlight configuration tab reads it.
 */
public class AttitudeInfo extends model.RollPitchYawInfo {
}
