/*
 * Keeps the PID tuning screen's sliders in step with the flight-controller settings held by a
 * BTFLPIDFragment, and picks one of two models with the VersionUtils check against "1.44.0". At or
 * above that API, gains and filter multipliers are stored as integer percentages in the fragment's
 * simplifiedTuning, and the fragment applies them itself. Below it, the presenter works out every
 * PID, D-min and feedforward value from the defaultPids table and writes them into the fragment's
 * pids array and digitalSettings. attach must run first: it stores the fragment and reads the
 * slider values back from the current settings. After that, each setter stores one slider value
 * and pushes it out through applyGains or a filter-multiplier method; most methods do nothing
 * while no fragment is attached.
 */
package app.config;

import com.dorrelia.android.Fragment.btfl.BTFLPIDFragment;

import app.util.StringUtils;
import fc.config.DefaultPidValues;
import fc.config.DigitalSettings;
import fc.config.FilterSettings;
import fc.config.PidConfig2;
import fc.config.PidGains;
import fc.config.RateProfile;
import fc.config.RcTuningSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Slider state lives in public fields that both this presenter and its fragment read. Each model's
 * branches write only their own group of fields, so the other group keeps whatever values it last
 * had.
 */
public class PidPresenter {
    public RateProfile defaultProfile;
    public BTFLPIDFragment pidFragment;
    /**
     * These four legacy sliders are plain multipliers on the defaultPids values, so 1.0 leaves a
     * default unchanged; loadGains works them back out from the fragment's current PIDs.
     */
    public double overallGain = 1.0;
    public double pdBalance = 1.0;
    public double pdGain = 1.0;
    public double feedforwardScale = 1.0;
    /**
     * pidsMode and the simplified gains below are held here as decimals but stored in
     * simplifiedTuning as percentages, so 1.15 is written as 115. A pidsMode of 0 makes
     * checkPidsModified report the PIDs as modified.
     */
    public int pidsMode = 2;
    public double dGain = 1.0;
    public double piGain = 1.0;
    public double feedforwardGain = 1.0;
    public double dMaxGain = 1.0;
    public double iGain = 1.0;
    public double rollPitchRatio = 1.0;
    public double pitchPiGain = 1.0;
    public double masterMultiplier = 1.0;
    /**
     * Written only by checkPidsModified, which also passes it to the fragment and uses it to
     * suppress the PID warning.
     */
    public boolean pidsModified = false;
    /**
     * Set by checkFilters from the fragment's own comparisons; refreshFilters passes both flags to
     * updateFilterRanges as the enabled states of the two ranges.
     */
    public boolean gyroFilterMatches = false;
    public boolean dtermFilterMatches = false;
    /**
     * Both reset methods set this to true; nothing in this class sets it back to false, not even
     * attach.
     */
    public boolean filtersReset = false;
    public int gyroFilterMode = 1;
    public double gyroFilterMultiplier = 1.0;
    public int dtermFilterMode = 1;
    public double dtermFilterMultiplier = 1.0;
    public boolean dMinEnabled = true;
    /**
     * The roll D-to-P ratio that the legacy sliders produce with pdBalance at 1. It stays 0 until
     * setDMinEnabled runs, and loadGains divides by it.
     */
    public double defaultPdRatio = 0.0d;
    // Scale applied to the D terms when D-min is disabled
    public double noDMinDScale = 0.85d;
    /**
     * Becomes true once checkPidsModified finds the PIDs unmodified. While it is true, resetGains
     * keeps the current slider values instead of restoring the defaults; attach clears it.
     */
    public boolean pidsMatched = false;
    /**
     * checkFilters sets these when the current filters differ from the defaults. While one is set,
     * the matching reset method skips forcing its multiplier back to 1.0.
     */
    public boolean gyroFilterChanged = false;
    public boolean dtermFilterChanged = false;
    /**
     * Default values, five per axis in roll, pitch, yaw order. Offsets 0 to 2 map to
     * pids[axis][0..2], offset 3 to D-min and offset 4 to feedforward, so index 11 is yaw term 1
     * and index 13 is yaw D-min.
     */
    public int[] defaultPids = RateDefaults.getRateTable();
    /**
     * Default cutoffs and filter types. The legacy filter code multiplies these by the gyro and
     * D-term multipliers, and divides the current cutoffs by them.
     */
    public DefaultPidValues defaultFilters = RateDefaults.createDefaultRateProfile();

    // Slider position for a value in steps of 0.05
    public int ratioToProgress(double d) {
        // The cast turns 0.05f into a double a hair above 0.05, so the quotient is rounded to the
        // nearest position.
        return (int) Math.round(d / ((double) 0.05f));
    }

