/*
 * Declares just the two profile getters; an implementer returns both as plain ints, and no range
 * is fixed here.
 */
package q9;

/**
 * The status reply (150) as the Butterflight PID tab reads it (selected PID and rate profile);
 * model.ProfileSelection, which the parser's fc.config.StatusEx extends, implements it.
 */
public interface CpuLoad {
    int getProfile();

    int getRateProfile();
}
