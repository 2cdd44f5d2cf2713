/*
 * Exposes id, scale, offset and the amperage text as getters only; each implementer decides how
 * these are produced.
 */
package bean;

/**
 * A current meter (40) as the Butterflight power tab reads it; model.CurrentEntry, which the
 * parser's fc.config.CurrentMeter extends, implements it.
 */
public interface AmperageMeterItem {
    int getOffset();

    int getId();

    int getScale();

    String getAmperage();
}
