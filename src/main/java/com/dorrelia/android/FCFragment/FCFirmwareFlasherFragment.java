/*
 * Lets the user pick a board and firmware version, download or choose an Intel HEX file, parse it
 * into contiguous address segments, and drive a command and reply exchange with the device through
 * MainActivity.sendCommand. Parsing fills segments, bytesTotal and startLinearAddress, and
 * startFlash sends command 15 with those totals only after a complete, valid parse. Replies arrive
 * in handleResponse. Reply 103 sets the chunk size and starts sending, 101 carries the flash
 * layout that sendFlashLayout turns into a command 16 sector list, and 17 advances to the next
 * chunk unless a 102 error has cleared ackOk. Chunk sends run one at a time on a single-thread
 * executor, while log posts its text back to the UI thread.
 */
package com.dorrelia.android.FCFragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.FilesListActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import app.firmware.ReleaseCacheLoader;
import app.firmware.FirmwareDownloadTask;
import com.google.protobuf.ByteString;
import fc.config.PelritraFirmwareEntry;
import model.HexRecord;
import model.SegmentInfo;
import app.net.ProtoMessages;
import utils.FirmwareUtilsKt;
import utils.FlashController;
import utils.HexUtilsKt;

import connection.ConnectionType;
import text.format.NullSafeSpinnerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * FC Firmware Flasher Fragment
 */
public class FCFirmwareFlasherFragment extends Fragment implements View.OnClickListener{
    /**
     * requestStoragePermissions starts a download only when both of these are already granted, and
     * otherwise requests them with request code 8.
     */
    private static final String[] requiredPermissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
    Context context;
    private Unbinder unbinder;
    MainActivity mainActivity;

    Spinner spinnerChooseBoad;

    Spinner spinnerFirmwareVersion;

    SwitchButton fullChipEraseSwitch;

    TextView flash_firmware_btn;

    TextView load_firmware_btn;

    TextView downloaded_firmware_btn;

    ProgressBar loadProgressBar;

    TextView loadProgressBarValue;

    LinearLayout firmware_tips;

    /**
     * Maps a board name to its firmware entries. It stays null until assigned, and
     * updateFirmwareSpinner returns early while it is null.
     */
    Map<String, List<PelritraFirmwareEntry>> boardFirmwareMap = null;
    /**
     * File name inside the app's external Downloads directory, set by onFirmwareSelected and
     * joined to that directory by parseHexFile.
     */
    String firmwareName = "";

    /**
     * Parse results read by startFlash, which sends command 15 only when an end-of-file record was
     * seen and no checksum or format error cleared hexValid.
     */
    boolean hexValid = true;
    boolean endOfFileSeen = false;

    /**
     * bytesTotal counts every data byte of all data records. extendedAddress holds the upper 16
     * bits from the last type 4 record. lastAddress is the 16-bit offset just past the previous
     * data record and decides whether the next record continues the current segment.
     */
    int bytesTotal = 0;
    int startLinearAddress = 0;
    int extendedAddress = 0;
    int lastAddress = 0;

    /**
     * One run of contiguous bytes at an absolute address; parseHexFile keeps length equal to
     * data.size() by growing both together.
     */
    class HexSegment {
        public int address;
        public int length;
        public List<Integer> data;

        public HexSegment(int address, int length, List<Integer> data) {
            this.address = address;
            this.length = length;
            this.data = data;
        }
    }

    public List<HexSegment> segments = new ArrayList<>();

    /**
     * Cleared by a non-zero error code in reply 102 and set again by reply 15; while it is false,
     * chunk acknowledgements (reply 17) no longer trigger the next chunk.
     */
    boolean ackOk = true;
    Handler handler = new HandlerCallback(this);
    String firmwareUrl = "";

    /**
     * Chunk size in bytes: 2048 until reply 103 replaces it with the value the device reports.
     */
    int transferSize = 2048;

    /**
     * Chunk cursor, rewound by resetSegmentCursor before the first chunk of a transfer;
     * lastSegmentIndex is the index of the final segment.
     */
    int lastSegmentIndex = 0;
    int currentSegmentIndex = 0;
    int currentSegmentAddress = 0;
    int chunkOffset = 0;
    int bytesSent = 0;
    int transferState = 2;

