/*
 * Maps mixer display names to ids 1 to 27 and back, and builds a list of 27 MixerDefinition
 * entries for the same mixers. Both switches share one numbering, so any name from
 * getMixerNameById maps back to its id, and id 0 and the empty string map to each other.
 * fillMixerTypes appends in id order, so getModelName and getMixerImage find a mixer at list
 * position id - 1. The first MixerDefinition argument runs from 0 to 26, one below that id.
 */
package app.config;

import com.dorrelia.android.runcambf.R;
import fc.config.MixerDefinition;

import java.util.ArrayList;
import java.util.List;

public abstract class MixerTypes {

    /**
     * Exact, case-sensitive match, so "Quad x" or "QuadX" returns 0; a null name throws
     * NullPointerException, as any switch on a null String does.
     */
    public static int getMixerIdByName(String name) {
        switch (name) {
            case "Tricopter":
                return 1;
            case "Quad +":
                return 2;
            case "Quad X":
                return 3;
            case "Bicopter":
                return 4;
            case "Gimbal":
                return 5;
            case "Y6":
                return 6;
            case "Hex +":
                return 7;
            case "Flying Wing":
                return 8;
            case "Y4":
                return 9;
            case "Hex X":
                return 10;
            case "Octo X8":
                return 11;
            case "Octo Flat +":
                return 12;
            case "Octo Flat X":
                return 13;
            case "Airplane":
                return 14;
            case "Heli 120":
                return 15;
            case "Heli 90":
                return 16;
            case "V-tail Quad":
                return 17;
            case "Hex H":
                return 18;
            case "PPM to SERVO":
                return 19;
            case "Dualcopter":
                return 20;
            case "Singlecopter":
                return 21;
            case "A-tail Quad":
                return 22;
            case "Custom":
                return 23;
            case "Custom Airplane":
                return 24;
            case "Custom Tricopter":
                return 25;
            case "Quad X 1234":
                return 26;
            case "Octo X8 +":
                return 27;
            default:
                return 0;
        }
    }

    /**
     * Appends to the given list and returns that same list, so pass an empty one: any earlier
     * items shift every mixer away from position id - 1, and a second call on the same list adds
     * the 27 entries again.
     */
    public static List fillMixerTypes(List list) {
        // The display names match getMixerNameById. Several entries share a model string, e.g.
        // "quad_x" for Quad +, Quad X and Quad X 1234, and many use "custom".
        list.add(new MixerDefinition(0, "Tricopter", "tricopter", R.string.mixer_Tricopter_desc, R.string.mixer_Tricopter_thumb, 3, true));
        list.add(new MixerDefinition(1, "Quad +", "quad_x", R.string.mixer_quadp_desc, R.string.mixer_quadp_thumb, 4, false));
        list.add(new MixerDefinition(2, "Quad X", "quad_x", R.string.mixer_quadx_desc, R.string.mixer_quadx_thumb, 4, false));
        list.add(new MixerDefinition(3, "Bicopter", "custom", R.string.mixer_bicopter_desc, R.string.mixer_bicopter_thumb, 2, true));
        // Gimbal, Flying Wing, Airplane and the mixer_custom_desc entries pass the same resource
        // for both resource arguments.
        list.add(new MixerDefinition(4, "Gimbal", "custom", R.string.mixer_custom_desc, R.string.mixer_custom_desc, 0, true));
        list.add(new MixerDefinition(5, "Y6", "y6", R.string.mixer_y6_desc, R.string.mixer_y6_thumb, 6, false));
        list.add(new MixerDefinition(6, "Hex +", "hex_plus", R.string.mixer_hexp_desc, R.string.mixer_hexp_thumb, 6, false));
        list.add(new MixerDefinition(7, "Flying Wing", "custom", R.string.mixer_flying_wing_desc, R.string.mixer_flying_wing_desc, 1, true));
        list.add(new MixerDefinition(8, "Y4", "y4", R.string.mixer_y4_desc, R.string.mixer_y4_thumb, 4, false));
        list.add(new MixerDefinition(9, "Hex X", "hex_x", R.string.mixer_hexx_desc, R.string.mixer_hexx_thumb, 6, false));
        list.add(new MixerDefinition(10, "Octo X8", "custom", R.string.mixer_octox8_desc, R.string.mixer_octox8_thumb, 8, false));
        list.add(new MixerDefinition(11, "Octo Flat +", "custom", R.string.mixer_octoflatp_desc, R.string.mixer_octoflatp_thumb, 8, false));
        list.add(new MixerDefinition(12, "Octo Flat X", "custom", R.string.mixer_octoflatx_desc, R.string.mixer_octoflatx_thumb, 8, false));
        list.add(new MixerDefinition(13, "Airplane", "custom", R.string.mixer_airplane_desc, R.string.mixer_airplane_desc, 1, true));
        list.add(new MixerDefinition(14, "Heli 120", "custom", R.string.mixer_custom_desc, R.string.mixer_custom_desc, 1, true));
        list.add(new MixerDefinition(15, "Heli 90", "custom", R.string.mixer_custom_desc, R.string.mixer_custom_desc, 0, true));
        list.add(new MixerDefinition(16, "V-tail Quad", "quad_vtail", R.string.mixer_vtail_desc, R.string.mixer_vtail_thumb, 4, false));
        list.add(new MixerDefinition(17, "Hex H", "custom", R.string.mixer_custom_desc, R.string.mixer_custom_desc, 6, false));
        list.add(new MixerDefinition(18, "PPM to SERVO", "custom", R.string.mixer_custom_desc, R.string.mixer_custom_desc, 0, true));
        list.add(new MixerDefinition(19, "Dualcopter", "custom", R.string.mixer_custom_desc, R.string.mixer_custom_desc, 2, true));
        list.add(new MixerDefinition(20, "Singlecopter", "custom", R.string.mixer_custom_desc, R.string.mixer_custom_desc, 1, true));
        list.add(new MixerDefinition(21, "A-tail Quad", "quad_atail", R.string.mixer_atail_desc, R.string.mixer_atail_thumb, 4, false));
        list.add(new MixerDefinition(22, "Custom", "custom", R.string.mixer_custom_desc, R.string.mixer_custom_desc, 0, false));
        list.add(new MixerDefinition(23, "Custom Airplane", "custom", R.string.mixer_custom_desc, R.string.mixer_custom_desc, 2, true));
        list.add(new MixerDefinition(24, "Custom Tricopter", "custom", R.string.mixer_custom_desc, R.string.mixer_custom_desc, 3, true));
        list.add(new MixerDefinition(25, "Quad X 1234", "quad_x", R.string.mixer_quadx_1234_desc, R.string.mixer_quadx_1234_thumb, 4, false));
        list.add(new MixerDefinition(26, "Octo X8 +", "custom", R.string.mixer_custom_desc, R.string.mixer_custom_desc, 8, false));

        return list;
    }

