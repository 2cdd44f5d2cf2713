/*
 * Forwards to MixerTypes' static mixer table under older names. fillItems and loadMixers both run
 * fillMixerTypes, and the id, name and image lookups pass their arguments through unchanged.
 */
package b;

import app.config.MixerTypes;

import java.util.List;

/** The mixer table under the name the oldest screens use; MixerTypes holds it. */
public abstract class MixerImages extends MixerTypes {

    public static List fillItems(List list) { return fillMixerTypes(list); }

    public static int getImageResource(List list, int id, boolean reversed) { return getMixerImage(list, id, reversed); }

    public static List loadMixers(List list) { return fillMixerTypes(list); }

    public static String getMixerName(int id) { return getMixerNameById(id); }

    public static int getMixerId(String name) { return getMixerIdByName(name); }
}