    /**
     * A single worker thread, so each ChunkSendRunnable queued by sendNextChunk runs only after
     * the previous one finishes, in the order queued.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Must run after the views are bound, as onCreateView does. Both spinners start with only the
     * prompt string, and the board list is loaded asynchronously by ReleaseCacheLoader, with
     * BoardListCallback receiving the result.
     */
    private void initViews() {
        //init boad spinner
        ArrayAdapter<String> boadAdapter = new NullSafeSpinnerAdapter(context, new String[]{getString(R.string.choose_board)});
        boadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChooseBoad.setAdapter(boadAdapter);
        spinnerChooseBoad.setOnItemSelectedListener(new BoardSelectedListener(this));

        // init firmware version spinner
        ArrayAdapter<String> firmwareVersionAdapter = new NullSafeSpinnerAdapter(context, new String[]{getString(R.string.choose_board)});
        firmwareVersionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFirmwareVersion.setAdapter(firmwareVersionAdapter);
        spinnerFirmwareVersion.setOnItemSelectedListener(new FirmwareSelectedListener(this));

        ReleaseCacheLoader boardListLoadTask = new ReleaseCacheLoader(context);
        boardListLoadTask.setListener(new BoardListCallback(this));
        boardListLoadTask.execute();

        // Choosing an already downloaded file is available at once; the flash button is wired only
        // when onFirmwareSelected accepts a file.
        downloaded_firmware_btn.setOnClickListener(this);
        downloaded_firmware_btn.setEnabled(true);
        downloaded_firmware_btn.setTextColor(Color.parseColor("#000000"));
    }

