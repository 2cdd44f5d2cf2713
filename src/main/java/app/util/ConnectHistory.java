/*
 * Keeps a short, most-recent-first list of device addresses for each fcType, in one text file per
 * type with one address per line, under the app's external Downloads directory. Every load and
 * save derives the file name from the type and writes it into the static fileName and filePath
 * fields, so those fields reflect the last type used. addRecent reads through loadData, reorders
 * or prepends, and writes back through saveData.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConnectHistory {
    /**
     * Shared by every call and by the instance; the constructor, loadData and saveData all
     * overwrite it.
     */
    public static String filePath = "";
    public static String fileName = "/connectBTFL.txt";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile ConnectHistory instance;


    /**
     * Seeds filePath with the current fileName, which is the BTFL file unless an earlier load or
     * save has changed it.
     */
    public ConnectHistory(Context context) {
        // 获取外部存储目录路径
        String externalStoragePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        filePath = externalStoragePath + fileName;
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each constructing one.
     */
    public static ConnectHistory getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectHistory.class) {
                if (instance == null) {
                    instance = new ConnectHistory(context);
                }
            }
        }
        return instance;
    }

    /** The flasher's names for getInstance, loadData and addRecent. */
    public static void init(Context context) {
        getInstance(context);
    }

    public static List<String> getDevices(String fcType, Context context) {
        return loadData(fcType, context);
    }

    public static void addDevice(String mac, String fcType, Context context) {
        addRecent(mac, fcType, context);
    }




    /**
     * Moves a known address to the front, or inserts a new one at the front and keeps at most
     * five. For example, [A,B,C] with B gives [B,A,C], and [A,B,C,D,E] with F gives [F,A,B,C,D,E],
     * trimmed to [F,A,B,C,D]. The move path does not trim, so a file that already holds more than
     * five lines keeps that length.
     */
    public static void addRecent(String mac, String fcType, Context context) {
        List<String> list = loadData(fcType, context);
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // When the address is already present, this branch moves it to the front
                // and saves the list.
                if (mac.equals(list.get(i))) {
                    // remove(i) returns the element, which is reinserted at index 0, shifting the
                    // earlier entries down by one.
                    list.add(0, list.remove(i));
                    saveData(list, fcType, context);
                    return;
                }
            }
        }
        list.add(0, mac);
        if (list.size() > 5) {
            // subList is a view of the longer list; saveData only iterates it, so the sixth entry
            // is dropped from the saved file.
            list = list.subList(0, 5);
        }
        saveData(list, fcType, context);
    }


    /**
     * 读取数据
     *
     * @return 返回存储的数据列表
     */


    public static List<String> loadData(String fcType, Context context) {

        // BTFL, INAV, EMUF and ARDUPILOT each get their own file, and any other value shares
        // /a.txt. equals is called on fcType, so a null type throws.
        if (fcType.equals("BTFL")){
            fileName = "/connectBTFL.txt";
        }
        else if (fcType.equals("INAV")){
            fileName = "/connectINAV.txt";
        }else if (fcType.equals("EMUF")){
            fileName = "/connectEMUF.txt";
        }else if (fcType.equals("ARDUPILOT")){
            fileName = "/connectARDUPILOT.txt";
        }else {
            fileName = "/a.txt";
        }

        // The path is rebuilt on every call from the context's external Downloads directory.
        String externalStoragePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        filePath = externalStoragePath +fileName;

        Log.e("ccc", "loadData: "+filePath );
        List<String> data = new ArrayList<>();
        try {
            File file = new File(filePath);
            // A missing file gives an empty list rather than an error. An IOException while
            // reading is printed, and whatever lines were read before it are returned.
            if (file.exists()) {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    data.add(line);
                }
                br.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 保存数据
     *
     * @param data 需要保存的数据列表
     */

    public static void saveData(List<String> data, String fcType, Context context) {
        // Uses the same type-to-file mapping as loadData, so a save lands in the file that the
        // matching load reads.
        if (fcType.equals("BTFL")){
            fileName = "/connectBTFL.txt";
        }
        else if (fcType.equals("INAV")){
            fileName = "/connectINAV.txt";
        }else if (fcType.equals("EMUF")){
            fileName = "/connectEMUF.txt";
        }else if (fcType.equals("ARDUPILOT")){
            fileName = "/connectARDUPILOT.txt";
        }else {
            fileName = "/a.txt";
        }

        String externalStoragePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        filePath = externalStoragePath +fileName;
        Log.e("ccc", "saveData: "+filePath );

        try {
            // FileWriter without append truncates the file, so the list replaces the previous
            // contents entirely.
            FileWriter fw = new FileWriter(filePath);
            BufferedWriter bw = new BufferedWriter(fw);
            for (String item : data) {
                bw.write(item);
                bw.newLine();
            }
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
