/*
 * Holds eight image adjustment ints, each starting at 0, with getter and setter pairs except hue,
 * which has only a setter and is read from its field.
 */
package fc.config;

public class VideoAdjustments {

    /**
     * Values pass through with no clamping, so negative or very large levels are kept exactly as
     * written.
     */
    public int brightness = 0;

    public int contrast = 0;

    public int saturation = 0;

    public int hue = 0;

    public int sharpness = 0;

    public int gamma = 0;

    public int noise = 0;

    public int fade = 0;

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public int getSharpness() {
        return sharpness;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }

    public int getGamma() {
        return gamma;
    }

    public void setGamma(int gamma) {
        this.gamma = gamma;
    }

    public int getNoise() {
        return noise;
    }

    /**
     * The parameter is named noiseCutoff, but it is stored in noise and returned by getNoise.
     */
    public void setNoise(int noiseCutoff) {
        this.noise = noiseCutoff;
    }

    public int getFade() {
        return fade;
    }

    public void setFade(int fade) {
        this.fade = fade;
    }
}
