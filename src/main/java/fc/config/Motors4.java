/*
 * Holds four motor integers, each starting at 0 and written by its own setter; with no getters,
 * readers use the public fields.
 */
package fc.config;

public class Motors4 {

    public int motor1;
    public int motor2;
    public int motor3;
    public int motor4;

    public void setMotor1(int motor1) {
        this.motor1 = motor1;
    }

    public void setMotor4(int motor4) {
        this.motor4 = motor4;
    }

    public void setMotor3(int motor3) {
        this.motor3 = motor3;
    }

    public void setMotor2(int motor2) {
        this.motor2 = motor2;
    }
}
