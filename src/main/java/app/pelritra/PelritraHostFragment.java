/*
 * Hosts one child page inside this fragment, picked by a page name, and relays traffic between the
 * connection services, a protocol layer and that page. onCreateView registers the fragment with
 * four connection services and reads the page name back from the arguments; onViewCreated then
 * calls showPage, which removes every child page, nulls its field and creates the one named.
 * Values the services publish reach propertyChange: strings and byte arrays go to the CLI page
 * when it is added, otherwise strings are handed to MspProtocol.startListening along with
 * messageHandler. That handler routes each reply by its what code to whichever page fields are
 * non-null, so a cleared page gets no further replies. onDestroyView undoes the service
 * registrations.
 */
package app.pelritra;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.Fragment.ReliableCLIFragment;
import com.dorrelia.android.Fragment.btfl.BTFLAdjustmentsFragment;
import com.dorrelia.android.Fragment.btfl.BTFLConfigurationFragment;
import com.dorrelia.android.Fragment.btfl.BTFLFailsafeFragment;
import com.dorrelia.android.Fragment.btfl.BTFLLEDStripFragment;
import com.dorrelia.android.Fragment.btfl.BTFLModesFragment;
import com.dorrelia.android.Fragment.btfl.BTFLMotorsFragment;
import com.dorrelia.android.Fragment.btfl.BTFLNewVTXFragment;
import com.dorrelia.android.Fragment.btfl.BTFLOSDFragment;
import com.dorrelia.android.Fragment.btfl.BTFLPIDFragment;
import com.dorrelia.android.Fragment.btfl.BTFLPortsFragment;
import com.dorrelia.android.Fragment.btfl.BTFLPowerAndBatteryFragment;
import com.dorrelia.android.Fragment.btfl.BTFLReceiverFragment;
import com.dorrelia.android.Fragment.btfl.BTFLSetupFragment;
import com.dorrelia.android.runcambf.MainActivity;

import app.msp.MspProtocol;

import fc.config.ValueBounds;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import service.ConnectHelper;

import app.util.DateUtils;
import app.util.LedColorDialogs;

public class PelritraHostFragment extends Fragment implements PropertyChangeListener, androidx.lifecycle.LifecycleObserver {

    /**
     * Matched case-insensitively by showPage; an empty or unknown name leaves the container
     * without a page. When arguments exist, onCreateView replaces this value with the name stored
     * in them.
     */
    public String page = "";
    /**
     * Set from getActivity in onCreateView, so both this and mainActivity are null until the view
     * is first created. showFragment and clearFragments skip their commit while mainActivity is
     * null.
     */
    public Context context;
    public MainActivity mainActivity;

    /**
     * Each page field refers to the child currently shown for that page and is null otherwise.
     * showPage sets one of them, clearFragments nulls them all, and messageHandler forwards a
     * reply to a page only when its field is non-null.
     */
    public BTFLSetupFragment setupFragment = null;
    public BTFLPortsFragment portsFragment = null;
    public BTFLConfigurationFragment configurationFragment = null;
    public BTFLPowerAndBatteryFragment powerAndBatteryFragment = null;
    public BTFLPIDFragment pidFragment = null;
    public BTFLReceiverFragment receiverFragment = null;
    public BTFLModesFragment modesFragment = null;
    public BTFLAdjustmentsFragment adjustmentsFragment = null;
    public BTFLMotorsFragment motorsFragment = null;
    public BTFLOSDFragment osdFragment = null;
    public BTFLLEDStripFragment ledStripFragment = null;
    public ReliableCLIFragment cliFragment = null;
    public BTFLNewVTXFragment newVtxFragment = null;
    public BTFLFailsafeFragment failsafeFragment = null;


    /**
     * The framework re-creates fragments through a public no-argument constructor and then
     * restores the saved arguments. That is how a re-created host gets its page name back in
     * onCreateView.
     */
    public PelritraHostFragment() {
    }

    /**
     * Pages built with the no-argument constructor keep an empty page name and show nothing. The
     * name is kept in the arguments too, which the framework gives back to the page it re-creates.
     */
    public PelritraHostFragment(String page) {
        // Kept in the field as well, so the name is available before onCreateView reads the
        // arguments.
        this.page = page;
        Bundle arguments = new Bundle();
        arguments.putString("page", page);
        // Arguments are attached here in the constructor, before the fragment is added, because
        // the framework refuses setArguments once the fragment's state has been saved.
        setArguments(arguments);
    }

