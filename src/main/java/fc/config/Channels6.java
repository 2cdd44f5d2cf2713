/*
 * Holds six channel integers that only have setters, so readers take the values from the public
 * fields.
 */
package fc.config;

public class Channels6 {

    /**
     * Each field starts at 0 until its setter runs, and setters store values without checks.
     */
    public int channel1;
    public int channel2;
    public int channel3;
    public int channel4;
    public int channel5;
    public int channel6;

    public void setChannel5(int channel5) {
        this.channel5 = channel5;
    }

    public void setChannel6(int channel6) {
        this.channel6 = channel6;
    }

    public void setChannel4(int channel4) {
        this.channel4 = channel4;
    }

    public void setChannel1(int channel1) {
        this.channel1 = channel1;
    }

    public void setChannel3(int channel3) {
        this.channel3 = channel3;
    }

    public void setChannel2(int channel2) {
        this.channel2 = channel2;
    }
}
