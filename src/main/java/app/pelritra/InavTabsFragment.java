/*
 * Shows one configuration tab as a child fragment and forwards device data to it. The tab name
 * comes from the constructor or from the saved arguments and drives showTab. showTab clears any
 * earlier child through clearFragments and keeps the new one in its matching field. While the view
 * exists, the fragment listens to four connection services, and propertyChange sorts each new
 * value by type into CLI text, raw bytes or a settings list. messageHandler forwards each message
 * code only to those tab fields that are currently set.
 */
package app.pelritra;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.Fragment.ReliableCLIFragment;
import com.dorrelia.android.Fragment.inav.INAVAdjustmentsFragment;
import com.dorrelia.android.Fragment.inav.INAVCalibrationFragment;
import com.dorrelia.android.Fragment.inav.INAVLEDStripFragment;
import com.dorrelia.android.Fragment.inav.INAVModesFragment;
import com.dorrelia.android.Fragment.inav.INAVOSDFragment;
import com.dorrelia.android.Fragment.inav.INAVPortsFragment;
import com.dorrelia.android.Fragment.inav.INAVReceiverFragment;
import com.dorrelia.android.Fragment.inav.INAVSetupFragment;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import config.Setting;

import app.msp.MspProtocol;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.ConnectHelper;

import app.util.LedColorDialogs;