    public void handleResponse(ProtoMessages.Response response) {
        if(response != null){
            int representativeCMD = response.getCommandId();
            int error = response.getResultCode();
            log("->\u63a5\u6536\u5230\u6570\u636e:CommandID:" + representativeCMD + "   " + "resultCode:" + error);
            switch (representativeCMD){
                // Content holds the transfer size, and a payload shorter than two bytes is
                // ignored. A valid size rewinds the cursor to the first segment and sends the
                // first chunk, so segments must already hold parsed data.
                case 103:
                    if (error == 0) {
                        byte[] baudRate = response.getContent().toByteArray();
                        if (baudRate.length >= 2) {
                            transferSize = HexUtilsKt.bytesToInt(baudRate);
                            log("->\u63a5\u6536\u5230\u6570\u636e:transferSize:" + transferSize);
                            resetSegmentCursor();
                            sendNextChunk();
                        }
                    }
                    break;
                // Content is the flash layout text; a missing or empty payload is ignored.
                case 101:
                    ByteString byteBuffer = response.getContent();
                    if(byteBuffer == null || byteBuffer.isEmpty()){
                        break;
                    }

                    sendFlashLayout(byteBuffer.toStringUtf8());
                    break;
                // Chunk acknowledgement: the next chunk goes out only if this reply succeeded and
                // no reply 102 error arrived since the last reply 15.
                case 17:
                    if(error == 0 && ackOk){
                        sendNextChunk();
                    }
                    break;
                // Reply to the command 15 from startFlash; it re-arms ackOk for a new transfer.
                case 15:
                    ackOk = true;
                    if (loadProgressBarValue != null) {
                        loadProgressBarValue.setText(getString(R.string.waiting_for_flight_controller));
                    }
                    break;
                // Only the first content byte is examined, and zero means no error. A non-zero
                // code stops chunk advancement and shows the failure with the code.
                case 102:
                    ByteString errorCodes = response.getContent();
                    if (!errorCodes.isEmpty()){
                        log("->\u9519\u8bef\u7801:" + errorCodes.byteAt(0));
                        byte errorCode = errorCodes.byteAt(0);
                        if(errorCode != 0){
                            ackOk = false;
                            if (loadProgressBar != null && loadProgressBarValue != null){
                                loadProgressBar.setProgress(100);
                                loadProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.png_progress_bar));
                                loadProgressBarValue.setText(getString(R.string.flashing_failed) + "(" + "ERROR CODE:" + errorCode + ")");
                            }
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Parses a layout of the form prefix/startAddress/count*size,count*size and sends command 16
     * listing the start address of every erase sector that a parsed hex segment touches. Regions
     * are laid out back to back from the start address, and a size with the KG suffix is
     * multiplied by 1024 after upper-casing. E.g. x/0x08000000/4*16KG,1*64KG gives four 16384-byte
     * sectors from 0x08000000 and one 65536-byte sector from 0x08010000. A segment at 0x08004000
     * of 0x5000 bytes then covers sectors 1 and 2 of region 0, so the payload lists 0x08004000 and
     * 0x08008000.
     */
    public void sendFlashLayout(String flash_layout_string){
        log("->\u63a5\u6536\u5230\u6570\u636e:flash_layout:" + flash_layout_string);

        List<HexRecord> hexStructureMap = new ArrayList<>();

        int address = 0x00000000;
        // The start address sits between the first and last slash; any malformed piece logs and
        // returns without sending anything.
        int start = flash_layout_string.indexOf("/");
        int end = flash_layout_string.lastIndexOf("/");
        if(start < 0 || end <= start){
            log("->flash_layout invalid");
            return;
        }

        List<SegmentInfo> segmentInfoList = new ArrayList<>();

        try {
            String start_address_string = flash_layout_string.substring(start + 1, end).replace("0x", "");
            address = HexUtilsKt.hexToInt(start_address_string);

            // Everything after the last slash is the comma-separated region list.
            String[] segment_distribution_info_list = flash_layout_string.substring(flash_layout_string.lastIndexOf("/") + 1).split(",");

            for(int i = 0; i < segment_distribution_info_list.length; i++){
                SegmentInfo segmentInfo = new SegmentInfo();

                String segment_distribution_info = segment_distribution_info_list[i];
                String[] td = segment_distribution_info.split("\\*");
                if(td.length < 2){
                    log("->flash_layout invalid");
                    return;
                }
                int erase_segment_num = Integer.parseInt(td[0]);
                String erase_segment_size_string = td[1].toUpperCase(Locale.US);
                int erase_segment_size = 0x00000000;
                if(erase_segment_size_string.contains("KG")){
                    erase_segment_size_string = erase_segment_size_string.replace("KG","");
                    erase_segment_size = Integer.parseInt(erase_segment_size_string) * 1024;
                }else {
                    erase_segment_size = Integer.parseInt(erase_segment_size_string);
                }
                if(erase_segment_num < 0 || erase_segment_size <= 0){
                    log("->flash_layout invalid");
                    return;
                }

                segmentInfo.setSegmentCount(erase_segment_num);
                segmentInfo.setSegmentSize(erase_segment_size);
                segmentInfo.setStartAddress(address);
                int erase_region_size = erase_segment_num * erase_segment_size;
                segmentInfo.setRegionSize(erase_region_size);
                segmentInfoList.add(segmentInfo);

                // collect the erase sectors of this region that overlap a hex segment
                TreeSet<Integer> sectorIndexes = new TreeSet<>();
                // Long arithmetic keeps a region ending near the top of the 32-bit range from
                // overflowing; both ends are inclusive.
                long regionStart = address;
                long regionEnd = regionStart + (long) erase_segment_num * erase_segment_size - 1;
                for(HexSegment segment : segments){
                    long segmentStart = segment.address;
                    long segmentEnd = segmentStart + segment.length - 1;
                    long low = Math.min(segmentStart, segmentEnd);
                    long high = Math.max(segmentStart, segmentEnd);
                    if(high < regionStart || low > regionEnd){
                        continue;
                    }
                    // Sector indexes are relative to this region: a segment starting before the
                    // region begins at sector 0, and one running past its end stops at the last
                    // sector.
                    long first = low <= regionStart ? 0 : (low - regionStart) / erase_segment_size;
                    long last = high >= regionEnd ? erase_segment_num - 1 : (high - regionStart) / erase_segment_size;
                    for(long r = first; r <= last; r++){
                        // The TreeSet drops sectors touched by several segments and keeps them
                        // ascending.
                        sectorIndexes.add((int) r);
                    }
                }

                for(int r : sectorIndexes){
                    // Each record pairs region index i with a sector index so that the absolute
                    // address can be rebuilt below.
                    hexStructureMap.add(new HexRecord(i, r));
                }

                // The next region starts right after this one.
                address = address + erase_region_size;
            }
        } catch (NumberFormatException e) {
            log("->flash_layout invalid");
            return;
        }

        int flash_struct_map_len = hexStructureMap.size();
        // Payload: a two-byte sector count, then four bytes of absolute address per sector.
        // Sectors are ascending within each region, and regions follow layout order.
        byte[] bytes = new byte[flash_struct_map_len * 4 + 2];
        bytes[0] = HexUtilsKt.intToTwoBytes(flash_struct_map_len)[0];
        bytes[1] = HexUtilsKt.intToTwoBytes(flash_struct_map_len)[1];

        for(int i = 0; i < flash_struct_map_len; i++){
            int index = hexStructureMap.get(i).getRegionIndex();
            int rel = hexStructureMap.get(i).getSectorIndex();
            int addr = segmentInfoList.get(index).getStartAddress() + rel *  segmentInfoList.get(index).getSegmentSize();
            bytes[2 + i * 4 + 0] = HexUtilsKt.intToFourBytes(addr)[0];
            bytes[2 + i * 4 + 1] = HexUtilsKt.intToFourBytes(addr)[1];
            bytes[2 + i * 4 + 2] = HexUtilsKt.intToFourBytes(addr)[2];
            bytes[2 + i * 4 + 3] = HexUtilsKt.intToFourBytes(addr)[3];
        }

        mainActivity.sendCommand(16, bytes);
    }

    /**
     * Posts to the UI thread, so it can be called from the worker thread that sends chunks.
     */
    public void log(String s){
        mainActivity.runOnUiThread(new LogRunnable(this, s));
    }

    /**
     * Opens FilesListActivity on the app's external Downloads directory with request code 98. On
     * API 23 and above it opens only when MainActivity.checkPermission(1) returns true; otherwise
     * nothing happens here.
     */
    public void openFileChooser() {
        if(android.os.Build.VERSION.SDK_INT >= 23){
            MainActivity activity = (MainActivity) context;
            if(activity.checkPermission(1)){
                Intent opFileIntent = new Intent(mainActivity, FilesListActivity.class);
                opFileIntent.putExtra("FILE_PATH", context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                mainActivity.startActivityForResult(opFileIntent, 98);
            }
        }else{
            Intent opFileIntent = new Intent(mainActivity, FilesListActivity.class);
            opFileIntent.putExtra("FILE_PATH", context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
            mainActivity.startActivityForResult(opFileIntent, 98);
        }
    }

    /**
     * Resets FlashController, MainActivity's flash state and the progress display, then sends
     * command 15 only when the last parse saw an end-of-file record and stayed valid. The payload
     * is ten bytes: 0, the start linear address in four bytes, the total data byte count in four
     * bytes, and 1 or 0 from the full chip erase switch.
     */
    public void startFlash(){
        FlashController.reset();


        mainActivity.prepareForFlash();
        if(loadProgressBar != null){
            loadProgressBar.setProgress(0);
            loadProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.png_file_upload));
            loadProgressBarValue.setText(getString(R.string.please_wait_getting_things_ready));
        }

        if(endOfFileSeen && hexValid){
            byte[] bytes = {
                    0,
                    HexUtilsKt.intToFourBytes(startLinearAddress)[0],
                    HexUtilsKt.intToFourBytes(startLinearAddress)[1],
                    HexUtilsKt.intToFourBytes(startLinearAddress)[2],
                    HexUtilsKt.intToFourBytes(startLinearAddress)[3],
                    HexUtilsKt.intToFourBytes(bytesTotal)[0],
                    HexUtilsKt.intToFourBytes(bytesTotal)[1],
                    HexUtilsKt.intToFourBytes(bytesTotal)[2],
                    HexUtilsKt.intToFourBytes(bytesTotal)[3],
                    fullChipEraseSwitch.isChecked() ? (byte)0x01 : (byte)0x00
            };

            mainActivity.sendCommand(15, bytes);
        }
    }

    /**
     * Rewinds the transfer to the start of the first segment with nothing sent. It needs at least
     * one segment, since it reads segments.get(0).
     */
    public void resetSegmentCursor() {
        lastSegmentIndex = segments.size() - 1;
        currentSegmentIndex = 0;
        currentSegmentAddress = segments.get(currentSegmentIndex).address;
        chunkOffset = 0;
        bytesSent = 0;
        transferState = 2;
    }

    /**
     * Reads firmwareName from the app's Downloads directory and rebuilds segments and the totals;
     * a missing file leaves the previous results untouched. Each line is read by position after
     * the leading colon: count at 1-2, address at 3-6, type at 7-8, then data and checksum, so a
     * trailing carriage return is never read.
     */
    public void parseHexFile(){
        String fp = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + firmwareName;

        final File f = new File(fp);
        if(f.exists()){
            hexValid = true;
            endOfFileSeen = false;
            bytesTotal = 0;
            startLinearAddress = 0;
            extendedAddress = 0;
            lastAddress = 0;
            segments.clear();

            try {
                InputStream hexFileInputStream = new FileInputStream(f);
                String hexFileString = HexUtilsKt.readText(hexFileInputStream);
                String[] hexRecords = hexFileString.split("\n");

                // A final newline leaves an empty last element, which is dropped so it isn't
                // parsed as a record.
                if(hexRecords[hexRecords.length - 1].equals("")){
                    hexRecords = Arrays.copyOf(hexRecords, hexRecords.length - 1);
                }

                // Parsing stops at the first checksum failure.
                for(int i = 0; i < hexRecords.length && hexValid; i++){
                    int byteCount = Integer.parseInt(hexRecords[i].substring(1, 3), 16);
                    int recordAddress = Integer.parseInt(hexRecords[i].substring(3, 7), 16);
                    int recordType = Integer.parseInt(hexRecords[i].substring(7, 9), 16);
                    String data = hexRecords[i].substring(9, 9 + byteCount * 2);
                    int checksum = Integer.parseInt(hexRecords[i].substring(9 + byteCount * 2, 9 + byteCount * 2 + 2), 16);

                    int sum = 0;
                    switch (recordType){
                        case 0: // data record
                            // A record that doesn't start where the previous one ended opens a new
                            // segment at extendedAddress plus its offset. For example, 16-byte
                            // records at 0x0000 and 0x0010 share one segment, while a later one at
                            // 0x0100 starts another. The first data record opens a segment because
                            // lastAddress starts at 0.
                            if(recordAddress != lastAddress || lastAddress == 0){
                                // new data segment
                                HexSegment hexSegment = new FCFirmwareFlasherFragment.HexSegment(extendedAddress + recordAddress, 0, new ArrayList<>());
                                segments.add(hexSegment);
                            }

                            lastAddress = recordAddress + byteCount;

                            // The checksum covers the count, both address bytes, the type and
                            // every data byte.
                            sum = byteCount + Integer.parseInt(hexRecords[i].substring(3, 5), 16) + Integer.parseInt(hexRecords[i].substring(5, 7), 16) + recordType;

                            for(int j = 0; j < byteCount * 2; j += 2) {
                                int byteValue = Integer.parseInt(data.substring(j, j + 2), 16);
                                int segmentIndex = segments.size() - 1;
                                segments.get(segmentIndex).data.add(byteValue);
                                segments.get(segmentIndex).length++;
                                sum += byteValue;
                                bytesTotal++;
                            }

                            // The record is valid when the two's complement of the sum's low byte
                            // equals the checksum; e.g. :0300300002337A1E sums to 0xE2, and (~0xE2
                            // + 1) & 0xff is 0x1E.
                            if((~sum + 1 & 0xff) != checksum){
                                hexValid = false;
                            }
                            break;
                        case 1: // end of file record
                            endOfFileSeen = true;
                            break;
                        // Non-zero type 2 and type 3 addresses are only logged and change neither
                        // extendedAddress nor startLinearAddress.
                        case 2: // extended segment address record
                            if(Integer.parseInt(data, 16) != 0){
                                Log.i("FCOTA", "extended segment address record found - NOT IMPLEMENTED !!!");
                            }
                            break;
                        case 3: // start segment address record
                            if(Integer.parseInt(data, 16) != 0){
                                Log.i("FCOTA", "start segment address record found - NOT IMPLEMENTED !!!");
                            }
                            break;
                        case 5: // start linear address record
                            // The value is parsed with Integer.parseInt, so one above 0x7FFFFFFF
                            // throws, is caught below and marks the file invalid.
                            if(FirmwareUtilsKt.isHexValue(data)){
                                startLinearAddress = Integer.parseInt(data, 16);
                            }
                            break;
                        case 4: // extended linear address record
                            // E.g. data 0800 gives 0x08 << 24 | 0x00 << 16 = 0x08000000 as the
                            // base for the data records that follow.
                            int addr_ext_high = Integer.parseInt(data.substring(0, 2), 16);
                            int addr_ext_low = Integer.parseInt(data.substring(2, 4), 16);
                            extendedAddress = (addr_ext_high << 24 | addr_ext_low << 16) >>> 0;
                            break;
                    }
                }

                if (loadProgressBarValue != null) {
                    loadProgressBarValue.setText(String.format(getString(R.string.the_hex_size), bytesTotal));
                }

                log("-------\u56fa\u4ef6\u89e3\u6790\u5b8c\u6bd5-------");
                log("->start_linear_address:" + startLinearAddress);
                log("->bytes_total:" + bytesTotal);
                log("->end_of_file:" + endOfFileSeen);
                log("->hexfile_valid:" + hexValid);
                log("-------------------------------------");
            }catch (IOException e){
                e.printStackTrace();
            }catch (StringIndexOutOfBoundsException | NumberFormatException e){
                hexValid = false;
                log("->hexfile_valid:" + hexValid);
            }
        }
    }

    /**
     * On API 23 and above the download starts only when both permissions are already granted;
     * otherwise they are requested with code 8 and the method returns.
     */
    public void requestStoragePermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermissions = true;
            for(String permission: requiredPermissions) {
                int res = ContextCompat.checkSelfPermission(mainActivity, permission);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                }
            }
            if (!hasPermissions) {
                ActivityCompat.requestPermissions(mainActivity, requiredPermissions, 8);
            }else {

                startFirmwareDownload();
            }
        }else{
            startFirmwareDownload();
        }
    }