    /**
     * Ids outside 1 to 27, including 0 and negatives, give the empty string, which
     * getMixerIdByName maps back to 0.
     */
    public static String getMixerNameById(int id) {
        switch (id) {
            case 1:
                return "Tricopter";
            case 2:
                return "Quad +";
            case 3:
                return "Quad X";
            case 4:
                return "Bicopter";
            case 5:
                return "Gimbal";
            case 6:
                return "Y6";
            case 7:
                return "Hex +";
            case 8:
                return "Flying Wing";
            case 9:
                return "Y4";
            case 10:
                return "Hex X";
            case 11:
                return "Octo X8";
            case 12:
                return "Octo Flat +";
            case 13:
                return "Octo Flat X";
            case 14:
                return "Airplane";
            case 15:
                return "Heli 120";
            case 16:
                return "Heli 90";
            case 17:
                return "V-tail Quad";
            case 18:
                return "Hex H";
            case 19:
                return "PPM to SERVO";
            case 20:
                return "Dualcopter";
            case 21:
                return "Singlecopter";
            case 22:
                return "A-tail Quad";
            case 23:
                return "Custom";
            case 24:
                return "Custom Airplane";
            case 25:
                return "Custom Tricopter";
            case 26:
                return "Quad X 1234";
            case 27:
                return "Octo X8 +";
            default:
                return "";
        }
    }

    /**
     * The 3D model file name (without extension) of a mixer id as getMixerNameById numbers them;
     * ids outside 1 to 27 give "custom".
     */
    public static String getModelName(int id) {
        // All 27 definitions are rebuilt on each call; e.g. id 3 reads position 2, the Quad X
        // entry.
        List<MixerDefinition> list = fillMixerTypes(new ArrayList<>());
        return id >= 1 && id <= list.size() ? list.get(id - 1).getModel() : "custom";
    }

    /**
     * Image of mixer id (1-based, as the board reports it) from a list filled by fillMixerTypes.
     */
    public static int getMixerImage(List list, int id, boolean reversed) {
        // id must be from 1 to the list size, or list.get throws IndexOutOfBoundsException, as it
        // does for id 0; reversed chooses getReversedImage over getImage.
        MixerDefinition mixer = (MixerDefinition) list.get(id - 1);
        return reversed ? mixer.getReversedImage() : mixer.getImage();
    }
}