    //////////////////////////////////////////////////
    // Fragment initalization
    //////////////////////////////////////////////////
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //  Hook ourselves up to services so we can know when changes occur
        ConnectHelper.INSTANCE.getDemoService().addListener(this);
        // Every service registered in this method is unregistered in onDestroyView, so a
        // registration lasts one view lifetime and each new view registers again. The Wi-Fi
        // service uses its own add and remove method names.
        ConnectHelper.INSTANCE.getBleService().addListener(this);
        ConnectHelper.INSTANCE.getWifiService().addPropertyChangeListener(this);
        ConnectHelper.INSTANCE.getOtgService().addListener(this);
        // inflate the view
        context = getActivity();
        // The cast requires the host activity to be MainActivity; any other activity throws
        // ClassCastException here.
        mainActivity = (MainActivity) context;
        // The layout is inflated with no parent, so it is not attached here; the framework
        // attaches the returned view itself. Its root layout parameters are therefore not resolved
        // against the container.
        View view = LayoutInflater.from(context).inflate(2131492905, null);
        // Binds the annotated fields of this fragment to views in the inflated layout. The
        // unbinder is kept so onDestroyView can release those references.
        unbinder = ButterKnife.bind(this, view);
        // The activity's mode and the static dialog flag are reset each time a host view is
        // created, whatever page it will show.
        mainActivity.mode = 0;
        LedColorDialogs.armedWarningEnabled = true;
        // Arguments exist whenever the one-argument constructor was used, including after
        // re-creation, and their page name then wins over the field.
        if (getArguments() != null) {
            // A re-created host reads back the same name it was built with, so showPage rebuilds
            // the same page.
            this.page = getArguments().getString("page");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The super call runs first. The listeners are then removed so the services stop calling
        // propertyChange once the view is gone.
        super.onDestroyView();
        //  Remove ourselves from services
        ConnectHelper.INSTANCE.getDemoService().removeListener(this);
        ConnectHelper.INSTANCE.getBleService().removeListener(this);
        ConnectHelper.INSTANCE.getWifiService().removePropertyChangeListener(this);
        ConnectHelper.INSTANCE.getOtgService().removeListener(this);
        // unbind butter knife
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // showPage has to wait until this point because showFragment replaces into a container
        // that lives in the view onCreateView returned.
        super.onViewCreated(view, savedInstanceState);
        // Show the right page
        showPage();
    }

    // Show a given sub-fragment.
    public void showFragment(Fragment fragment) {
        // enter the page
        FragmentManager fm = getChildFragmentManager();
        // A single replace removes whatever child sits in the container and adds the given one in
        // the same transaction.
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(2131297338, fragment);
        // With no activity, or one that is finishing, the transaction is never committed. The page
        // is then not shown, and isAdded stays false for it.
        if (mainActivity == null || mainActivity.isFinishing()) {
        } else {
            ft.commit();
            // Running the commit synchronously means the child is already added when showFragment
            // returns. sendCommand and sendBytes rely on cliFragment.isAdded to decide where text
            // goes.
            fm.executePendingTransactions();
        }
    }

    // Clear all the fragments
    public final void clearFragments() {

        // All removals go into one transaction, so the old pages leave together in a single
        // commit.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Each present page is queued for removal and its field nulled at once. messageHandler
        // stops forwarding replies to it immediately, before the commit runs.
        if (setupFragment != null) {
            ft.remove(setupFragment);
            setupFragment = null;
        }
        if (pidFragment != null) {
            ft.remove(pidFragment);
            pidFragment = null;
        }
        if (receiverFragment != null) {
            ft.remove(receiverFragment);
            receiverFragment = null;
        }
        if (powerAndBatteryFragment != null) {
            ft.remove(powerAndBatteryFragment);
            powerAndBatteryFragment = null;
        }
        if (modesFragment != null) {
            ft.remove(modesFragment);
            modesFragment = null;
        }
        if (adjustmentsFragment != null) {
            ft.remove(adjustmentsFragment);
            adjustmentsFragment = null;
        }
        if (motorsFragment != null) {
            ft.remove(motorsFragment);
            motorsFragment = null;
        }
        if (osdFragment != null) {
            ft.remove(osdFragment);
            osdFragment = null;
        }
        if (ledStripFragment != null) {
            ft.remove(ledStripFragment);
            ledStripFragment = null;
        }
        if (cliFragment != null) {
            ft.remove(cliFragment);
            cliFragment = null;
        }
        if (newVtxFragment != null) {
            ft.remove(newVtxFragment);
            newVtxFragment = null;
        }
        if (portsFragment != null) {
            ft.remove(portsFragment);
            portsFragment = null;
        }
        if (configurationFragment != null) {
            ft.remove(configurationFragment);
            configurationFragment = null;
        }
        if (failsafeFragment != null) {
            ft.remove(failsafeFragment);
            failsafeFragment = null;
        }
        // The fields are already null here, so when the commit is skipped the queued pages stay in
        // the child manager while this host no longer refers to them.
        if (mainActivity == null || mainActivity.isFinishing()) {
        } else {
            ft.commit();
            // Executing at once empties the container before showPage queues the next replace.
            fm.executePendingTransactions();

        }

    }

