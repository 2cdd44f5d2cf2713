/*
 * Groups a camera's name, description, shop and image links with its FirmwareInfo list. Callers
 * fill the public fields directly, and the getters return the same references, so the firmware
 * list is shared with whoever holds it and is not copied.
 */
package q9;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CameraInfo {
    public List<FirmwareInfo> firmwares;
    public String shopUrl;
    public String imageUrl;
    public String name;
    public String description;

    public List<FirmwareInfo> getFirmwares() {
        return firmwares;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
