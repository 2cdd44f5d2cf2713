/*
 * Holds a name with two doubles, scale and scaleFactor; any double a constructor does not set
 * stays 0.0.
 */
package app.model;

public class Axis {
    public String name;
    public double scale;
    public double scaleFactor;

    public Axis(String name) {
        this.name = name;
    }

    public Axis(String name, double scale, double scaleFactor) {
        this.name = name;
        this.scale = scale;
        this.scaleFactor = scaleFactor;
    }

    /**
     * A type other than the two matched leaves both doubles at 0.0, and a null type throws
     * NullPointerException.
     */
    public Axis(String name, String type, double value){
        this.name = name;
        if(type.equals("scale")){
            scale = value;
        }else if(type.equals("scalef")){
            scaleFactor = value;
        }
    }
}
