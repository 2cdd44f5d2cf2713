/*
 * The constructor fills both its own fields and the inherited MixerType ones (name, image,
 * reversedImage, motorCount) in one call. The getters hand e.MixerItem the model name and the two
 * image ints exactly as they were stored.
 */
package fc.config;

import model.MixerType;

/**
 * One mixer of app.config.MixerTypes.fillMixerTypes: list index, name, 3D model file name, image and
 * reversed image, motor count, and whether it drives servos. Plain holder; nothing is checked.
 */
public class MixerDefinition extends MixerType implements e.MixerItem {
    public int id;
    public String model;
    public boolean servos;

    public MixerDefinition(int id, String name, String model, int image, int reversedImage, int motorCount, boolean servos) {
        this.id = id;
        this.name = name;
        this.model = model;
        this.image = image;
        this.reversedImage = reversedImage;
        this.motorCount = motorCount;
        this.servos = servos;
    }

    public String getModel() {
        return model;
    }

    public int getImageRes() {
        return image;
    }

    public int getReversedImageRes() {
        return reversedImage;
    }
}
