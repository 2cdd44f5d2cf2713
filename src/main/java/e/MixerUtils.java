/*
 * Derives every answer from a fresh list that MixerTypes fills, so list order is what numbers the
 * mixers. d() lists all six platform names and marks one enabled when b() finds at least one mixer
 * for it. b() turns matching mixers into MixerType entries numbered from 1, and find() maps such a
 * number back by list position. g() and f() then shape the servo and motor rule lists that
 * MspCodec holds to suit the chosen mixer.
 */
package e;

import java.util.ArrayList;
import java.util.List;

import app.config.MixerTypes;
import fc.config.MixerDefinition;
import protocol.MspCodec;
import q9.MixerType;
import q9.MotorRule;
import q9.PlatformType;

/**
 * The INAV mixer screen's platforms and mixer presets, built from the mixers the app holds
 * (app.config.MixerTypes: id, name, image, motor count, servo use). A mixer's platform follows
 * from its name. The app holds no per-preset motor weights or servo rules, so loading a preset
 * sets the motor rule count and drops the servo rules of a mixer that drives none; the weights
 * are edited on the screen.
 */
public abstract class MixerUtils {
    /** The platforms whose outputs the fixed-wing mapping assigns (OutputMappingList e/f). */
    public static int j = PlatformType.AIRPLANE, m = PlatformType.ROVER;

    /** Platform names by id (as q9.PlatformType numbers them). */
    static final String[] PLATFORMS = {"Multirotor", "Airplane", "Helicopter", "Tricopter", "Rover", "Boat"};

    /**
     * The checks run in order, so a name containing both "Wing" and "Tricopter" counts as
     * AIRPLANE. The only results are AIRPLANE, 2, 3 or 0, so any other platform index never gets a
     * mixer.
     */
    static int platformOf(MixerDefinition mixer) {
        if (mixer.name.contains("Airplane") || mixer.name.contains("Wing")) return PlatformType.AIRPLANE;
        if (mixer.name.startsWith("Heli")) return 2;
        if (mixer.name.contains("Tricopter")) return 3;
        return 0;
    }

    /**
     * Builds a new list on every call, so one call to d() rebuilds it once for each of the six
     * platforms.
     */
    static List<MixerDefinition> mixers() {
        List<MixerDefinition> list = new ArrayList<>();
        MixerTypes.fillMixerTypes(list);
        return list;
    }

    /** All platforms; those with no mixer are not enabled. */
    public static List<PlatformType> d() {
        List<PlatformType> types = new ArrayList<>();
        for (int i = 0; i < PLATFORMS.length; i++) {
            PlatformType type = new PlatformType();
            type.a = i;
            type.b = PLATFORMS[i];
            // The platform is enabled only when b(i) returns a non-empty list, meaning at least
            // one mixer name maps to index i.
            type.c = !b(i).isEmpty();
            types.add(type);
        }
        return types;
    }

    /** The mixers of a platform; a mixer's id is its 1-based number, as the board reports it. */
    public static List<MixerType> b(int platform) {
        List<MixerType> types = new ArrayList<>();
        for (MixerDefinition mixer : mixers()) {
            if (platformOf(mixer) == platform) {
                MixerType type = new MixerType();
                // find() maps back by list position a - 1, so the two agree only while each
                // mixer's id equals its index in the list. Example: id 2 becomes 3, which find()
                // reads as list.get(2).
                type.a = mixer.id + 1;
                type.d = mixer.name;
                type.b = mixer.getImage();
                types.add(type);
            }
        }
        return types;
    }

    static MixerDefinition find(MixerType type) {
        List<MixerDefinition> list = mixers();
        // A number of 0 or above the list size gives null, and g() and f() then change nothing.
        // Example: a = 3 returns the third mixer.
        return type.a() >= 1 && type.a() <= list.size() ? list.get(type.a() - 1) : null;
    }

    /** Servo rules of the preset: a mixer that drives no servos has none. */
    public static void g(MixerType type) {
        MixerDefinition mixer = find(type);
        // The servo rules are kept when the mixer is unknown or drives servos; they are cleared
        // only for a known mixer without servos.
        if (mixer != null && !mixer.servos) MspCodec.J.clear();
    }

    /** Motor rules of the preset: one per motor, new ones full throttle as the screen adds them. */
    public static void f(MixerType type) {
        MixerDefinition mixer = find(type);
        if (mixer == null) return;
        // Edits the returned list in place, removing from the end so the first rules survive.
        // Example: six rules and a four-motor mixer leave the first four; two rules grow to four,
        // each new one 1.0 followed by three zeros.
        List<MotorRule> rules = MspCodec.K.d();
        while (rules.size() > mixer.getMotorCount()) rules.remove(rules.size() - 1);
        while (rules.size() < mixer.getMotorCount()) rules.add(new MotorRule(1.0f, 0.0f, 0.0f, 0.0f));
    }
}
