/*
 * The two setters turn the parser's INAV names into the inherited RcTuningV2 setters; RcTuningV2
 * holds every value itself.
 */
package fc.config;

/**
 * The INAV rate profile reply (8199); the screens read it as the RcTuningV2 it extends, which holds
 * the values (TPA breakpoint = dynamicThrBreakpoint).
 */
public class InavRateProfile extends RcTuningV2 {

    public void setDynThrPid(int dynThrPid) {
        setDynamicThrPid(dynThrPid);
    }

    public void setTpaBreakpoint(int tpaBreakpoint) {
        setDynamicThrBreakpoint(tpaBreakpoint);
    }
}
