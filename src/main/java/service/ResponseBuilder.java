/*
 * Maps a request frame to a fixed reply and broadcasts it: getDemoData reads a command number from
 * the frame header, looks it up in a table chosen by the firmware int, fires the chosen hex string
 * to every registered listener and then returns it. The firmware int is compared with FirmwareType
 * ordinals, and only the BTFL and INAV ordinals have tables, so any other value yields an empty
 * string. Both tables sit behind the same header parsing, which accepts a one-byte command after a
 * v1 prefix or a two-byte little-endian command after a v2 prefix.
 */
package service;

import app.connection.FirmwareType;

import android.content.Context;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Keeps no per-request state, so each getDemoData call is independent of earlier ones; the only
 * state shared between calls is the listener registry.
 */
public class ResponseBuilder {

    /**
     * Public and final so other classes can register with the same registry that getDemoData fires
     * on; all six adder and remover methods below reach this one instance.
     */
    public final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Every event from getDemoData carries this name, so a listener that filters events by
     * property name must compare against this constant rather than a copy of its value.
     */
    public final static String responsePropertyName = "d";

    public ResponseBuilder(Context context) {

    }

    /**
     * Returns a canned reply, as hex, for the command of an MSP v1 ($M<) or MSP v2 ($X<) request
     * and passes it on to the listeners as a property change.
     */
    public String getDemoData(byte[] data, int firmwareType) {
        // This starting value survives only when the parsed command is 10 on the BTFL or INAV
        // path, because those cases break without assigning; every other path overwrites it,
        // either with a table entry or with the empty string.
        String response = "244D3E000A0A";

        // The type is matched by enum ordinal, so reordering the constants of FirmwareType
        // changes which branch a given int selects. data must not be null for BTFL or INAV,
        // because its length is read there. Other types never touch it.
        if (firmwareType == FirmwareType.BTFL.ordinal()) {
            // Zero means no frame was recognised; it stays zero when data is shorter than the
            // header test needs or when its first three bytes match neither prefix, and the cmd >
            // 0 check below turns that into an empty reply.
            int cmd = 0;
            // The v1 test needs at least 6 bytes and compares bytes 0 to 2 only, leaving byte 3
            // unexamined. The v1 test runs first, but the two prefixes differ at byte 1, so at
            // most one branch can match.
            if (data.length >= 6 && (data[0] == (byte) 0x24) && (data[1] == (byte) 0x4D) && (data[2] == (byte) 0x3c)) {
                // The mask keeps the command in 0 to 255, so a byte of 0xE7 reads as 231 instead
                // of -25; no byte after index 4 of a v1 frame, payload included, affects the
                // reply.
                cmd = (data[4] & 0xFF);
            } else if (data.length >= 9 && (data[0] == (byte) 0x24) && (data[1] == (byte) 0x58) && (data[2] == (byte) 0x3c)) {
                // The v2 command is little-endian over bytes 4 and 5, giving 0 to 65535; for bytes
                // 0x09, 0x10 it is 9 + 256 * 16 = 4105. Byte 3 is skipped, and the 9-byte minimum
                // is checked before bytes 4 and 5 are read.
                cmd = (data[4] & 0xFF) + 256 * (data[5] & 0xFF);
            }

            // A v2 frame whose command bytes are both zero also fails this check and gets the
            // empty reply, the same as unrecognised input.
            if (cmd > 0) {
                // v1 and v2 commands share one numbering, so a v2 frame carrying a command below
                // 256, such as bytes 0xE3, 0x00 for 227, selects the same case as the v1 frame
                // with that command and receives the same stored reply.
                switch (cmd) {
                    // Each case assigns a complete, fixed string; nothing from the request is
                    // inserted into it, so the stored text alone decides what listeners and the
                    // caller receive.
                    case 1:
                        response = "244D3E030100012E2D";
                        break;
                    case 2:
                        response = "244D3E04024254464C1A";
                        break;
                    case 3:
                        response = "244D3E030304050203";
                        break;
                    case 4:
                        response = "244D3E140453424634000002030B535045454459424545463457";
                        break;
                    case 5:
                        response = "244D3E1A054D6172203238203230313830353A30343A3030353136643239362A";
                        break;
                    // No assignment here, so the reply is the initial value set at the top of the
                    // method.
                    case 10:
                        break;
                    case 32:
                        response = "244D3E0D20212B23000001014A01AE015E01BF";
                        break;
                    case 34:
                        response = "244D3E5022000024300000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000066";
                        break;
                    case 36:
                        response = "244D3E04244804040068";
                        break;
                    case 38:
                        response = "244D3E062600000000000020";
                        break;
                    case 40:
                        response = "244D3E0F2802060A0160020000065000000000001C";
                        break;
                    case 42:
                        response = "244D3E022A03002B";
                        break;
                    case 44:
                        response = "244D3E172C026C07DC051A040075034308021328050000000000000094";
                        break;
                    case 50:
                        response = "244D3E01320033";
                        break;
                    case 52:
                        response = "244D3E5A340000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000006E";
                        break;
                    case 54:
                        response = "244D3E2A361401000500000000000005000000014000050000000200000500000003004005000000040100020000000B";
                        break;
                    case 56:
                        response = "244D3E073801050A006E0A0154";
                        break;
                    case 61:
                        response = "244D3E033D05001922";
                        break;
                    case 64:
                        response = "244D3E0840000103020405060748";
                        break;
                    case 70:
                        response = "244D3E0D460320000000000020000000000048";
                        break;
                    case 75:
                        response = "244D3E084B040AE80300640001C3";
                        break;
                    case 77:
                        response = "244D3E364D00DC0500DC0500DC05006B0301DC0501DC0501DC0501DC0501DC0501DC0501DC0501DC0501DC0501DC0501DC0501DC0501DC0501DC0501DC05CA";
                        break;
                    case 79:
                        response = "244D3E0B4F000000000000000000000044";
                        break;
                    case 80:
                        response = "244D3E06500103010820007D";
                        break;
                    case 84:
                        // The three literals join into one hex string whose middle part uses
                        // lower-case digits while the rest are upper case, so whatever turns these
                        // strings back into bytes has to accept both cases.
                        response = "244D3E7554" + "00ea00ea00ea00ea002300ea00ea00cd00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea00ea001f0000010100010000010101000101000000000000000000000000000000000002000a010aff0f13ff0f0600030102180b5000c4ffcb" + "9F";
                        break;
                    case 85:
                        response = "244D3E005555";
                        break;
                    case 90:
                        response = "244D3E0A5A01040008E001C20100007F";
                        break;
                    case 92:
                        response = "244D3E125C5A6400000090012C010401A000C800640001C4";
                        break;
                    case 94:
                        response = "244D3E175E000000000000000064000000000000640037005E01E803CA";
                        break;
                    case 96:
                        response = "244D3E036000010163";
                        break;
                    case 99:
                        response = "244D3E006363";
                        break;
                    case 101:
                        response = "244D3E156580000000210000000000000500000000128400000042";
                        break;
                    case 102:
                        response = "244D3E12660D004800D6FDF6FF0100FFFF00000000000012";
                        break;
                    case 103:
                        response = "244D3E1067DC05DC05DC05DC05DC05DC05DC05DC0577";
                        break;
                    case 104:
                        response = "244D3E1068E803E803E803E803000000000000000078";
                        break;
                    case 105:
                        response = "244D3E2469DC05DC05DC057503EF06DC05DC05DC05DC05DC05DC05DC05DC05DC05DC05DC05DC05DC05D2";
                        break;
                    case 106:
                        response = "244D3E126A00000000000000000000000000000000000078";
                        break;
                    case 108:
                        response = "244D3E066CBF06EDFFA90068";
                        break;
                    case 110:
                        response = "244D3E096E16000000000000DA00AB";
                        break;
                    case 111:
                        response = "244D3E0E6F64004646460A32007206006464000F";
                        break;
                    case 112:
                        response = "244D3E1E7028281E383223462D143200000F0000220E3519215332324B28000037374B41";
                        break;
                    case 116:
                        response = "244D3EE27441524D3B414E474C453B484F52495A4F4E3B48454144465245453B4641494C534146453B414E544920475241564954593B4845414441444A3B4245455045523B4F53442044495341424C452053573B424C41434B424F583B414952204D4F44453B46505620414E474C45204D49583B424C41434B424F5820455241534520283E333073293B43414D45524120434F4E54524F4C20313B43414D45524120434F4E54524F4C20323B43414D45524120434F4E54524F4C20333B464C4950204F5645522041465445522043524153483B50524541524D3B56545820504954204D4F44453BBE";
                        break;
                    case 117:
                        response = "244D3E2F75524F4C4C3B50495443483B5941573B414C543B506F733B506F73523B4E6176523B4C4556454C3B4D41473B56454C3B0C";
                        break;
                    case 119:
                        response = "244D3E1377000102061B04070D131A1C1E1F20212223242763";
                        break;
                    case 124:
                        response = "244D3E067C7E05EA05B4055F";
                        break;
                    case 125:
                        response = "244D3E057D050532320078";
                        break;
                    case 126:
                        response = "244D3E037E0000007D";
                        break;
                    case 128:
                        response = "244D3E0C800A0432003C003D003E003F00B0";
                        break;
                    case 129:
                        response = "244D3E23810A00000000500000000032000000003C000000003D000000003E000000003F00000000CA";
                        break;
                    case 130:
                        response = "244D3E0B8204DC05A8000000000090066A";
                        break;
                    case 131:
                        response = "244D3E06832E04D007E80393";
                        break;
                    case 132:
                        response = "244D3E04840000010081";
                        break;
                    case 133:
                        response = "244D3E0285000087";
                        break;
                    case 150:
                        response = "244D3E18967D000000210000000000000E000400001A04010100003C00FA";
                        break;
                    case 160:
                        response = "244D3E0CA04500230019513634363236388A";
                        break;
                    case 184:
                        response = "244D3E05B80000000000BD";
                        break;
                    // The EmuFlight PID tab's TPA and IMU-F reads, all zero, so that its loading
                    // chain (231, then 227 at this API version) reaches its end.
                    case 227:
                        response = "244D3E0AE300000000000000000000E9";
                        break;
                    case 231:
                        response = "244D3E02E70000E5";
                        break;
                    case 238:
                        response = "244D3E3DEE14000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000C7";
                        break;
                    case 240:
                        response = "244D3E04F000000000F4";
                        break;
                    // From here on the commands exceed 255, and a masked v1 command never does, so
                    // only v2 frames reach these cases.
                    case 4105:
                        response = "24583E0009103700061401000000050400050001000000050400050100000000050400050200000000050400050440000000050400050600000000050400055C";
                        break;
                    case 12294:
                        response = "245821000630000060";
                        break;
                    case 12298:
                        response = "24583E000A3005000F100801FFB6";
                        break;
                    // An unknown command gets the empty string, not the initial value, and
                    // listeners are still notified with that empty string.
                    default:
                        response = "";
                        break;
                }
            } else {
                // Reached when no header matched or the command parsed to zero.
                response = "";
            }
        } else if (firmwareType == FirmwareType.INAV.ordinal()) {
            // The header parsing is repeated here unchanged from the BTFL branch, so a change to
            // the frame rules has to be made in both places to keep the two paths in step.
            int cmd = 0;
            if (data.length >= 6 && (data[0] == (byte) 0x24) && (data[1] == (byte) 0x4D) && (data[2] == (byte) 0x3c)) {
                // As on the BTFL path, anything after byte 4 of a v1 frame is ignored; only the v2
                // command 8210 below looks at the size of the frame.
                cmd = (data[4] & 0xFF);
            } else if (data.length >= 9 && (data[0] == (byte) 0x24) && (data[1] == (byte) 0x58) && (data[2] == (byte) 0x3c)) {
                // Same arithmetic as the BTFL branch: bytes 0x10, 0x20 give 16 + 256 * 32 = 8208,
                // which selects a case below.
                cmd = (data[4] & 0xFF) + 256 * (data[5] & 0xFF);
            }
            // Unlike the BTFL branch there is no cmd > 0 guard, but 0 has no case and falls to
            // default, so unrecognised input ends with the same empty reply on both paths.
            switch (cmd) {
                case 1:
                    // Both tables have entries for some of the same command numbers but with
                    // different text, as here for command 1, so one request gives a different
                    // reply depending on the firmware int. A few entries, such as 38, 79, 117, 124
                    // and 125, hold identical text in both tables, and editing one table leaves
                    // the other unchanged.
                    response = "244D3E030100020303";
                    break;
                case 2:
                    response = "244D3E0402494E415616";
                    break;
                case 3:
                    response = "244D3E030302010003";
                    break;
                case 4:
                    response = "244D3E140453424634000002010B535045454459424545463455";
                    break;
                case 5:
                    response = "244D3E1B05466562203235203230313931373A30353A3034363562306563313407";
                    break;
                case 6:
                    response = "244D3E0F0600000000005A02C800030F0000000095";
                    break;
                // Breaks without assigning, so command 10 returns the initial value from the top
                // of the method, as on the BTFL path.
                case 10:
                    break;
                case 12:
                    response = "244D3E0D0C002C01F401F401C8001E00DC0523";
                    break;
                case 14:
                    response = "244D3E130E3F0C00F8FF1E00001000100010CEFF780023004D";
                    break;
                case 16:
                    response = "244D3E0C10230014000A006400C80006018A";
                    break;
                case 20:
                    response = "244D3E0414003C00002C";
                    break;
                case 21:
                    response = "244D3E1515F401010000020450C388133200C800F401D007F401D7";
                    break;
                case 23:
                    response = "244D3E0C177805B004A40623140F0A4C1D13";
                    break;
                case 34:
                    response = "244D3E5022000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000072";
                    break;
                case 36:
                    response = "244D3E0424160C482052";
                    break;
                case 38:
                    response = "244D3E062600000000000020";
                    break;
                case 40:
                    response = "244D3E0728C3000000010000ED";
                    break;
                case 44:
                    response = "244D3E182C006C07DC054C040075034308000000000000000000000002F1";
                    break;
                case 46:
                    response = "244D3E402E000000000000FFFF000000FF1E0000FF3C0000FF5A0000FF780000FF960000FFB40000FFD20000FFF00000FF0E0100FF2C0100FF4A0100FF000000000000000007";
                    break;
                case 48:
                    response = "244D21003030";
                    break;
                case 52:
                    response = "244D3E48340000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000007C";
                    break;
                case 54:
                    response = "244D3E2A3614010008080008000100080800080100000808000802000008080008030000080800080401000508000800";
                    break;
                case 61:
                    response = "244D3E023D05013B";
                    break;
                case 64:
                    response = "244D3E04400001030244";
                    break;
                case 66:
                    response = "244D3E10420306084820000000000000002E01000018";
                    break;
                case 68:
                    response = "244D3E004444";
                    break;
                case 70:
                    response = "244D3E0D46012000000000002000000020006A";
                    break;
                case 73:
                    response = "244D3E0249E803A0";
                    break;
                case 75:
                    response = "244D3E144B05C8E803000000000538FF6400D3FF3200000001C0";
                    break;
                case 79:
                    response = "244D3E0B4F000000000000000000000044";
                    break;
                case 88:
                    response = "244D3E0158FFA6";
                    break;
                case 90:
                    response = "244D3E095A010101009001320001F0";
                    break;
                case 92:
                    response = "244D3E175C3C28001E0000000100000001000000010000000100000041";
                    break;
                case 94:
                    response = "244D3E115E000000002C0100000064F401000000E80318";
                    break;
                case 96:
                    response = "244D3E066007000000000061";
                    break;
                case 101:
                    response = "244D3E0B65ED0300008100004000000041";
                    break;
                case 102:
                    response = "244D3E1266B1FF2400F1FD0200FEFFFFFF00000000000011";
                    break;
                case 104:
                    response = "244D3E10680000000000000000000000000000000078";
                    break;
                case 105:
                    response = "244D3E2069000000000000000000000000000000000000000000000000000000000000000049";
                    break;
                case 108:
                    response = "244D3E066CE00656003C01E7";
                    break;
                case 110:
                    response = "244D3E076E024372000061043F";
                    break;
                case 112:
                    response = "244D3E1E70281E17281E17552D0032000041780A280F64000000140F4B3C000064320A64";
                    break;
                case 113:
                    response = "244D3E0871004000000000000039";
                    break;
                case 114:
                    response = "244D3E1672DC057E043A07E803E80301000500000000006E212A23B8";
                    break;
                case 117:
                    response = "244D3E2F75524F4C4C3B50495443483B5941573B414C543B506F733B506F73523B4E6176523B4C4556454C3B4D41473B56454C3B0C";
                    break;
                case 118:
                    response = "244D3E15760004000000000000000000000000000000000000A5C2";
                    break;
                case 119:
                    response = "244D3E15770001022305060720082E0D131A261B2728292A2B2C72";
                    break;
                case 120:
                    response = "244D3E7078E803D007DC05640000FF00000000E803D007DC05640000FF00000000E803D007DC05640000FF00000000E803D007DC05640000FF00000000E803D007DC05640000FF00000000E803D007DC05640000FF00000000E803D007DC05640000FF00000000E803D007DC05640000FF0000000008";
                    break;
                case 124:
                    response = "244D3E067C7E05EA05B4055F";
                    break;
                case 125:
                    response = "244D3E057D050532320078";
                    break;
                case 126:
                    response = "244D3E047E0000080577";
                    break;
                case 127:
                    response = "244D3E877F00000100010B00020200030D00040A00050301000501010B01020301030D01040A01050302000A02010B02020402030D02040A02050303000803010B03020403030D03040A03050304000704010B04020304030D04040A04050305000905010B05020205030D05040A05050306000606010A060201060300060400060502060603060706060801F5";
                    break;
                case 151:
                    response = "244D3E09970101010000000000009F";
                    break;
                case 160:
                    response = "244D3E0CA0290025001951363436323638E0";
                    break;
                case 241:
                    response = "244D3E80F1000000000000640000000000000064000000000000006400000000000000640000000000000064000000000000006400000000000000640000000000000064000000000000006400000000000000640000000000000064000000000000006400000000000000640000000000000064000000000000006400000000000000640071";
                    break;
                case 4101:
                    response = "24583E00051030000000D007D007D0070000D007D007D0070000D007D007D0070000D007D007D0070000D007D007D0070000D007D007D00701";
                    break;
                case 4105:
                    response = "24583E000910360014010000000808000800010000000808000801000000000808000802000000000808000803000000000808000804010000000508000882";
                    break;
                // Cases from here on exceed 255 and are therefore only reached by v2 frames.
                case 8192:
                    response = "24583E0000201500EA03000081000200000022040000000000000000002F";
                    break;
                case 8194:
                    response = "24583E00022018001C00001100000000001F0100000000000000000000000000FD";
                    break;
                case 8195:
                    response = "24583E0003202900DC0500003A07E803E8030100050000004C040000A9014A01A4015E01000000000000000000000000008E";
                    break;
                case 8197:
                    response = "24583E0005201D004C040000A9014A01A4015E0100009E000000000000000000000000000034";
                    break;
                case 8199:
                    response = "24583E0007200F00320000DC05461414141446146464649E";
                    break;
                case 8202:
                    response = "24583E000A200800242444444C4C4C00A8";
                    break;
                case 8203:
                    response = "24583E000B200E0064004B00D00764EE029600640028A2";
                    break;
                case 8208:
                    response = "24583E001020090000000001010E000C106F";
                    break;
                case 8210:
                    // Nine bytes is the shortest frame the v2 test accepts, so the short reply
                    // goes to a request of exactly that size and the long one to any longer
                    // request; a 10-byte frame with the same command gets the long reply.
                    if (data.length == 9) {
                        response = "24583E001220020004626A";
                    } else {
                        response = "24583E001220C4005B080C080008C808C808170137018D0954004108C800610881083700600901084201620182012F00920180016E0121004C00B700F800A30077099701A10940012C0046005200A100A100C100E100A10041000101E100000000000000C300E300F700D70000004C004C002C002C00010182018201820182018201820142016201820182018201820182018201820182018201820182018201820182010000820182018201820182018201370097087708B808F808D300F300130133015301560000008001BE";
                    }
                    break;
                case 8212:
                    response = "24583E0014201100140A006400E80306003DFF5D0247FF5D0285";
                    break;
                case 8214:
                    response = "24583E0016200900000100000000000100C5";
                    break;
                case 8218:
                    response = "24583E001A200A00010201000100FE010000CC";
                    break;
                case 8224:
                    response = "24583E002020C0000101640000FF0200640000FF0300640000FF0402640000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF0000000000FF34";
                    break;
                case 8230:
                    response = "24583E00262000010000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000094";
                    break;
                case 8231:
                    response = "24583E0027202000000000000000000000000000000000000000000000000000000000000000000000";
                    break;
                case 8232:
                    response = "24583E0028204C000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000017";
                    break;
                case 8234:
                    response = "24583E002A2010000000000000000000000000000000000062";
                    break;
                case 8240:
                    response = "24583E0030202C000F0307320F050550320014FF1905080037050800000000000000000014054B003C000000000000001E0200008D";
                    break;
                case 8251:
                    response = "24583E003B200E0000FF0000000000000000000000005D";
                    break;
                case 8264:
                    response = "24583E004820FE016600000000760000000086000000009600000000670000000077000000008700000000970000000068000000007800000000880000000098000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000E";
                    break;
                // Unknown commands, including 0, give the empty string.
                default:
                    response = "";
                    break;
            }
        } else {
            // Any other int, negative ones included, reaches here without reading data, so on this
            // path data may be null.
            response = "";
        }
        // The old value is null, so PropertyChangeSupport delivers the event on every call, even
        // when the reply repeats an earlier one or is empty. Listeners run synchronously on the
        // calling thread before the return below, and must be prepared for an empty string.
        changeSupport.firePropertyChange(responsePropertyName, null, response);
        // The returned string is the same object that listeners received as the new value.
        return response;
    }

    /**
     * Listeners receive every response from getDemoData under the name in responsePropertyName.
     */
    public void addListener(PropertyChangeListener listener) {
        // Registering the same listener twice makes it notified twice per reply; a null listener
        // is ignored without an exception.
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removeListener(PropertyChangeListener listener) {
        // Removes one registration of the listener, so one added twice needs two removals before
        // it stops being notified.
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Alias of addListener; the two are interchangeable.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        addListener(listener);
    }

    /**
     * Another alias of addListener, using the same registry.
     */
    public void registerListener(PropertyChangeListener listener) {
        addListener(listener);
    }

    /**
     * Alias of removeListener, so it undoes a registration made through any of the adders.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        removeListener(listener);
    }

    /**
     * Also delegates to removeListener.
     */
    public void unregisterListener(PropertyChangeListener listener) {
        removeListener(listener);
    }
}
