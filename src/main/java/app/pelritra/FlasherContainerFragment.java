/*
 * Places one flashing or configuration screen inside this fragment, chosen from its arguments once
 * the view exists. The int under "extra_fragment_type" selects a FlasherMode. The connected
 * device's name and type, plus the flash-type and bluetooth-to-wifi flags, then select the
 * concrete child. That child is committed into the flasher_container view through the child
 * fragment manager.
 */
package app.pelritra;

import types.FirmwarePage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrelia.android.FCFragment.BLHeliConfiguratorFragment;
import com.dorrelia.android.FCFragment.FCFirmwareFlasherFragmentNew;
import com.dorrelia.android.FCFragment.SettingBLEOADFragment;
import com.dorrelia.android.FCFragment.SettingBLEOADFragmentForWifi;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import fc.config.DeviceUtils;

import service.ConnectHelper;

public class FlasherContainerFragment extends Fragment {
    /**
     * Holds the child set up by onViewCreated. It stays null when there are no arguments or they
     * lack the mode key.
     */
    public Fragment activeFragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flasher_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("extra_fragment_type")) {
            int modeInt = getArguments().getInt("extra_fragment_type");
            // The stored int must be 0 to 2, an ordinal of FlasherMode. values() follows
            // declaration order, so 1 gives bluetoothUpgrade and the switch below takes case 1.
            FlasherMode flasherMode = FlasherMode.values()[modeInt];
            String deviceName = ConnectHelper.INSTANCE.getConnectDeviceInfo().getDeviceName();
            int deviceType = ConnectHelper.INSTANCE.getConnectDeviceInfo().getDeviceType();
            String boardName = DeviceUtils.toBoardName(deviceName);
            // When the key is absent, the "" default keeps the equals test below safe and selects
            // the flasher tab page.
            String flashType = getArguments().getString("extra_flash_type", "");
            boolean upgradeBt2Wifi = getArguments().getBoolean("extra_upgrade_bt2wifi", false);
            switch (flasherMode.ordinal()) {
                case 0:
                    // Only the exact string "recovery" selects the recovery page. Any other value,
                    // including the "" default, gives FirmwareFlasherTabPage.
                    this.activeFragment = new FCFirmwareFlasherFragmentNew(boardName, flashType.equals("recovery") ? FirmwarePage.FirmwareRecoveryPage : FirmwarePage.FirmwareFlasherTabPage);
                    this.activeFragment.setArguments(getArguments());
                    break;
                case 1:
                    if (upgradeBt2Wifi) {
                        this.activeFragment = new SettingBLEOADFragmentForWifi(deviceName, deviceType);
                    } else {
                        this.activeFragment = new SettingBLEOADFragment(deviceName, deviceType);
                    }
                    this.activeFragment.setArguments(getArguments());
                    ((MainActivity) getActivity()).upgradeFragment = this.activeFragment;
                    break;
                case 2:
                    // This child gets no arguments, unlike the other two modes, which are handed
                    // this fragment's own Bundle.
                    this.activeFragment = new BLHeliConfiguratorFragment();
                    break;
            }
            if (this.activeFragment != null) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.flasher_container, this.activeFragment);
                transaction.commit();
                // Runs the commit at once, so the child is attached before this method returns.
                childFragmentManager.executePendingTransactions();
            }
        }
    }

    public enum FlasherMode {
        firmwareUpgrade,
        bluetoothUpgrade,
        escConfigure;

        public static FlasherMode[] allModes() {
            // Returns the same three constants in the same order as values(), so an index into
            // either array names the same mode.
            return new FlasherMode[]{firmwareUpgrade, bluetoothUpgrade, escConfigure};
        }
    }
}