public class InavTabsFragment extends Fragment implements PropertyChangeListener {
    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder binding;
    public Context context;
    /**
     * Set from getActivity() in onCreateView. The CLI path, the commit guards and handler code
     * 8320 dereference or check it, so they depend on onCreateView having run.
     */
    public MainActivity mainActivity;
    /**
     * All tab fields work together: showTab nulls every one through clearFragments and then sets
     * at most one. As a result, handler forwarding and the isAdded checks reach only the tab on
     * screen.
     */
    public INAVSetupFragment setupFragment = null;
    public INAVCalibrationFragment calibrationFragment = null;
    public ReliableCLIFragment cliFragment = null;
    public INAVOSDFragment osdFragment = null;
    public INAVModesFragment modesFragment = null;
    public INAVAdjustmentsFragment adjustmentsFragment = null;
    public INAVPortsFragment portsFragment = null;
    public INAVLEDStripFragment ledStripFragment = null;
    public INAVReceiverFragment receiverFragment = null;
    // Routes incoming device messages to the tab fragments that handle them.
    public Handler messageHandler = new Handler() {
        // Forwards msg.what and msg.obj unchanged. Codes listed together share the same receivers.
        // A code listed for several tabs goes to each of them that is set, in the order written.
        @Override
        public void handleMessage(Message msg) {
            int cmd = msg.what;
            // Messages that arrive after the fragment has left its activity are dropped before any
            // tab field is read.
            if (!InavTabsFragment.this.isAdded()) {
                return;
            }
            switch (cmd) {
                case 14:
                case 15:
                case 205:
                case 206:
                case 8242:
                    if (InavTabsFragment.this.calibrationFragment != null) {
                        InavTabsFragment.this.calibrationFragment.handleMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 34:
                case 35:
                case 113:
                    if (InavTabsFragment.this.modesFragment != null) {
                        InavTabsFragment.this.modesFragment.onMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 36:
                case 66:
                case 87:
                case 8210:
                case 8211:
                case 8212:
                case 8214:
                case 8215:
                case 8448:
                case 8449:
                    if (InavTabsFragment.this.osdFragment != null) {
                        InavTabsFragment.this.osdFragment.onMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                // Code 44 goes to both the receiver and OSD tabs. Because only one tab field is
                // set at a time, at most one of them acts.
                case 44:
                    if (InavTabsFragment.this.receiverFragment != null) {
                        InavTabsFragment.this.receiverFragment.onDataReceived(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.osdFragment != null) {
                        InavTabsFragment.this.osdFragment.onMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 46:
                case 47:
                case 48:
                case 49:
                case 127:
                case 221:
                case 8264:
                case 8265:
                    if (InavTabsFragment.this.ledStripFragment != null) {
                        InavTabsFragment.this.ledStripFragment.onFlutterMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 52:
                case 53:
                    if (InavTabsFragment.this.adjustmentsFragment != null) {
                        InavTabsFragment.this.adjustmentsFragment.onMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                // These two codes may reach the modes, ports or OSD tab, whichever is set.
                case 54:
                case 4105:
                    if (InavTabsFragment.this.modesFragment != null) {
                        InavTabsFragment.this.modesFragment.onMessage(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.portsFragment != null) {
                        InavTabsFragment.this.portsFragment.onPortsReceived(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.osdFragment != null) {
                        InavTabsFragment.this.osdFragment.onMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 55:
                case 4106:
                    if (InavTabsFragment.this.portsFragment != null) {
                        InavTabsFragment.this.portsFragment.onPortsReceived(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 64:
                case 65:
                case 111:
                case 125:
                case 204:
                case 207:
                case 218:
                case 8196:
                case 8199:
                case 8200:
                    if (InavTabsFragment.this.receiverFragment != null) {
                        InavTabsFragment.this.receiverFragment.onDataReceived(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 90:
                case 106:
                case 108:
                case 8192:
                case 8194:
                    if (InavTabsFragment.this.setupFragment != null) {
                        InavTabsFragment.this.setupFragment.onDataReceived(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 96:
                    if (InavTabsFragment.this.calibrationFragment != null) {
                        InavTabsFragment.this.calibrationFragment.handleMessage(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.osdFragment != null) {
                        InavTabsFragment.this.osdFragment.onMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 105:
                    if (InavTabsFragment.this.modesFragment != null) {
                        InavTabsFragment.this.modesFragment.onMessage(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.receiverFragment != null) {
                        InavTabsFragment.this.receiverFragment.onDataReceived(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.adjustmentsFragment != null) {
                        InavTabsFragment.this.adjustmentsFragment.onMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 119:
                    if (InavTabsFragment.this.modesFragment != null) {
                        InavTabsFragment.this.modesFragment.onMessage(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.adjustmentsFragment != null) {
                        InavTabsFragment.this.adjustmentsFragment.onMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                // These codes only close the loading dialog and reach no tab.
                case 210:
                case 8216:
                    LedColorDialogs.dismissLoadingDialog();
                    return;
                case 250:
                    // Here msg.obj must be a String, or the cast throws before any tab is reached.
                    // Code 250 goes to every tab field that is set. The OSD and modes tabs also
                    // close the loading dialog after handling it.
                    String data = (String) msg.obj;
                    if (InavTabsFragment.this.osdFragment != null) {
                        InavTabsFragment.this.osdFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoadingDialog();
                    }
                    if (InavTabsFragment.this.modesFragment != null) {
                        InavTabsFragment.this.modesFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoadingDialog();
                    }
                    if (InavTabsFragment.this.portsFragment != null) {
                        InavTabsFragment.this.portsFragment.onPortsReceived(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.receiverFragment != null) {
                        InavTabsFragment.this.receiverFragment.onDataReceived(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.ledStripFragment != null) {
                        InavTabsFragment.this.ledStripFragment.onFlutterMessage(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.adjustmentsFragment != null) {
                        InavTabsFragment.this.adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.calibrationFragment != null) {
                        InavTabsFragment.this.calibrationFragment.handleMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 4099:
                    if (InavTabsFragment.this.osdFragment != null) {
                        InavTabsFragment.this.osdFragment.onMessage(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.receiverFragment != null) {
                        InavTabsFragment.this.receiverFragment.onDataReceived(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 8195:
                    if (InavTabsFragment.this.setupFragment != null) {
                        InavTabsFragment.this.setupFragment.onDataReceived(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.receiverFragment != null) {
                        InavTabsFragment.this.receiverFragment.onDataReceived(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 8208:
                    if (InavTabsFragment.this.setupFragment != null) {
                        InavTabsFragment.this.setupFragment.onDataReceived(msg.what, msg.obj);
                    }
                    if (InavTabsFragment.this.modesFragment != null) {
                        InavTabsFragment.this.modesFragment.onMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                case 8224:
                    if (InavTabsFragment.this.osdFragment != null) {
                        InavTabsFragment.this.osdFragment.onMessage(msg.what, msg.obj);
                        return;
                    }
                    return;
                // Relies on mainActivity, which onCreateView sets.
                case 8320:
                    InavTabsFragment.this.mainActivity.saveDataToFlutter();
                    return;
                // Any code not listed is ignored.
                default:
                    return;
            }
        }
    };
    /**
     * Null after the no-argument constructor until onCreateView reads it from the arguments.
     * showTab lower-cases it, so "OSD" and "osd" select the same tab.
     */
    public String tabName;

    /**
     * Used by the framework when it re-creates the fragment. The arguments must then hold
     * "tabName", because onCreateView reads it from there.
     */
    public InavTabsFragment() {
    }

    /**
     * The tab name picks the screen in showTab. It is kept in the arguments too, which the
     * framework gives back to the fragment it re-creates with the no-argument constructor.
     */
    public InavTabsFragment(String tab) {
        this.tabName = tab;
        Bundle arguments = new Bundle();
        arguments.putString("tabName", tab);
        setArguments(arguments);
    }

    /**
     * Removes every tab that is set, all in one transaction, and nulls its field. The fields are
     * nulled even when the commit below is skipped. In that case the old fragments stay in the
     * manager but no longer receive handler messages.
     */
    private void clearFragments() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (this.setupFragment != null) {
            transaction.remove(this.setupFragment);
            this.setupFragment = null;
        }
        if (this.cliFragment != null) {
            transaction.remove(this.cliFragment);
            this.cliFragment = null;
        }
        if (this.calibrationFragment != null) {
            transaction.remove(this.calibrationFragment);
            this.calibrationFragment = null;
        }
        if (this.osdFragment != null) {
            transaction.remove(this.osdFragment);
            this.osdFragment = null;
        }
        if (this.modesFragment != null) {
            transaction.remove(this.modesFragment);
            this.modesFragment = null;
        }
        if (this.adjustmentsFragment != null) {
            transaction.remove(this.adjustmentsFragment);
            this.adjustmentsFragment = null;
        }
        if (this.portsFragment != null) {
            transaction.remove(this.portsFragment);
            this.portsFragment = null;
        }
        if (this.ledStripFragment != null) {
            transaction.remove(this.ledStripFragment);
            this.ledStripFragment = null;
        }
        if (this.receiverFragment != null) {
            transaction.remove(this.receiverFragment);
            this.receiverFragment = null;
        }
        // The commit happens only while the activity is present and not finishing.
        // executePendingTransactions applies the removals before showTab adds the next tab.
        if (this.mainActivity != null && !this.mainActivity.isFinishing()) {
            transaction.commit();
            manager.executePendingTransactions();
        }
    }

    /**
     * Null text is ignored. While the CLI tab is added, text is formatted and appended to its
     * output. Otherwise the raw text is passed, together with messageHandler, to
     * MspProtocol.startListening.
     */
    public void appendCliText(String text) {
        if (text == null) {
            return;
        }
        if (this.cliFragment != null && this.cliFragment.isAdded()) {
            String data = MspProtocol.formatText(text);
            // While CLI output is muted, only text containing "Entering CLI Mode" gets through. A
            // muted line such as "help" output is dropped.
            if (this.mainActivity.isCliMuted() && !data.contains("Entering CLI Mode")) {
                return;
            }
            this.cliFragment.appendOutput(data);
            return;
        }
        // mainActivity must already be set here, since it is passed on as the first argument.
        MspProtocol.startListening(this.mainActivity, text, this.messageHandler);
    }

    /**
     * Indexes the settings by name, so a duplicate name keeps the later entry. An empty list still
     * delivers an empty map.
     */
    public void updateSettings(List<Setting> settings) {
        Map<String, Setting> settingMap = new HashMap<>();
        for (int i = 0; i < settings.size(); i++) {
            settingMap.put(settings.get(i).getName(), settings.get(i));
        }
        // The receiver tab takes priority: when it is added, the OSD tab does not get the map.
        if (this.receiverFragment != null && this.receiverFragment.isAdded()) {
            this.receiverFragment.bindSettings(settingMap);
        } else if (this.osdFragment != null && this.osdFragment.isAdded()) {
            this.osdFragment.applySettings(settingMap);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with all four connection services. onDestroyView removes the same four, so
        // both lists must change together or events keep arriving after the view is gone.
        ConnectHelper.INSTANCE.getDemoService().addPropertyChangeListener(this);
        ConnectHelper.INSTANCE.getBleService().addPropertyChangeListener(this);
        ConnectHelper.INSTANCE.getWifiService().addPropertyChangeListener(this);
        ConnectHelper.INSTANCE.getOtgService().addPropertyChangeListener(this);
        this.context = getActivity();
        this.mainActivity = (MainActivity) this.context;
        // Inflated without a parent; the framework attaches the returned view itself.
        View inavView = LayoutInflater.from(this.context).inflate(R.layout.inav_container_fragment, (ViewGroup) null);
        this.binding = ButterKnife.bind(this, inavView);
        // Each time the view is built, this resets shared state: the activity's currentPage goes
        // to 0 and armedWarningEnabled is switched on.
        this.mainActivity.currentPage = 0;
        LedColorDialogs.armedWarningEnabled = true;
        // Null only after the no-argument constructor. getArguments() must then be non-null and
        // hold "tabName".
        if (this.tabName == null) {
            this.tabName = getArguments().getString("tabName");
        }
        // Rebuilds the tab whenever the view is created; clearFragments drops any tab left over
        // from before.
        showTab();
        return inavView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConnectHelper.INSTANCE.getDemoService().removePropertyChangeListener(this);
        ConnectHelper.INSTANCE.getBleService().removePropertyChangeListener(this);
        ConnectHelper.INSTANCE.getWifiService().removePropertyChangeListener(this);
        ConnectHelper.INSTANCE.getOtgService().removePropertyChangeListener(this);
        // The binding is null only if onCreateView never ran.
        Unbinder unbinder = this.binding;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Bytes are shown as hex only while the CLI tab is added. Otherwise they are dropped, unlike
     * text in appendCliText.
     */
    public void appendCliBytes(byte[] bytes) {
        if (this.cliFragment != null && this.cliFragment.isAdded()) {
            this.cliFragment.appendOutput(MspProtocol.toHexString(bytes));
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Routes the value by its runtime type. A null value, or any other type, matches no branch
        // and is ignored.
        Object value = evt.getNewValue();
        if (value instanceof String) {
            appendCliText((String) evt.getNewValue());
        } else if (value instanceof byte[]) {
            appendCliBytes((byte[]) evt.getNewValue());
        } else if (value instanceof List) {
            // The list is passed on unchecked and must hold Setting objects, or updateSettings
            // throws ClassCastException when it reads the elements.
            updateSettings((List) evt.getNewValue());
        }
    }

    /**
     * Replaces whatever is in flutter_content, with the same commit guard as clearFragments. If
     * the activity is missing or finishing, nothing is shown, though the caller has already set
     * the tab field.
     */
    public void showFragment(Fragment inavFragment) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction().replace(R.id.flutter_content, inavFragment);
        if (this.mainActivity != null && !this.mainActivity.isFinishing()) {
            transaction.commit();
            // Applies the transaction at once, so isAdded checks in appendCliText, appendCliBytes
            // and updateSettings pass straight after the tab is shown.
            manager.executePendingTransactions();
        }
    }

    /**
     * Clears first, so only the new tab's field is set. tabName must be non-null. An unknown name
     * leaves no tab shown and every field null.
     */
    public void showTab() {
        clearFragments();
        switch (this.tabName.toLowerCase()) {
            case "osd":
                this.osdFragment = new INAVOSDFragment();
                showFragment(this.osdFragment);
                return;
            case "modes":
                this.modesFragment = new INAVModesFragment();
                showFragment(this.modesFragment);
                return;
            case "cli":
                // clearFragments has just nulled cliFragment, so this branch creates and shows a
                // new CLI fragment each time.
                if (this.cliFragment == null) {
                    this.cliFragment = new ReliableCLIFragment();
                    showFragment(this.cliFragment);
                }
                return;
            case "setup":
                this.setupFragment = new INAVSetupFragment();
                showFragment(this.setupFragment);
                return;
            case "calibration":
                this.calibrationFragment = new INAVCalibrationFragment();
                showFragment(this.calibrationFragment);
                return;
            case "receiver":
                this.receiverFragment = new INAVReceiverFragment();
                showFragment(this.receiverFragment);
                return;
            case "ports":
                this.portsFragment = new INAVPortsFragment();
                showFragment(this.portsFragment);
                return;
            case "led":
                this.ledStripFragment = new INAVLEDStripFragment();
                showFragment(this.ledStripFragment);
                return;
            case "adjustments":
                this.adjustmentsFragment = new INAVAdjustmentsFragment();
                showFragment(this.adjustmentsFragment);
                return;
            default:
                return;
        }
    }
}
