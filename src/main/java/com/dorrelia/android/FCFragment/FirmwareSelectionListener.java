/*
 * Rebuilds the fragment's firmware-version spinner whenever a row is picked in the board spinner,
 * choosing the data source by fragment.firmwareType (1 to 4). Id 0 in the board spinner is treated
 * as the header row and resets the version spinner to a single "choose firmware" entry. For type 1
 * the target name is taken from saved connect history or from boardInfos, and the matching
 * releases are fetched asynchronously and posted back to the UI thread. Types 2 to 4 look up the
 * selected board text, with '&' removed, in a map on the fragment and fill the spinner
 * synchronously with the entry names.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.AdapterView;

import com.dorrelia.android.R;

import fc.config.ArdupilotFirmwareEntry;
import fc.config.PelritraFirmwareEntry;
import fc.config.BoardInfo;
import fc.config.BoardVariant;
import fc.config.FirmwareRelease;

import java.util.ArrayList;
import java.util.List;

import app.util.ConnectHistory;
import app.util.FileUtils;
import app.util.ReleaseRepository;

import text.format.HeaderSpinnerAdapter;

/**
 * FirmwareSelectionListener - 飞控板选择监听器
 * 当用户选择飞控板时，根据当前固件类型负责：
 *   - 刷新固件版本下拉框内容
 *   - 加载对应平台的固件列表
 */