    public void refreshDtermFilter() {
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment != null) {
            fragment.updateDtermFilterViews();
        }
    }

    /**
     * In the simplified model the match flags are not recomputed here, so the ranges are enabled
     * according to whatever checkFilters last found.
     */
    public void refreshFilters() {
        if (this.pidFragment == null) {
            return;
        }
        // Only the legacy branch calls checkFilters, and it must come before updateFilterRanges so
        // that the flags it sets are the ones used.
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            refreshGyroFilter();
            refreshDtermFilter();
        } else {
            checkFilters();
        }
        this.pidFragment.updateFilterViews();
        updateFilterRanges(this.gyroFilterMatches, this.dtermFilterMatches);
    }

    /**
     * The arguments only choose whether each range is enabled. The bounds depend on the API:
     * 0.45–1.55 and 0.75–1.25 at 1.44.0 and above, and 0.7–1.4 for both below.
     */
    public void updateFilterRanges(boolean gyroEnabled, boolean dtermEnabled) {
        double d1;
        double d2;
        double d3;
        double d4;
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            d1 = 0.45d;
            d2 = 1.55d;
            d3 = 0.75d;
            d4 = 1.25d;
        } else {
            d1 = 0.7d;
            d2 = 1.4d;
            d3 = 0.7d;
            d4 = 1.4d;
        }
        FilterSettings filterSettings = new FilterSettings();
        filterSettings.gainLow = d1;
        filterSettings.gainHigh = d2;
        filterSettings.dtermLow = d3;
        filterSettings.dtermHigh = d4;
        filterSettings.enabledA = gyroEnabled;
        filterSettings.enabledB = dtermEnabled;
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment != null) {
            fragment.setFilterRanges(filterSettings);
        }
    }

    /**
     * When quiet is false the fragment is first told through onGainsEdited that the gains changed.
     * Both models' fields are copied into a single PidGains, so the fragment also receives the
     * values of the model not in use.
     */
    public void updateGainViews(boolean quiet) {
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment == null) {
            return;
        }
        if (!quiet) {
            fragment.onGainsEdited();
        }
        PidGains pidGains = new PidGains();
        pidGains.pidsMode = this.pidsMode;
        pidGains.dGain = this.dGain;
        pidGains.piGain = this.piGain;
        pidGains.feedforwardGain = this.feedforwardGain;
        pidGains.dMaxGain = this.dMaxGain;
        pidGains.iGain = this.iGain;
        pidGains.rollPitchRatio = this.rollPitchRatio;
        pidGains.pitchPiGain = this.pitchPiGain;
        pidGains.masterMultiplier = this.masterMultiplier;
        pidGains.overallGain = this.overallGain;
        pidGains.pdBalance = this.pdBalance;
        pidGains.pdGain = this.pdGain;
        pidGains.feedforwardScale = this.feedforwardScale;
        this.pidFragment.updateGainViews(pidGains);
    }

    public void refreshGyroFilter() {
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment != null) {
            fragment.updateGyroFilterViews();
        }
    }

    /**
     * Works out whether the PIDs differ from what the sliders describe, records the result, and
     * updates the warning; it does nothing without a fragment.
     */
    public void checkPidsModified() {
        if (this.pidFragment == null) {
            return;
        }
        this.pidsModified = false;
        // Only below 1.44.0 is a comparison made: the fragment compares the map that buildPidMap
        // builds from the current sliders, and its result becomes pidsModified.
        if (VersionUtils.isVersionBelow("API", "1.44.0")) {
            Map map = buildPidMap();
            this.pidsModified = this.pidFragment.comparePids(map);
        }
        // pidsMatched is only ever set to true here, so one unmodified result keeps it true until
        // the next attach.
        if (!this.pidsModified) {
            this.pidsMatched = true;
        }
        // In the simplified model, a pidsMode of 0 counts as modified whatever the earlier steps
        // found.
        if (VersionUtils.isVersionAtLeast("API", "1.44.0") && this.pidsMode == 0) {
            this.pidsModified = true;
        }
        this.pidFragment.setPidsModified(this.pidsModified);
        // A modified result suppresses the high-value warning.
        updatePidWarning(this.pidsModified);
    }

    /**
     * Every gain setter follows this pattern: store the value, then call applyGains(false).
     * Because that call is not quiet, the fragment is told the gains were edited.
     */
    public void setDGain(double d) {
        this.dGain = d;
        applyGains(false);
    }

    public void setDMaxGain(double d) {
        this.dMaxGain = d;
        applyGains(false);
    }

    /**
     * The two filter-multiplier setters take a different route. It ends in the fragment's own
     * apply method at 1.44.0 and above, and in applyDtermFilters or applyGyroFilters below.
     */
    public void setDtermFilterMultiplier(double d) {
        this.dtermFilterMultiplier = d;
        applyDtermFilterMultiplier();
    }

    public void setFeedforwardGain(double d) {
        this.feedforwardGain = d;
        applyGains(false);
    }

    public void setFeedforwardScale(double d) {
        this.feedforwardScale = d;
        applyGains(false);
    }

    public void setGyroFilterMultiplier(double d) {
        this.gyroFilterMultiplier = d;
        applyGyroFilterMultiplier();
    }

    public void setIGain(double d) {
        this.iGain = d;
        applyGains(false);
    }

    public void setMasterMultiplier(double d) {
        this.masterMultiplier = d;
        applyGains(false);
    }

    public void setOverallGain(double d) {
        this.overallGain = d;
        applyGains(false);
    }

    public void setPdGain(double d) {
        this.pdGain = d;
        applyGains(false);
    }

    public void setPdBalance(double d) {
        this.pdBalance = d;
        applyGains(false);
    }

    public void setPiGain(double d) {
        this.piGain = d;
        applyGains(false);
    }

    public void setPitchPiGain(double d) {
        this.pitchPiGain = d;
        applyGains(false);
    }

    public void setRollPitchRatio(double d) {
        this.rollPitchRatio = d;
        applyGains(false);
    }

    // Warns about high PID values unless the PIDs are edited manually
    public void updatePidWarning(boolean suppress) {
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment != null && fragment.pids != null && fragment.digitalSettings != null) {
            int i;
            if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                BTFLPIDFragment fragment2 = this.pidFragment;
                int[] roll = fragment2.pids[0];
                int p = roll[0];
                // Roll limits at 1.44.0 and above, where term 1 is limited relative to P. For
                // example, with P at 50 a term 1 of 130 triggers the warning, because 130 > 125.
                i = (p > 70.0d || roll[1] > p * 2.5d || roll[2] > 60.0d || fragment2.digitalSettings.getDMinRoll() > 42.0d) ? 1 : 0;
            } else {
                BTFLPIDFragment fragment3 = this.pidFragment;
                int[] pitch = fragment3.pids[1];
                // Below 1.44.0 the pitch row is checked against fixed limits, with D-min limited
                // to 40.
                i = (pitch[0] > 70.0d || pitch[1] > 120.0d || pitch[2] > 60.0d || fragment3.digitalSettings.getDMinPitch() > 40.0d) ? 1 : 0;
            }
            // The warning is shown only when a limit is exceeded and suppress is false.
            // checkPidsModified passes pidsModified as suppress, and applyLegacyGains always
            // passes false.
            this.pidFragment.showPidWarning((i == 0 || suppress) ? false : true);
        }
    }

    public void loadSimplifiedTuning() {
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment != null) {
            fragment.loadSimplifiedTuning();
        }
    }

    /**
     * Needs a fragment, its filterConfig and defaultFilters; if any of them is null nothing
     * changes. Each of the four cutoffs becomes the default times the multiplier, rounded, so a
     * 100 Hz default at 1.15 becomes 115 Hz. The two filter types are copied unchanged.
     */
    public void applyDtermFilters() {
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment != null) {
            RcTuningSettings filterConfig = fragment.filterConfig;
            if (filterConfig != null) {
                DefaultPidValues defaults = this.defaultFilters;
                if (defaults != null) {
                    filterConfig.setDtermLowpassDynMinHz((int) Math.round(((double) defaults.dtermLowpassDynMinHz) * this.dtermFilterMultiplier));
                    this.pidFragment.filterConfig.setDtermLowpassDynMaxHz((int) Math.round(((double) this.defaultFilters.dtermLowpassDynMaxHz) * this.dtermFilterMultiplier));
                    this.pidFragment.filterConfig.setDtermLowpassHz((int) Math.round(((double) this.defaultFilters.dtermLowpassHz) * this.dtermFilterMultiplier));
                    this.pidFragment.filterConfig.setDtermLowpass2Hz((int) Math.round(((double) this.defaultFilters.dtermLowpass2Hz) * this.dtermFilterMultiplier));
                    this.pidFragment.filterConfig.setDtermLowpassType(this.defaultFilters.dtermLowpassType);
                    this.pidFragment.filterConfig.setDtermLowpass2Type(this.defaultFilters.dtermLowpass2Type);
                    this.pidFragment.onDtermFiltersChanged();
                    // Both ranges are disabled once explicit cutoffs have been written.
                    updateFilterRanges(false, false);
                }
            }
        }
    }

    /**
     * Only three gyro cutoffs are scaled: dynamic min, dynamic max and lowpass 2. These are the
     * same three that loadGyroFilter sums.
     */
    public void applyGyroFilters() {
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment != null) {
            RcTuningSettings filterConfig = fragment.filterConfig;
            if (filterConfig != null) {
                DefaultPidValues defaults = this.defaultFilters;
                if (defaults != null) {
                    filterConfig.setGyroLowpassDynMinHz((int) Math.round(((double) defaults.gyroLowpassDynMinHz) * this.gyroFilterMultiplier));
                    this.pidFragment.filterConfig.setGyroLowpassDynMaxHz((int) Math.round(((double) this.defaultFilters.gyroLowpassDynMaxHz) * this.gyroFilterMultiplier));
                    this.pidFragment.filterConfig.setGyroLowpass2Hz((int) Math.round(((double) this.defaultFilters.gyroLowpass2Hz) * this.gyroFilterMultiplier));
                    this.pidFragment.filterConfig.setGyroLowpassType(this.defaultFilters.gyroLowpassType);
                    this.pidFragment.filterConfig.setGyroLowpass2Type(this.defaultFilters.gyroLowpass2Type);
                    this.pidFragment.onGyroFiltersChanged();
                    updateFilterRanges(false, false);
                }
            }
        }
    }

    public void applyDtermFilterMultiplier() {
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            BTFLPIDFragment fragment = this.pidFragment;
            if (fragment != null) {
                fragment.applyDtermFilterMultiplier();
            }
            return;
        }
        applyDtermFilters();
    }

    public void applyGyroFilterMultiplier() {
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            BTFLPIDFragment fragment = this.pidFragment;
            if (fragment != null) {
                fragment.applyGyroFilterMultiplier();
            }
            return;
        }
        applyGyroFilters();
    }

    /**
     * Picks the model. Simplified gains go to simplifiedTuning, while legacy gains are turned into
     * concrete PID values here.
     */
    public void applyGains(boolean quiet) {
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            applySimplifiedGains(quiet);
            return;
        }
        applyLegacyGains(quiet);
    }

    /**
     * Only the fragment's simplifiedTuning mode is set to 0; this presenter's dtermFilterMode
     * field keeps its value.
     */
    public void disableDtermFilter() {
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment != null) {
            PidConfig2 simplifiedTuning = fragment.simplifiedTuning;
            if (simplifiedTuning != null) {
                simplifiedTuning.dtermFilterMode = 0;
                refreshDtermFilter();
            }
        }
    }

    /**
     * Sets only the presenter field, not simplifiedTuning, and then re-applies the current
     * multiplier.
     */
    public void enableDtermFilter() {
        this.dtermFilterMode = 1;
        applyDtermFilterMultiplier();
    }

    // PID values the legacy sliders would produce, keyed like the fragment's PID fields
    public Map buildPidMap() {
        HashMap hashMap = new HashMap();
        // With D-min on, the roll and pitch D-min and term 2 values scale by pdGain times
        // pdBalance. With it off, D-min is 0 and term 2 also takes noDMinDScale, so a default of
        // 40 at gains of 1.0 gives round(34.0) = 34.
        if (this.dMinEnabled) {
            hashMap.put("dMinRoll", Integer.valueOf((int) Math.round(((double) this.defaultPids[3]) * this.pdGain * this.pdBalance)));
            hashMap.put("dMinPitch", Integer.valueOf((int) Math.round(((double) this.defaultPids[8]) * this.pdGain * this.pdBalance)));
            hashMap.put("PIDS02", Integer.valueOf((int) Math.round(((double) this.defaultPids[2]) * this.pdGain * this.pdBalance)));
            hashMap.put("PIDS12", Integer.valueOf((int) Math.round(((double) this.defaultPids[7]) * this.pdGain * this.pdBalance)));
        } else {
            hashMap.put("dMinRoll", 0);
            hashMap.put("dMinPitch", 0);
            hashMap.put("PIDS02", Integer.valueOf((int) Math.round(((double) this.defaultPids[2]) * this.noDMinDScale * this.pdGain * this.pdBalance)));
            hashMap.put("PIDS12", Integer.valueOf((int) Math.round(((double) this.defaultPids[7]) * this.noDMinDScale * this.pdGain * this.pdBalance)));
        }
        // Term 0 scales by pdGain alone and feedforward by feedforwardScale. Every term 1, yaw
        // term 2 and yaw D-min keep their defaults until overallGain is applied below.
        hashMap.put("PIDS00", Integer.valueOf((int) Math.round(((double) this.defaultPids[0]) * this.pdGain)));
        hashMap.put("PIDS10", Integer.valueOf((int) Math.round(((double) this.defaultPids[5]) * this.pdGain)));
        hashMap.put("PIDS20", Integer.valueOf((int) Math.round(((double) this.defaultPids[10]) * this.pdGain)));
        hashMap.put("FeedforwardRoll", Integer.valueOf((int) Math.round(((double) this.defaultPids[4]) * this.feedforwardScale)));
        hashMap.put("FeedforwardPitch", Integer.valueOf((int) Math.round(((double) this.defaultPids[9]) * this.feedforwardScale)));
        hashMap.put("FeedforwardYaw", Integer.valueOf((int) Math.round(((double) this.defaultPids[14]) * this.feedforwardScale)));
        hashMap.put("PIDS01", Integer.valueOf(this.defaultPids[1]));
        hashMap.put("PIDS11", Integer.valueOf(this.defaultPids[6]));
        hashMap.put("PIDS21", Integer.valueOf(this.defaultPids[11]));
        hashMap.put("PIDS22", Integer.valueOf(this.defaultPids[12]));
        hashMap.put("dMinYaw", Integer.valueOf(this.defaultPids[13]));
        // All nine PIDS keys, named by axis then term, are in the map at this point; without them
        // the unboxing would fail. Each value is multiplied by overallGain and capped at 200, so
        // 180 at 1.2 becomes 200 rather than 216.
        for (int i = 0; i < 3; i++) {
            for (int i2 = 0; i2 < 3; i2++) {
                String str = "PIDS" + i2 + i;
                hashMap.put(str, Integer.valueOf(Math.min((int) Math.round(((double) ((Integer) hashMap.get(str)).intValue()) * this.overallGain), 200)));
            }
        }
        // Feedforward gets the same overall scaling but a cap of 2000.
        hashMap.put("FeedforwardRoll", Integer.valueOf(Math.min((int) Math.round(((double) ((Integer) hashMap.get("FeedforwardRoll")).intValue()) * this.overallGain), 2000)));
        hashMap.put("FeedforwardPitch", Integer.valueOf(Math.min((int) Math.round(((double) ((Integer) hashMap.get("FeedforwardPitch")).intValue()) * this.overallGain), 2000)));
        hashMap.put("FeedforwardYaw", Integer.valueOf(Math.min((int) Math.round(((double) ((Integer) hashMap.get("FeedforwardYaw")).intValue()) * this.overallGain), 2000)));
        // D-min is scaled and capped at 100 only when enabled. Otherwise roll and pitch D-min stay
        // 0 and dMinYaw keeps its unscaled default.
        if (this.dMinEnabled) {
            hashMap.put("dMinRoll", Integer.valueOf(Math.min((int) Math.round(((double) ((Integer) hashMap.get("dMinRoll")).intValue()) * this.overallGain), 100)));
            hashMap.put("dMinPitch", Integer.valueOf(Math.min((int) Math.round(((double) ((Integer) hashMap.get("dMinPitch")).intValue()) * this.overallGain), 100)));
            hashMap.put("dMinYaw", Integer.valueOf(Math.min((int) Math.round(((double) ((Integer) hashMap.get("dMinYaw")).intValue()) * this.overallGain), 100)));
        }
        return hashMap;
    }

    /**
     * Mirrors disableDtermFilter: only simplifiedTuning's gyro mode is set to 0.
     */
    public void disableGyroFilter() {
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment != null) {
            PidConfig2 simplifiedTuning = fragment.simplifiedTuning;
            if (simplifiedTuning != null) {
                simplifiedTuning.gyroFilterMode = 0;
                refreshGyroFilter();
            }
        }
    }

    public void enableGyroFilter() {
        this.gyroFilterMode = 1;
        applyGyroFilterMultiplier();
    }

    /**
     * Reads the D-term slider state from the fragment and shows it; it needs a fragment.
     */
    public void loadDtermFilter() {
        if (this.pidFragment == null) {
            return;
        }
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            PidConfig2 simplifiedTuning = this.pidFragment.simplifiedTuning;
            if (simplifiedTuning != null) {
                this.dtermFilterMode = simplifiedTuning.dtermFilterMode;
                // A stored percentage of 85 becomes 0.85.
                this.dtermFilterMultiplier = simplifiedTuning.dtermFilterMultiplier / 100.0d;
            }
        } else {
            RcTuningSettings filterConfig = this.pidFragment.filterConfig;
            if (filterConfig != null && this.defaultFilters != null) {
                // The legacy multiplier is the sum of three current cutoffs divided by the sum of
                // the same three defaults, rounded to hundredths; for example, 330 over 300 gives
                // 1.1. dtermLowpassHz is not part of the sum, although applyDtermFilters scales
                // it.
                double sum = filterConfig.getDtermLowpassDynMinHz() + this.pidFragment.filterConfig.getDtermLowpassDynMaxHz() + this.pidFragment.filterConfig.getDtermLowpass2Hz();
                DefaultPidValues defaults = this.defaultFilters;
                this.dtermFilterMultiplier = Math.round(sum / (defaults.dtermLowpassDynMinHz + defaults.dtermLowpassDynMaxHz + defaults.dtermLowpass2Hz) * 100.0d) / 100.0d;
            }
        }
        // The mode shown is the field as it stands; the legacy branch, or a null simplifiedTuning,
        // leaves it unchanged.
        this.pidFragment.showDtermFilter(this.dtermFilterMode, this.dtermFilterMultiplier);
    }

    public void loadGyroFilter() {
        if (this.pidFragment == null) {
            return;
        }
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            PidConfig2 simplifiedTuning = this.pidFragment.simplifiedTuning;
            if (simplifiedTuning != null) {
                this.gyroFilterMode = simplifiedTuning.gyroFilterMode;
                this.gyroFilterMultiplier = simplifiedTuning.gyroFilterMultiplier / 100.0d;
            }
        } else {
            RcTuningSettings filterConfig = this.pidFragment.filterConfig;
            if (filterConfig != null && this.defaultFilters != null) {
                double sum = filterConfig.getGyroLowpassDynMinHz() + this.pidFragment.filterConfig.getGyroLowpassDynMaxHz() + this.pidFragment.filterConfig.getGyroLowpass2Hz();
                DefaultPidValues defaults = this.defaultFilters;
                this.gyroFilterMultiplier = Math.round(sum / (defaults.gyroLowpassDynMinHz + defaults.gyroLowpassDynMaxHz + defaults.gyroLowpass2Hz) * 100.0d) / 100.0d;
            }
        }
        this.pidFragment.showGyroFilter(this.gyroFilterMultiplier);
    }

    /**
     * Reads the slider values back from the fragment and shows them. In either branch, missing
     * data leaves the PidGains as constructed.
     */
    public void loadGains() {
        if (this.pidFragment == null) {
            return;
        }
        PidGains pidGains = new PidGains();
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            PidConfig2 simplifiedTuning = this.pidFragment.simplifiedTuning;
            if (simplifiedTuning != null) {
                this.pidsMode = simplifiedTuning.pidsMode;
                // Percentages from simplifiedTuning become decimals, so 120 becomes 1.2.
                this.dGain = simplifiedTuning.dGain / 100.0d;
                this.piGain = simplifiedTuning.piGain / 100.0d;
                this.feedforwardGain = simplifiedTuning.feedforwardGain / 100.0d;
                this.dMaxGain = simplifiedTuning.dMaxGain / 100.0d;
                this.iGain = simplifiedTuning.iGain / 100.0d;
                this.rollPitchRatio = simplifiedTuning.rollPitchRatio / 100.0d;
                this.pitchPiGain = simplifiedTuning.pitchPiGain / 100.0d;
                this.masterMultiplier = simplifiedTuning.masterMultiplier / 100.0d;
                pidGains.pidsMode = this.pidsMode;
                pidGains.dGain = this.dGain;
                pidGains.piGain = this.piGain;
                pidGains.feedforwardGain = this.feedforwardGain;
                pidGains.dMaxGain = this.dMaxGain;
                pidGains.iGain = this.iGain;
                pidGains.rollPitchRatio = this.rollPitchRatio;
                pidGains.pitchPiGain = this.pitchPiGain;
                pidGains.masterMultiplier = this.masterMultiplier;
            }
        } else {
            BTFLPIDFragment fragment = this.pidFragment;
            int[][] pids = fragment.pids;
            if (pids != null) {
                int[] defaults = this.defaultPids;
                if (defaults != null && fragment.digitalSettings != null) {
                    // overallGain comes from yaw term 1, because applyLegacyGains sets that value
                    // to its default times overallGain only. A value of 99 over a default of 90
                    // gives 1.1, after rounding to tenths.
                    this.overallGain = Math.round((double) pids[2][1] / defaults[11] * 10.0d) / 10.0d;
                    int[] roll = this.pidFragment.pids[0];
                    // pdBalance comes from the roll term 2 to term 0 ratio divided by
                    // defaultPdRatio, since pdGain and overallGain cancel out in that ratio. This
                    // relies on setDMinEnabled having already set defaultPdRatio.
                    this.pdBalance = Math.round((double) roll[2] / roll[0] / this.defaultPdRatio * 10.0d) / 10.0d;
                    if (this.dMinEnabled) {
                        // pdGain is recovered from roll D-min by undoing pdBalance, overallGain
                        // and the default. With D-min off it comes from roll term 0 instead, which
                        // only pdGain and overallGain scale.
                        this.pdGain = Math.round(this.pidFragment.digitalSettings.getDMinRoll() / this.pdBalance / this.overallGain / this.defaultPids[3] * 10.0d) / 10.0d;
                    } else {
                        this.pdGain = Math.round(this.pidFragment.pids[0][0] / this.overallGain / this.defaultPids[0] * 10.0d) / 10.0d;
                    }
                    // feedforwardScale is recovered from roll feedforward by dividing out
                    // overallGain and the default.
                    this.feedforwardScale = Math.round(this.pidFragment.digitalSettings.getFeedforwardRoll() / this.overallGain / this.defaultPids[4] * 10.0d) / 10.0d;
                    pidGains.overallGain = this.overallGain;
                    pidGains.pdBalance = this.pdBalance;
                    pidGains.pdGain = this.pdGain;
                    pidGains.feedforwardScale = this.feedforwardScale;
                }
            }
        }
        this.pidFragment.showGains(pidGains);
    }

    /**
     * Must be called before the other methods. It replaces the fragment, rebuilds defaultProfile
     * and clears the pidsMatched and filter-changed flags.
     */
    public void attach(BTFLPIDFragment bTFLPIDFragment) {
        this.pidFragment = bTFLPIDFragment;
        this.defaultProfile = RateDefaults.createSettings();
        this.pidsMatched = false;
        this.gyroFilterChanged = false;
        this.dtermFilterChanged = false;
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            // Simplified order: load the gains and both filters, load the tuning into the
            // fragment, check for modified PIDs, then refresh the filter views and ranges.
            loadGains();
            loadGyroFilter();
            loadDtermFilter();
            loadSimplifiedTuning();
            checkPidsModified();
            refreshGyroFilter();
            refreshDtermFilter();
            updateFilterRanges(this.gyroFilterMatches, this.dtermFilterMatches);
            return;
        }
        // setDMinEnabled has to run before loadGains. loadGains divides by the defaultPdRatio it
        // sets and picks its pdGain formula from dMinEnabled.
        setDMinEnabled(bTFLPIDFragment.isDMinEnabled());
        loadGains();
        loadGyroFilter();
        loadDtermFilter();
        checkPidsModified();
        refreshFilters();
    }

    /**
     * Writes concrete legacy PID values into the fragment. It needs the fragment, its
     * digitalSettings and its pids; if any is null nothing is written.
     */
    public void applyLegacyGains(boolean quiet) {
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment == null || fragment.digitalSettings == null || fragment.pids == null) {
            return;
        }
        if (this.dMinEnabled) {
            fragment.digitalSettings.setDMinRoll((int) Math.round(((double) this.defaultPids[3]) * this.pdGain * this.pdBalance));
            this.pidFragment.digitalSettings.setDMinPitch((int) Math.round(((double) this.defaultPids[8]) * this.pdGain * this.pdBalance));
            this.pidFragment.pids[0][2] = (int) Math.round(((double) this.defaultPids[2]) * this.pdGain * this.pdBalance);
            this.pidFragment.pids[1][2] = (int) Math.round(((double) this.defaultPids[7]) * this.pdGain * this.pdBalance);
        } else {
            fragment.digitalSettings.setDMinRoll(0);
            this.pidFragment.digitalSettings.setDMinPitch(0);
            this.pidFragment.pids[0][2] = (int) Math.round(((double) this.defaultPids[2]) * this.noDMinDScale * this.pdGain * this.pdBalance);
            this.pidFragment.pids[1][2] = (int) Math.round(((double) this.defaultPids[7]) * this.noDMinDScale * this.pdGain * this.pdBalance);
        }
        // Every term 0 takes pdGain, and the three feedforward values take feedforwardScale.
        this.pidFragment.pids[0][0] = (int) Math.round(((double) this.defaultPids[0]) * this.pdGain);
        this.pidFragment.pids[1][0] = (int) Math.round(((double) this.defaultPids[5]) * this.pdGain);
        this.pidFragment.pids[2][0] = (int) Math.round(((double) this.defaultPids[10]) * this.pdGain);
        this.pidFragment.digitalSettings.setFeedforwardRoll((int) Math.round(((double) this.defaultPids[4]) * this.feedforwardScale));
        this.pidFragment.digitalSettings.setFeedforwardPitch((int) Math.round(((double) this.defaultPids[9]) * this.feedforwardScale));
        this.pidFragment.digitalSettings.setFeedforwardYaw((int) Math.round(((double) this.defaultPids[14]) * this.feedforwardScale));
        BTFLPIDFragment fragment2 = this.pidFragment;
        int[][] pids = fragment2.pids;
        int[] defaults = this.defaultPids;
        // Term 1 on every axis and yaw term 2 go back to their defaults, so only overallGain below
        // changes them.
        pids[0][1] = defaults[1];
        pids[1][1] = defaults[6];
        int[] yaw = pids[2];
        yaw[1] = defaults[11];
        yaw[2] = defaults[12];
        fragment2.digitalSettings.setDMinYaw(defaults[13]);
        // overallGain is applied to all nine values after the base values are written, with a cap
        // of 200. A default P of 45 at pdGain 1.2 is 54, and at overallGain 1.1 becomes
        // round(59.4) = 59.
        for (int i = 0; i < 3; i++) {
            for (int i2 = 0; i2 < 3; i2++) {
                int[] axis = this.pidFragment.pids[i2];
                axis[i] = Math.min((int) Math.round(((double) axis[i]) * this.overallGain), 200);
            }
        }
        DigitalSettings digitalSettings = this.pidFragment.digitalSettings;
        // Each feedforward value is read back, scaled by overallGain and capped at 2000.
        digitalSettings.setFeedforwardRoll(Math.min((int) Math.round(((double) digitalSettings.getFeedforwardRoll()) * this.overallGain), 2000));
        DigitalSettings digitalSettings2 = this.pidFragment.digitalSettings;
        digitalSettings2.setFeedforwardPitch(Math.min((int) Math.round(((double) digitalSettings2.getFeedforwardPitch()) * this.overallGain), 2000));
        DigitalSettings digitalSettings3 = this.pidFragment.digitalSettings;
        digitalSettings3.setFeedforwardYaw(Math.min((int) Math.round(((double) digitalSettings3.getFeedforwardYaw()) * this.overallGain), 2000));
        // D-min values get the overall scaling, capped at 100, only when enabled. Yaw D-min was
        // reset to its default above either way.
        if (this.dMinEnabled) {
            DigitalSettings digitalSettings4 = this.pidFragment.digitalSettings;
            digitalSettings4.setDMinRoll(Math.min((int) Math.round(((double) digitalSettings4.getDMinRoll()) * this.overallGain), 100));
            DigitalSettings digitalSettings5 = this.pidFragment.digitalSettings;
            digitalSettings5.setDMinPitch(Math.min((int) Math.round(((double) digitalSettings5.getDMinPitch()) * this.overallGain), 100));
            DigitalSettings digitalSettings6 = this.pidFragment.digitalSettings;
            digitalSettings6.setDMinYaw(Math.min((int) Math.round(((double) digitalSettings6.getDMinYaw()) * this.overallGain), 100));
        }
        // The views update using the caller's quiet flag, and the warning is recomputed without
        // suppression.
        updateGainViews(quiet);
        updatePidWarning(false);
    }

    /**
     * Clears both match flags and then sets each from the fragment's comparison. A mismatch sets
     * the matching changed flag instead, and that flag stays set until attach.
     */
    public void checkFilters() {
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment == null) {
            return;
        }
        this.gyroFilterMatches = false;
        this.dtermFilterMatches = false;
        if (fragment.gyroFiltersMatch()) {
            this.gyroFilterMatches = true;
        } else {
            this.gyroFilterChanged = true;
        }
        if (this.pidFragment.dtermFiltersMatch()) {
            this.dtermFilterMatches = true;
            return;
        }
        this.dtermFilterChanged = true;
    }

    // Gain value for a slider position
    public double progressToGain(int i) {
        // Simplified sliders step by 0.05 from 0.1, so position 18 gives 1.0.
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            return Double.parseDouble(StringUtils.formatTwoDecimals(i * 0.05f + 0.1d));
        }
        // Legacy positions 0 to 10 step by 0.05 from 0.5 up to 1.0. Higher positions step by 0.1,
        // so position 12 gives 1.2.
        if (i <= 10) {
            return Double.parseDouble(StringUtils.formatTwoDecimals(i * 0.05f + 0.5d));
        }
        return Double.parseDouble(StringUtils.formatOneDecimal((i - 10) * 0.1f + 1.0f));
    }

    /**
     * Steps by 0.1 from 0.5, so position 5 gives 1.0.
     */
    public double progressToMultiplier(int i) {
        return Double.parseDouble(StringUtils.formatOneDecimal(i * 0.1f + 0.5f));
    }

    public double progressToRatio(int i) {
        return Double.parseDouble(StringUtils.formatTwoDecimals(i * 0.05f));
    }

    /**
     * Each decimal gain is stored as a rounded percentage, so 1.15 becomes 115. The fragment then
     * applies the tuning with the caller's quiet flag.
     */
    public void applySimplifiedGains(boolean quiet) {
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment != null) {
            PidConfig2 simplifiedTuning = fragment.simplifiedTuning;
            if (simplifiedTuning != null) {
                simplifiedTuning.pidsMode = this.pidsMode;
                simplifiedTuning.masterMultiplier = (int) Math.round(this.masterMultiplier * 100.0d);
                this.pidFragment.simplifiedTuning.rollPitchRatio = (int) Math.round(this.rollPitchRatio * 100.0d);
                this.pidFragment.simplifiedTuning.iGain = (int) Math.round(this.iGain * 100.0d);
                this.pidFragment.simplifiedTuning.dGain = (int) Math.round(this.dGain * 100.0d);
                this.pidFragment.simplifiedTuning.piGain = (int) Math.round(this.piGain * 100.0d);
                this.pidFragment.simplifiedTuning.dMaxGain = (int) Math.round(this.dMaxGain * 100.0d);
                this.pidFragment.simplifiedTuning.feedforwardGain = (int) Math.round(this.feedforwardGain * 100.0d);
                this.pidFragment.simplifiedTuning.pitchPiGain = (int) Math.round(this.pitchPiGain * 100.0d);
                this.pidFragment.applySimplifiedTuning(quiet);
            }
        }
    }

    public void resetDtermFilter() {
        if (this.pidFragment != null) {
            if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                PidConfig2 simplifiedTuning = this.pidFragment.simplifiedTuning;
                if (simplifiedTuning != null) {
                    // The multiplier is set to 1.0 only when the D-term filters had not been found
                    // changed; loadDtermFilter then reads the stored multiplier back from
                    // simplifiedTuning.
                    if (!this.dtermFilterChanged) {
                        this.dtermFilterMultiplier = 1.0d;
                    }
                    this.dtermFilterMode = 1;
                    simplifiedTuning.dtermFilterMode = 1;
                    loadDtermFilter();
                }
            } else {
                // Legacy reset: the field and the fragment's multiplier both go to 1.0, so the
                // apply step below writes the default cutoffs unscaled.
                this.dtermFilterMultiplier = 1.0d;
                this.pidFragment.setDtermFilterMultiplier(1.0d);
            }
            this.filtersReset = true;
            // Pushes the result out: through the fragment at 1.44.0 and above, and as explicit
            // cutoffs below.
            applyDtermFilterMultiplier();
            if (VersionUtils.isVersionBelow("API", "1.44.0")) {
                refreshFilters();
            }
        }
    }

    public void resetGyroFilter() {
        if (this.pidFragment != null) {
            if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                PidConfig2 simplifiedTuning = this.pidFragment.simplifiedTuning;
                if (simplifiedTuning != null) {
                    // Same pattern as resetDtermFilter, keyed on gyroFilterChanged.
                    if (!this.gyroFilterChanged) {
                        this.gyroFilterMultiplier = 1.0d;
                    }
                    this.gyroFilterMode = 1;
                    simplifiedTuning.gyroFilterMode = 1;
                    loadGyroFilter();
                }
            } else {
                this.gyroFilterMultiplier = 1.0d;
                this.pidFragment.setGyroFilterMultiplier(1.0d);
            }
            this.filtersReset = true;
            applyGyroFilterMultiplier();
            if (VersionUtils.isVersionBelow("API", "1.44.0")) {
                refreshFilters();
            }
        }
    }

    public void resetGains() {
        // Default slider values are restored only while pidsMatched is false. The simplified
        // defaults come from defaultProfile as percentages; the legacy defaults are 1.0.
        if (!this.pidsMatched) {
            if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                RateProfile rateProfile = this.defaultProfile;
                if (rateProfile != null) {
                    this.dGain = rateProfile.dGain / 100.0d;
                    this.piGain = rateProfile.piGain / 100.0d;
                    this.feedforwardGain = rateProfile.feedforwardGain / 100.0d;
                    this.dMaxGain = rateProfile.dMaxGain / 100.0d;
                    this.iGain = rateProfile.iGain / 100.0d;
                    this.rollPitchRatio = rateProfile.rollPitchRatio / 100.0d;
                    this.pitchPiGain = rateProfile.pitchPiGain / 100.0d;
                    this.masterMultiplier = rateProfile.masterMultiplier / 100.0d;
                }
            } else {
                this.overallGain = 1.0d;
                this.pdBalance = 1.0d;
                this.pdGain = 1.0d;
                this.feedforwardScale = 1.0d;
            }
        }
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            // Applies the gains, refreshes the views, then reloads from simplifiedTuning, so the
            // sliders show the stored percentages, before checking for modification.
            applyGains(false);
            updateGainViews(false);
            loadGains();
            checkPidsModified();
            return;
        }
        BTFLPIDFragment fragment = this.pidFragment;
        if (fragment != null) {
            // The legacy sliders are shown before applyGains writes the matching PID values.
            fragment.showLegacyGains(this.overallGain, this.pdBalance, this.pdGain, this.feedforwardScale);
        }
        applyGains(false);
    }

    /**
     * Besides the flag, this recomputes defaultPdRatio, which loadGains divides by. With a default
     * P of 45 and term 2 of 40, the ratio is 0.889 with D-min and 0.756 without, since the D term
     * is then scaled by noDMinDScale.
     */
    public void setDMinEnabled(boolean enabled) {
        this.dMinEnabled = enabled;
        int[] defaults = this.defaultPids;
        if (defaults != null) {
            if (enabled) {
                this.defaultPdRatio = ((double) defaults[2]) / defaults[0];
                return;
            }
            this.defaultPdRatio = defaults[2] / (defaults[0] * (1.0d / this.noDMinDScale));
        }
    }

    // Slider position for a gain value, inverse of progressToGain
    public int gainToProgress(double d) {
        double d2;
        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
            d2 = (d - 0.1d) / ((double) 0.05f);
        } else if (!(d <= 1.0d)) {
            d2 = ((d - 1.0d) / ((double) 0.1f)) + 10.0d;
        } else {
            d2 = (d - 0.5d) / ((double) 0.05f);
        }
        return (int) Math.round(d2);
    }

    // Slider position for a multiplier, inverse of progressToMultiplier
    public int multiplierToProgress(double d) {
        // Works in float, and Math.round(float) already returns an int, so no cast is needed. For
        // example, 1.5 gives about 10.0, which rounds to 10.
        return Math.round(((float) d - 0.5f) / 0.1f);
    }
}