    /**
     * Disables and greys out both the flash and load buttons while the download runs. The file
     * name passed to FirmwareDownloadTask is the URL text after the last slash, e.g.
     * .../fw/board_v1.hex gives board_v1.hex.
     */
    public void startFirmwareDownload(){
        loadProgressBarValue.setText(getString(R.string.file_download));
        loadProgressBar.setProgress(0);  //load the progress bar from 0%

        flash_firmware_btn.setOnClickListener(null);
        flash_firmware_btn.setEnabled(false);
        flash_firmware_btn.setTextColor(Color.parseColor("#666666"));

        load_firmware_btn.setText(getString(R.string.file_download));
        load_firmware_btn.setOnClickListener(null);
        load_firmware_btn.setEnabled(false);
        load_firmware_btn.setTextColor(Color.parseColor("#666666"));
        // The board name selects the list, and the version spinner position selects the entry
        // (position 0 is the prompt, so entry n is at position n + 1).
        firmwareUrl = boardFirmwareMap.get(spinnerChooseBoad.getSelectedItem()).get(spinnerFirmwareVersion.getSelectedItemPosition() - 1).getUrl();
        FirmwareDownloadTask firmwareDownloadTask = new FirmwareDownloadTask(context);
        String fileName = firmwareUrl.substring(firmwareUrl.lastIndexOf('/') + 1);
        firmwareDownloadTask.setListener(new FirmwareDownloadCallback(this, fileName));
        firmwareDownloadTask.execute(new String[]{firmwareUrl, fileName});

    }

