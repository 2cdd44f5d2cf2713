/*
 * Maps eight named controls, four primary axes and four auxiliary inputs, to integers held in
 * public fields. Each setter stores its argument unchanged and there are no getters, so readers
 * use the fields.
 */
package fc.config;

public class ChannelMap2 {

    /**
     * Every field is 0 until a setter or a direct write changes it.
     */
    public int aileron;

    public int elevator;

    public int rudder;

    public int throttle;

    public int aux1;

    public int aux2;

    public int aux3;

    public int aux4;

    public void setAux1(int aux1) {
        this.aux1 = aux1;
    }

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

    public void setAux2(int aux2) {
        this.aux2 = aux2;
    }

    public void setAux4(int aux4) {
        this.aux4 = aux4;
    }

    public void setAux3(int aux3) {
        this.aux3 = aux3;
    }

    public void setElevator(int elevator) {
        this.elevator = elevator;
    }

    public void setAileron(int aileron) {
        this.aileron = aileron;
    }

    public void setRudder(int rudder) {
        this.rudder = rudder;
    }
}