public class FirmwareSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Owning fragment: this listener reads its board lists, maps and spinners, and replaces its
     * version spinner's adapter on each selection.
     */
    public final FCFirmwareFlasherFragmentNew fragment;

    public FirmwareSelectionListener(FCFirmwareFlasherFragmentNew fragment) {
        this.fragment = fragment;
    }

    /**
     * The header test uses the row id l. The saved-target lookup in type 1 uses the position i,
     * and the boardInfos lookup uses l, so both are expected to count rows from the same header at
     * 0.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // selectionType decides what the version spinner is filled from: 1 uses saved targets plus
        // boardList and fetches releases, 2 uses boardVariants, 3 uses pelritraEntries and 4
        // uses ardupilotEntries. Each keeps a header entry at row 0.
        if (fragment.firmwareType == 1) {
            // Header row picked: the list shows only the prompt and no fetch is started.
            if (l == 0L) {
                String[] dropDownItems = new String[]{fragment.getString(R.string.choose_firmware)};
                HeaderSpinnerAdapter adapter = new HeaderSpinnerAdapter(fragment.context, dropDownItems, fragment.spinnerFirmwareVersion);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fragment.spinnerFirmwareVersion.setAdapter(adapter);
            } else if (fragment.boardInfos != null && !fragment.boardInfos.isEmpty()) {
                // Passes 0 here and 8 once releases arrive, which match View.VISIBLE and
                // View.GONE.
                FCFirmwareFlasherFragmentNew.setLoadingVisibility(fragment, 0);
                // An empty adapter clears the previous board's versions while the new list is
                // being fetched.
                String[] dropDownItems = new String[0];
                HeaderSpinnerAdapter adapter = new HeaderSpinnerAdapter(fragment.context, dropDownItems, fragment.spinnerFirmwareVersion);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fragment.spinnerFirmwareVersion.setAdapter(adapter);
                // Called only for its effect before the static loadData; the returned instance is
                // not kept.
                ConnectHistory.getInstance(fragment.context);
                // Saved targets are read under the "BTFL" key and occupy the rows right after the
                // header.
                List target = ConnectHistory.loadData("BTFL", fragment.context);
                String selectedTarget;
                // 已保存的目标排在板子列表之前
                if (!target.isEmpty()) {
                    // Example with 2 saved targets: positions 1 and 2 read target.get(0) and
                    // target.get(1), and id 3 maps to boardInfos index (3 - 1) - 2 = 0.
                    if (i <= target.size()) {
                        String board = (String) target.get(i - 1);
                        // Saved names may contain '&', which is dropped before the name is used as
                        // a target.
                        if (board.contains("&")) {
                            board = board.replace("&", "");
                        }
                        // This one saved spelling is rewritten to the underscore form, matched
                        // case-insensitively.
                        if (board.equalsIgnoreCase("SPEEDYBEEBEE25")) {
                            board = "SPEEDYBEE_BEE25";
                        }
                        selectedTarget = board;
                    } else {
                        int selectPosition = ((int) l) - 1;
                        selectedTarget = fragment.boardInfos.get(selectPosition - target.size()).getTarget();
                    }
                } else {
                    // With no saved targets, row n maps directly to boardInfos index n - 1.
                    int selectPosition = ((int) l) - 1;
                    selectedTarget = fragment.boardInfos.get(selectPosition).getTarget();
                }

                FileUtils.writeLog("选择烧写的飞控为：" + selectedTarget);
                // 加载该目标的版本列表，只显示 Stable 版本
                ReleaseRepository.loadTargetReleases(fragment.context, selectedTarget, list -> fragment.mainActivity.runOnUiThread(() -> {
                    List<String> versionItems = new ArrayList<>();
                    versionItems.add(fragment.getString(R.string.choose_firmware));

                    // Only releases whose type equals "Stable" exactly (case-sensitive) are
                    // listed. Each label is the target, plus " - " and the release name when that
                    // is non-empty; for example, target "A" with name "B" becomes "A - B".
                    for (int i1 = 0; i1 < list.size(); i1++) {
                        FirmwareRelease release = list.get(i1);
                        if (release.getType().equals("Stable")) {
                            String releaseTarget = release.getTarget();
                            String releaseName = release.getReleaseName();
                            versionItems.add(releaseTarget + (releaseName.isEmpty() ? "" : " - " + releaseName));
                        }
                    }

                    // Loading is hidden before the new list is shown, even when no Stable release
                    // matched and only the prompt remains.
                    FCFirmwareFlasherFragmentNew.setLoadingVisibility(fragment, 8);
                    String[] dropDownArray = versionItems.toArray(new String[versionItems.size()]);
                    HeaderSpinnerAdapter releaseAdapter = new HeaderSpinnerAdapter(fragment.context, dropDownArray, fragment.spinnerFirmwareVersion);
                    releaseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    fragment.spinnerFirmwareVersion.setAdapter(releaseAdapter);
                }));
            }
        } else if (fragment.firmwareType == 2) {
            // Header row: if emuBoards has not been loaded yet, the list is left empty and the
            // loading indicator is shown instead of the prompt.
            if (l == 0L) {
                String[] dropDownItems;
                if (fragment.emuBoards != null) {
                    dropDownItems = new String[]{fragment.getString(R.string.choose_firmware)};
                } else {
                    dropDownItems = new String[0];
                    FCFirmwareFlasherFragmentNew.setLoadingVisibility(fragment, 0);
                }

                HeaderSpinnerAdapter adapter = new HeaderSpinnerAdapter(fragment.context, dropDownItems, fragment.spinnerFirmwareVersion);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fragment.spinnerFirmwareVersion.setAdapter(adapter);
            } else if (fragment.emuBoards != null && fragment.emuBoards.size() > 0) {
                // The board is taken from the spinner's selected text rather than the row index,
                // so its items must be Strings that match emuBoards keys once '&' is removed.
                String item = (String) fragment.spinnerChooseBoad.getSelectedItem();
                String selectedBoard;
                if (item.contains("&")) {
                    selectedBoard = item.replace("&", "");
                } else {
                    selectedBoard = item;
                }
                // A board with no entry in emuBoards yields null, and the version spinner then
                // keeps its previous contents.
                List variants = (List) fragment.emuBoards.get(selectedBoard);
                if (variants != null) {
                    int variantCount = variants.size();
                    // One slot more than the variant count holds the prompt; for example, 3
                    // variants give 4 rows, with variant k at row k + 1.
                    String[] dropDownItems = new String[variantCount + 1];
                    dropDownItems[0] = fragment.getString(R.string.choose_firmware);
                    if (variantCount > 0) {
                        for (int i1 = 0; i1 < variantCount; i1++) {
                            dropDownItems[i1 + 1] = ((BoardVariant) variants.get(i1)).getName();
                        }
                    }

                    HeaderSpinnerAdapter adapter =
                            new HeaderSpinnerAdapter(fragment.context, dropDownItems, fragment.spinnerFirmwareVersion);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    fragment.spinnerFirmwareVersion.setAdapter(adapter);
                    return;
                }
            }
        } else if (fragment.firmwareType == 3) {
            // Same header handling as type 2, but keyed on inavBoards being loaded.
            if (l == 0L) {
                String[] dropDownItems;
                if (fragment.inavBoards != null) {
                    dropDownItems = new String[]{fragment.getString(R.string.choose_firmware)};
                } else {
                    dropDownItems = new String[0];
                    FCFirmwareFlasherFragmentNew.setLoadingVisibility(fragment, 0);
                }

                HeaderSpinnerAdapter adapter = new HeaderSpinnerAdapter(fragment.context, dropDownItems, fragment.spinnerFirmwareVersion);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fragment.spinnerFirmwareVersion.setAdapter(adapter);
            } else if (fragment.inavBoards != null && !fragment.inavBoards.isEmpty()) {
                // Selected board text with '&' removed is the inavBoards key.
                String item = (String) fragment.spinnerChooseBoad.getSelectedItem();
                String selectedBoard;
                if (item.contains("&")) {
                    selectedBoard = item.replace("&", "");
                } else {
                    selectedBoard = item;
                }
                List firmwares = (List) fragment.inavBoards.get(selectedBoard);
                FileUtils.writeLog("选择烧写的飞控为：" + selectedBoard);
                // A board missing from pelritraEntries keeps the previous version list.
                if (firmwares != null) {
                    // Row 0 is the prompt and entry k goes to row k + 1, so an empty list still
                    // shows the prompt.
                    int firmwareCount = firmwares.size();
                    String[] dropDownItems = new String[firmwareCount + 1];
                    dropDownItems[0] = fragment.getString(R.string.choose_firmware);
                    if (firmwareCount > 0) {
                        for (int i1 = 0; i1 < firmwareCount; i1++) {
                            dropDownItems[i1 + 1] = ((PelritraFirmwareEntry) firmwares.get(i1)).getName();
                        }
                    }

                    HeaderSpinnerAdapter adapter =
                            new HeaderSpinnerAdapter(fragment.context, dropDownItems, fragment.spinnerFirmwareVersion);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    fragment.spinnerFirmwareVersion.setAdapter(adapter);
                    return;
                }
            }
        } else if (fragment.firmwareType == 4) {
            // Same header handling, keyed on ardupilotBoards being loaded.
            if (l == 0L) {
                String[] dropDownItems;
                if (fragment.ardupilotBoards != null) {
                    dropDownItems = new String[]{fragment.getString(R.string.choose_firmware)};
                } else {
                    dropDownItems = new String[0];
                    FCFirmwareFlasherFragmentNew.setLoadingVisibility(fragment, 0);
                }

                HeaderSpinnerAdapter adapter = new HeaderSpinnerAdapter(fragment.context, dropDownItems, fragment.spinnerFirmwareVersion);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fragment.spinnerFirmwareVersion.setAdapter(adapter);
            } else if (fragment.ardupilotBoards != null && !fragment.ardupilotBoards.isEmpty()) {
                // For this type the board spinner holds vehicle names; the cleaned text keys
                // ardupilotBoards.
                String selectedVehicle = (String) fragment.spinnerChooseBoad.getSelectedItem();
                if (selectedVehicle.contains("&")) {
                    selectedVehicle = selectedVehicle.replace("&", "");
                }
                FileUtils.writeLog("选择烧写的飞控为：" + selectedVehicle);
                List firmwares = (List) fragment.ardupilotBoards.get(selectedVehicle);
                // An unknown vehicle leaves the version spinner unchanged.
                if (firmwares != null) {
                    int firmwareCount = firmwares.size();
                    // Sized as count + 1, with the prompt at row 0 and entry names after it.
                    String[] dropDownItems = new String[firmwareCount + 1];
                    dropDownItems[0] = fragment.getString(R.string.choose_firmware);
                    if (firmwareCount > 0) {
                        for (int i1 = 0; i1 < firmwareCount; i1++) {
                            dropDownItems[i1 + 1] = ((ArdupilotFirmwareEntry) firmwares.get(i1)).getName();
                        }
                    }

                    HeaderSpinnerAdapter adapter =
                            new HeaderSpinnerAdapter(fragment.context, dropDownItems, fragment.spinnerFirmwareVersion);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    fragment.spinnerFirmwareVersion.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Does nothing, so the version spinner keeps whatever it last showed.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
