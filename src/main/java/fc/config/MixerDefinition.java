package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerDefinition {

}
