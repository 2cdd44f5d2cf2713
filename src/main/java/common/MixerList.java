/*
 * getAll asks MixerTypes to fill a fresh list, then maps each definition to a new preset, keeping
 * their order. Each call builds new objects, so callers may change them freely.
 */
package common;

import java.util.ArrayList;
import java.util.List;

import app.config.MixerTypes;
import fc.config.MixerDefinition;
import model.MixerPreset;

/**
 * The mixers the app holds (app.config.MixerTypes) as the oldest INAV motors page looks up their
 * images: type is the mixer's 1-based number, as the board reports it.
 */
public abstract class MixerList {

    public static List<MixerPreset> getAll() {
        List<MixerDefinition> mixers = new ArrayList<>();
        MixerTypes.fillMixerTypes(mixers);
        List<MixerPreset> presets = new ArrayList<>();
        for (MixerDefinition mixer : mixers) {
            MixerPreset preset = new MixerPreset();
            // type and id are both the 0-based definition id plus one, so definition 0 becomes
            // type 1.
            preset.type = mixer.id + 1;
            preset.id = mixer.id + 1;
            preset.name = mixer.name;
            preset.imageRes = mixer.getImageRes();
            presets.add(preset);
        }
        return presets;
    }
}