    /**
     * Rebuilds the version spinner for the selected board with "name - version" labels. A prompt
     * takes position 0, so every entry sits one place later than its list index.
     */
    public void updateFirmwareSpinner(){
        // The prompt is matched by its literal English text.
        if(spinnerChooseBoad.getSelectedItem().equals("Choose a Board")){
            ArrayAdapter<String> firmwareVersionAdapter = new NullSafeSpinnerAdapter(context, new String[]{"Choose a Firmware version"});
            firmwareVersionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerFirmwareVersion.setAdapter(firmwareVersionAdapter);
        }else{
            if(boardFirmwareMap == null) return;
            String boardName = (String) spinnerChooseBoad.getSelectedItem();
            List<PelritraFirmwareEntry> infoList = boardFirmwareMap.get(boardName);
            String[] versionLabels = new String[infoList.size() + 1];
            versionLabels[0] = "Choose a Firmware version for " + boardName;
            if(infoList != null && infoList.size() > 0){
                for(int i =0 ; i < infoList.size(); i++){
                    versionLabels[i + 1] = infoList.get(i).getName() + " - " + infoList.get(i).getVersion();
                }
            }

            ArrayAdapter<String> firmwareVersionAdapter = new NullSafeSpinnerAdapter(context, versionLabels);
            firmwareVersionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerFirmwareVersion.setAdapter(firmwareVersionAdapter);
        }


    }

