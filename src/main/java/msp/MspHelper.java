/*
 * Adds two static fields and its own toUint16Bytes; every other member comes from MspCodec.
 */
package msp;

import fc.config.OutputMappingList;
import fc.config.ServoMixRuleList;
import protocol.MspCodec;

/**
 * The MSP codec (protocol.MspCodec) under the name the oldest INAV motors page imports, with the
 * names it gives the output mapping (8202) and servo mixer rules.
 */
public abstract class MspHelper extends MspCodec {

    /**
     * Both fields take the codec's objects when this class is initialised. If MspCodec's fields
     * are reassigned later, these keep the earlier objects.
     */
    public static OutputMappingList servoOutputs = MspCodec.outputMapping;
    public static ServoMixRuleList servoMixer = MspCodec.servoRules;

    /**
     * Hides MspCodec.toUint16Bytes. Both end in MspProtocol.splitBytes2, so calls through either
     * class give the same result.
     */
    public static int[] toUint16Bytes(String value) {
        return toBytes(value);
    }
}
