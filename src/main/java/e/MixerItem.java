/*
 * Three abstract getters: a name plus two image resource ids, normal and reversed.
 */
package e;

/**
 * The oldest screens' name for the mixer list that b.MixerImages fills, as fc.config.MixerDefinition (which implements this): the getters those
 * screens call on it.
 */
public interface MixerItem {
    String getName();
    int getImageRes();
    int getReversedImageRes();
}