    /**
     * Queues one chunk send on the executor, so reply handling never blocks the caller.
     */
    public void sendNextChunk(){
        executor.execute(new ChunkSendRunnable(this));
    }

    @Override
    public void onClick(View view) {
        // Load downloads the selected release. Flash sets the connection type to the WIFI ordinal
        // and asks MainActivity to connect. The downloaded button opens the file chooser.
        switch (view.getId()){
            case R.id.load_firmware_btn:
                requestStoragePermissions();
                break;
            case R.id.flash_firmware_btn:
                loadProgressBar.setProgress(0);  //load the progress bar from 0%
                MainActivity.connectionType = ConnectionType.WIFI.ordinal();
                ((MainActivity)context).connectDevice();
                break;
            case R.id.downloaded_firmware_btn:
                openFileChooser();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        context = getActivity();
        mainActivity = (MainActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.fc_firmware_flasher_layout, null);
        // Binding must come before initViews, which uses the bound views and the context set
        // above.
        unbinder = ButterKnife.bind(this, view);
        mainActivity.setCurrentPage(0);

        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is why the reply and progress handlers check the
        // views for null.
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    /**
     * Accepts the name only when FirmwareUtilsKt.isValidFileName passes, then enables the flash
     * button and parses the file at once, so the parse results are ready before a flash starts.
     */
    public void onFirmwareSelected(String filePath){
        if(FirmwareUtilsKt.isValidFileName(filePath)){
            firmwareName = filePath;
            log("->\u5f53\u524d\u98de\u63a7\u56fa\u4ef6:" + firmwareName);
            flash_firmware_btn.setOnClickListener(this);
            flash_firmware_btn.setEnabled(true);
            flash_firmware_btn.setTextColor(Color.parseColor("#000000"));

            parseHexFile();
        }
    }

    /**
     * When done is true the success state is shown. Otherwise the percentage is bytesSent over
     * bytesTotal, passed through FirmwareUtilsKt.formatDecimal, parsed back, multiplied by 100 and
     * truncated; e.g. 1024 of 4096 gives 25 if the formatted text keeps 0.25.
     */
    public void updateFlashProgress(boolean done){
        if(done){
            if (loadProgressBar != null && loadProgressBarValue != null){
                loadProgressBar.setProgress(100);
                loadProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.png_success_bg));
                loadProgressBarValue.setText(getString(R.string.it_is_successful_to_burn_the_firmware));
            }
        }else{
            int doneValue = (int)(100 * Double.parseDouble(FirmwareUtilsKt.formatDecimal((double)bytesSent / (double)bytesTotal)));
            if(loadProgressBar != null && loadProgressBarValue != null){
                loadProgressBar.setProgress(doneValue);
                loadProgressBarValue.setText(getString(R.string.firmware_is_being_burned_in) + "(" + doneValue + "%" + ")");
            }
        }
    }
}