    //send ASCII string
    public void sendCommand(String s) {
        // A null command is ignored entirely.
        if (s != null) {
            // If the CLI exists, send the command over to it so it can be added
            // to the terminal.
            if (cliFragment == null || !cliFragment.isAdded()) {
                // Otherwise use our stored reference to send it
                MspProtocol.startListening(mainActivity, s, messageHandler);
            } else {
                // The link hands received bytes on as hex; the CLI terminal is fed the text they spell.
                s = MspProtocol.formatText(s);
                // The terminal receives the formatted text produced above, not the string the
                // service published.
                cliFragment.appendOutput(s);
            }
        }
    }

    //send binary bytes
    public void sendBytes(byte[] b) {
        // Bytes that arrive while no CLI page is added are dropped; unlike strings, nothing is
        // handed to the protocol layer.
        if (cliFragment == null || !cliFragment.isAdded()) {
        } else {
            // Binary input is written to the terminal as the hex text that MspProtocol.toHexString
            // produces.
            String s = MspProtocol.toHexString(b);
            cliFragment.appendOutput(s);
        }
    }

    //////////////////////////////////////////////////
    //  Unbinder for butter knife
    //////////////////////////////////////////////////
    public Unbinder unbinder;

    //////////////////////////////////////////////////
    //  Handle results of reads and writes
    //////////////////////////////////////////////////
    public boolean errorShown = false;
    /**
     * A Handler built with no arguments is tied to the looper of the thread that constructs this
     * fragment. Every reply is therefore handled on that thread and may touch views and the page
     * fields directly. This is the handler passed to MspProtocol.startListening in sendCommand.
     */
    public Handler messageHandler = new Handler() {
        // Each case forwards msg.what and msg.obj unchanged to the listed pages whose fields are
        // non-null, in the order written. A code shared by several pages reaches every one of them
        // that exists. The isAdded check first drops any message that arrives while the host
        // itself is detached.
        @Override
        public void handleMessage(Message msg) {
            //  If we're not actually shown, drop message.
            if (!isAdded()) return;
            // Route each message type to the pages that use it.
            switch (msg.what) {
                // Code -1 is forwarded to no page: it logs a timestamp and sets errorShown. The
                // string in obj is read but not passed on.
                case -1: {
                    String message = (String) msg.obj;
                    DateUtils.logTimestamp();
                    errorShown = true;
                    break;
                }

                // This group reaches the receiver page alone; while any other page is shown, these
                // codes have no effect.
                case 4:
                case 50:
                case 51:
                case 64:
                case 65:
                case 218: {
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Configuration page only; the same page also appears in several shared groups
                // further down.
                case 10:
                case 11:
                case 38:
                case 39:
                case 96:
                case 97:
                case 126:
                case 132:
                case 185:
                case 220:
                case 223:
                case 239:
                case 240: {
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Both codes go first to the setup page and then to the OSD page.
                case 84:
                case 85: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (osdFragment != null) {
                        osdFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Modes page only.
                case 35:
                case 116: {
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // This group belongs to the PID page alone.
                case 59:
                case 60:
                case 95:
                case 112:
                case 117:
                case 140:
                case 141:
                case 142:
                case 143:
                case 144:
                case 145:
                case 183:
                case 202:
                case 204:
                case 210:
                case 219: {
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Motors page only.
                case 43:
                case 102:
                case 103:
                case 104:
                case 124:
                case 139:
                case 222:
                case 245: {
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Setup page only, including the high code 12298.
                case 106:
                case 108:
                case 12298: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Failsafe page only.
                case 75:
                case 76:
                case 77:
                case 78:
                case 135:
                case 225: {
                    if (failsafeFragment != null) {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // VTX page only.
                case 88:
                case 89:
                case 137:
                case 138:
                case 227:
                case 228: {
                    if (newVtxFragment != null) {
                        newVtxFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }

                // Only the power and battery page. The next group sends to that page too and then
                // to the configuration page.
                case 32:
                case 40:
                case 56:
                case 128:
                case 129:
                case 130: {
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 33:
                case 41:
                case 57:
                case 207: {
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Code 34 is shared by the setup, modes and failsafe pages, in that order.
                case 34: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Code 36 reaches eight pages: setup, configuration, power, PID, receiver, motors,
                // failsafe and ports. Whichever of them is shown gets it.
                case 36: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    if (portsFragment != null) {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Code 37 goes to seven pages, the same set as 36 but without setup and in a
                // different order.
                case 37: {
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    if (portsFragment != null) {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Setup, motors and receiver pages.
                case 42: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Five pages share code 44: setup, ports, configuration, receiver and failsafe.
                case 44: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (portsFragment != null) {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 45: {
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // LED strip page only, including the high code 12296.
                case 46:
                case 47:
                case 48:
                case 49:
                case 127:
                case 221:
                case 12296: {
                    if (ledStripFragment != null) {
                        ledStripFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Adjustments page only.
                case 52:
                case 53: {
                    if (adjustmentsFragment != null) {
                        adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Codes 54 and 4105 go to the setup, ports and modes pages.
                case 54:
                case 4105: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (portsFragment != null) {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // These codes set errorShown and pass a null object to the ports page. That page
                // sees the code but not the string carried in obj.
                case 55:
                case 4106: {
                    String s = (String) msg.obj;
                    errorShown = true;
                    if (portsFragment != null) {
                        portsFragment.onMessage(msg.what, null);
                    }
                    break;
                }
                case 61:
                case 62: {
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // The setup page is told first. The object is then read as ValueBounds whatever
                // page is shown, so the toast can appear on any page.
                case 68: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    ValueBounds b = (ValueBounds) msg.obj;
                    // A null object skips the check. An object of another type makes the cast
                    // above throw.
                    if (b != null) {
                        int min = b.getMin();
                        int max = b.getMax();
                        // The toast fires only when max is 0 and min is 2 or 3. For example, min 3
                        // with max 0 shows it, while min 1 with max 0, or min 2 with max 5, do
                        // not.
                        if ((min == 2 || min == 3) && max == 0) {
                            // Uses the context stored in onCreateView and a string resource looked
                            // up by id.
                            Toast.makeText(context, getString(2131889113), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                }
                case 87: {
                    if (osdFragment != null) {
                        osdFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Code 90 goes to the setup, configuration, motors and PID pages.
                case 90: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 91: {
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // PID page first, then the motors page.
                case 92:
                case 93:
                case 94: {
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Code 99 reaches six pages: configuration, ports, failsafe, OSD, motors and
                // receiver.
                case 99: {
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (portsFragment != null) {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    if (osdFragment != null) {
                        osdFragment.onMessage(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Setup, PID and modes pages.
                case 101: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Code 105 goes to the receiver, PID, modes, failsafe and adjustments pages.
                case 105: {
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    if (adjustmentsFragment != null) {
                        adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 110: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 111: {
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 114: {
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Setup, modes, failsafe and adjustments pages.
                case 119: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    if (adjustmentsFragment != null) {
                        adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 125: {
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 131: {
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Codes 150 and 238 go to the setup and modes pages.
                case 150:
                case 238: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                case 184: {
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Codes 205 and 206 set errorShown and give the setup page the code with a null
                // object instead of the string.
                case 205: {
                    String s = (String) msg.obj;
                    errorShown = true;
                    if (setupFragment != null) {
                        setupFragment.onMessage(205, null);
                    }
                    break;
                }
                case 206: {
                    String s = (String) msg.obj;
                    errorShown = true;
                    if (setupFragment != null) {
                        setupFragment.onMessage(206, null);
                    }
                    break;
                }
                // Code 208 only sets the flag; no page hears about it.
                case 208: {
                    String s = (String) msg.obj;
                    errorShown = true;
                    break;
                }
                // Code 217 also sets the flag, but unlike 205 and 206 it passes the original obj
                // on to the motors page.
                case 217: {
                    String s = (String) msg.obj;
                    errorShown = true;
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // After setting errorShown, code 250 goes to every page field except the CLI,
                // thirteen in all. dismissLoadingDialog is called after the power, setup, OSD and
                // LED strip pages handle it, and not after the others.
                case 250: {
                    String s = (String) msg.obj;
                    errorShown = true;
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (portsFragment != null) {
                        portsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (modesFragment != null) {
                        modesFragment.onMessage(msg.what, msg.obj);
                    }
                    if (powerAndBatteryFragment != null) {
                        powerAndBatteryFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoadingDialog();
                    }
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoadingDialog();
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    if (receiverFragment != null) {
                        receiverFragment.onMessage(msg.what, msg.obj);
                    }
                    if (motorsFragment != null) {
                        motorsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (osdFragment != null) {
                        osdFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoadingDialog();
                    }
                    if (ledStripFragment != null) {
                        ledStripFragment.onMessage(msg.what, msg.obj);
                        LedColorDialogs.dismissLoadingDialog();
                    }
                    if (failsafeFragment != null) {
                        failsafeFragment.onMessage(msg.what, msg.obj);
                    }
                    if (adjustmentsFragment != null) {
                        adjustmentsFragment.onMessage(msg.what, msg.obj);
                    }
                    if (newVtxFragment != null) {
                        newVtxFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }
                // Configuration, PID and setup pages, in that order.
                case 12294:
                case 12295: {
                    if (configurationFragment != null) {
                        configurationFragment.onMessage(msg.what, msg.obj);
                    }
                    if (pidFragment != null) {
                        pidFragment.onMessage(msg.what, msg.obj);
                    }
                    if (setupFragment != null) {
                        setupFragment.onMessage(msg.what, msg.obj);
                    }
                    break;
                }

                // Codes with no case are dropped without any effect.
                default: {
                    break;
                }
            }
        }
    };

    /**
     * Receives data from the connection services.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only String and byte[] values are acted on. A null new value, or any other type, fails
        // both instanceof tests and is ignored. The property name and old value are never looked
        // at.
        if (evt.getNewValue() instanceof String) {
            sendCommand((String) evt.getNewValue());
        } else if (evt.getNewValue() instanceof byte[]) {
            sendBytes((byte[]) evt.getNewValue());
        }
    }

    /**
     * Call only once the view exists, since showFragment needs the container; in this class,
     * onViewCreated is where it is called.
     */
    public void showPage() {
        // clear any previous fragment
        clearFragments();
        // load the page depending on the selection
        switch (page.toLowerCase()) {
            // Names are compared after toLowerCase, so "PID" selects the pid page. A name that
            // matches no case leaves every page cleared and nothing shown.
            case "setup":
                setupFragment = new BTFLSetupFragment();
                showFragment(setupFragment);
                break;
            case "ports":
                portsFragment = new BTFLPortsFragment();
                showFragment(portsFragment);
                break;
            case "configuration":
                configurationFragment = new BTFLConfigurationFragment();
                showFragment(configurationFragment);
                break;
            // The power and battery page is selected by the short name "power".
            case "power":
                powerAndBatteryFragment = new BTFLPowerAndBatteryFragment();
                showFragment(powerAndBatteryFragment);
                break;
            case "pid":
                pidFragment = new BTFLPIDFragment();
                showFragment(pidFragment);
                break;
            case "receiver":
                receiverFragment = new BTFLReceiverFragment();
                showFragment(receiverFragment);
                break;
            case "modes":
                modesFragment = new BTFLModesFragment();
                showFragment(modesFragment);
                break;
            case "adjustments":
                adjustmentsFragment = new BTFLAdjustmentsFragment();
                showFragment(adjustmentsFragment);
                break;
            case "motors":
                motorsFragment = new BTFLMotorsFragment();
                showFragment(motorsFragment);
                break;
            case "osd":
                osdFragment = new BTFLOSDFragment();
                showFragment(osdFragment);
                break;
            case "led":
                ledStripFragment = new BTFLLEDStripFragment();
                showFragment(ledStripFragment);
                // Logs each time an LED strip page is created.
                Log.i("DEBUG_NATIVE", "<--> create BTFLLEDStripFragment");
                break;

            case "cli":
                // clearFragments has just nulled cliFragment, so this test always passes here and
                // a new CLI page is created on each call.
                if (this.cliFragment == null)
                    showFragment(this.cliFragment = new ReliableCLIFragment());
                break;
            case "vtx":
                newVtxFragment = new BTFLNewVTXFragment();
                showFragment(newVtxFragment);
                break;
            case "failsafe":
                // The assignment inside the call sets the field before showFragment runs, which
                // has the same effect as the two-step form in the other cases.
                showFragment(failsafeFragment = new BTFLFailsafeFragment());
                break;
        }
    }
}
