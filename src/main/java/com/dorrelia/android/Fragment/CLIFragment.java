/*
 * Runs the flight controller's command-line console. Typed commands go to MainActivity, and
 * replies arrive through appendOutput or appendText, where they are gathered in one buffer that a
 * short timer copies to the screen. onResume enters CLI mode and records it in the static
 * BaseMainActivity.isFlashing flag, which exitCli and a detected save-and-reboot clear again. Once
 * the output holds both a saving line and a reboot line, the fragment waits two seconds and then
 * either sends a further request or disconnects, depending on the controller identifier. Recent
 * commands are kept in private preferences and offered as drop-down suggestions.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import connection.ConnectionType;
import app.connection.FirmwareType;

import protocol.MspCodec.AppCommand;
import protocol.MspCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.util.LedColorDialogs;
import mb.MspSender;

import text.format.RichTextBuilder;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CLIFragment extends Fragment {

    /**
     * Set to the host activity in onCreateView and cast to MainActivity throughout, so the
     * fragment only works inside MainActivity.
     */
    Context context;

    /**
     * Holds every reply chunk since the last clear and is reset only when the save-and-reboot
     * markers are found, so the screen shows the whole session's output.
     */
    String cliOutput = "";

    /**
     * Created with the fragment, so its delayed tasks run on the looper of the thread that
     * constructs it.
     */
    Handler handler = new Handler();

    private ArrayAdapter<String> historyAdapter;

    @BindView(R.id.showContent)
    TextView showContent;

    @BindView(R.id.sendBtn)
    TextView sendBtn;

    @BindView(R.id.hintContent)
    TextView hintContentTv;

    @BindView(R.id.defaultConfigHelp)
    TextView defaultConfigHelp;

    @BindView(R.id.default_config_expandable)
    ExpandableLayout default_config_expandable;

    @BindView(R.id.default_config_name)
    TextView default_config_name;

    @BindView(R.id.default_config_size)
    TextView default_config_size;

    @BindView(R.id.default_config_update_time)
    TextView default_config_update_time;

    @BindView(R.id.default_config_apply)
    RelativeLayout default_config_apply;
    @BindView(R.id.search)
    AutoCompleteTextView mSearchTv;
    @BindView(R.id.progressLine)
    ImageView progressLine;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.cli_hint_expandable)
    ExpandableLayout cli_hint_expandable;

    Unbinder unbinder;

    Animation lineAnimation;

    private void setupViews() {

        CharSequence hintContentText = RichTextBuilder.of(getString(R.string.cli_hint_text))
                .placeholder("{}")
                .highlightColor(Color.parseColor("#C75450"))
                .textColor(Color.parseColor("#333333"))
                .build();

        hintContentTv.setText(hintContentText);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });
        // The button background follows the firmware family in defaultFcType; a value matching
        // none of the four ordinals keeps the layout's own background.
        if (BaseMainActivity.defaultFcType == FirmwareType.INAV.ordinal())
            sendBtn.setBackgroundResource(R.drawable.home_nav_bg_drawable);
        else if (BaseMainActivity.defaultFcType == FirmwareType.BTTR.ordinal())
            sendBtn.setBackgroundResource(R.drawable.button_select_blue_drawable);
        else if (BaseMainActivity.defaultFcType == FirmwareType.CLFL.ordinal())
            sendBtn.setBackgroundResource(R.drawable.home_cl_bg_drawable);
        else if (BaseMainActivity.defaultFcType == FirmwareType.EMUF.ordinal())
            sendBtn.setBackgroundResource(R.drawable.home_emu_mode_drawable);

        String[] searchHistories = getHistory("history_search");
        // The array is copied into an ArrayList because Arrays.asList is fixed-size, and the
        // ArrayAdapter.add call in saveSearchHistory would throw UnsupportedOperationException on
        // it.
        historyAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line,
                new ArrayList<>(Arrays.asList(searchHistories)));
        mSearchTv.setAdapter(historyAdapter);

        lineAnimation = AnimationUtils.loadAnimation(context,R.anim.line_progress);
        LinearInterpolator mLinearInterpolator = new LinearInterpolator();
        lineAnimation.setInterpolator(mLinearInterpolator);
    }

    private String[] getHistory(String key) {
        String result = readPreference(key);
        // Entries are stored as one string with each command followed by ":-P". split drops the
        // trailing empty piece, so "get:-Pstatus:-P" gives two entries. With nothing saved, the
        // preference default comes back as a one-element array.
        String[] list = result.split(":-P");
        // New commands are appended at the end, so keeping the first ten keeps the ten oldest;
        // with twelve stored, the last two are not offered.
        if (list.length > 10) {
            String[] nList = new String[10];
            System.arraycopy(list, 0, nList, 0, nList.length);
            return nList;
        }
        return list;
    }

    private String readPreference(String key) {
        SharedPreferences preferences = context.getSharedPreferences("recent_history", Context.MODE_PRIVATE);
        return preferences.getString(key, "<empty>");
    }

    private void writePreference(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "recent_history", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    private void saveSearchHistory() {
        // This must run before submitSearch clears the input box because it reads the text from
        // the view; the text is trimmed but not lowercased, unlike the command that was sent.
        String inputText = mSearchTv.getText().toString().trim();
        if (TextUtils.isEmpty(inputText)) {
            return;
        }
        String historyList = readPreference("history_search");
        StringBuilder insertPlan;
        if ("<empty>".equals(historyList)) {
            insertPlan = new StringBuilder();
        } else {
            insertPlan = new StringBuilder(historyList);
        }
        insertPlan.append(inputText).append(":-P");
        // The duplicate test looks for the command plus separator in the stored string, so a
        // repeated command neither rewrites the preference nor adds a second suggestion.
        if (!historyList.contains(inputText + ":-P")) {
            writePreference("history_search", insertPlan.toString());
            historyAdapter.add(inputText);
        }
    }

    private void hideKeyboard() {
        if (mSearchTv != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchTv.getWindowToken(), 0);
        }
    }

    CountDownTimer updateTimer;

    /**
     * 提交搜索
     */
    private void submitSearch() {
        String inputText = mSearchTv.getText().toString();
        // Lowercasing with Locale.US keeps the result independent of the device language.
        String body = inputText.toLowerCase(Locale.US);
        // Only an empty box is ignored; whitespace-only input is still sent, though
        // saveSearchHistory then skips saving it.
        if (body.equals("")) {
            return;
        }
        hideKeyboard();
        ((MainActivity) context).sendCliCommand(body);
        saveSearchHistory();
        mSearchTv.setText("");
        if (progressLine != null && lineAnimation != null) {
            progressLine.setVisibility(View.VISIBLE);
            progressLine.startAnimation(lineAnimation);
        }
        // After 200 ms the console scrolls to the bottom; the null check covers the fragment being
        // unbound by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mScrollView != null) {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        }, 200);
    }

    /**
     * 进入cli指令
     */
    public void enterCliMode() {
        // onResume reads this flag to avoid sending the enter command a second time.
        BaseMainActivity.isFlashing = true;
        ((MainActivity) context).sendMessage(AppCommand.ENTER_CLI);
        LedColorDialogs.dismissLoading();
    }

    /**
     * Only code 4 is handled, the same code sent after a save on BTFL; other codes are ignored.
     */
    public void onEvent(int msg, Object obj) {
        switch (msg) {
            case 4:
                LedColorDialogs.dismissLoading();
                MspSender.reset();
                ((MainActivity) context).disconnect();
                break;
        }
    }

    public void appendOutput(String text) {
        // Each chunk restarts the timer, so output is redrawn once the stream has been quiet for
        // 200 ms: chunks at 0, 50 and 120 ms all appear together at 320 ms.
        cliOutput += text;
        startUpdateTimer();
    }

    public void appendText(String text) {
        appendOutput(text);
    }

    /** Another tab is chosen while in CLI mode (BTFLMainFragment): CLI mode is left. */
    public void refresh() {
        exitCli();
    }

    /** Leaves CLI mode ("exit"); the board restarts. */
    public void exitCli() {
        // The flag is cleared before EXIT is sent, so the next onResume will enter CLI mode again.
        BaseMainActivity.isFlashing = false;
        ((MainActivity) context).sendMessage(AppCommand.EXIT);
    }

    public void startUpdateTimer() {
        if (updateTimer != null) {
            cancelUpdateTimer();
        }
        // The 10 ms ticks do nothing, so this acts as a 200 ms one-shot delay that
        // cancelUpdateTimer can abort.
        updateTimer = new CountDownTimer(200, 10) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // The views may already be unbound when the timer ends; then nothing is drawn and
                // the marker check is skipped as well.
                if (cliOutput != null && showContent != null && progressLine != null) {
                    showContent.setText(cliOutput);
                    progressLine.clearAnimation();
                    progressLine.setVisibility(View.GONE);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 每次输入完后向下移动
                            if (mScrollView != null) {
                                mScrollView.fullScroll(View.FOCUS_DOWN);
                            }

                            // Both markers must be in the collected output before the app treats
                            // the controller as saving and rebooting; the output is cleared once
                            // they are found, so later replies do not trigger this again.
                            if (cliOutput.contains("# saving") && cliOutput.contains("Rebooting")) {
                                cliOutput = "";
                                // Leaving CLI mode is recorded now, before the two-second wait.
                                BaseMainActivity.isFlashing = false;
                                LedColorDialogs.showLoading(context, getString(R.string.please_wait));

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 保存配置之后需要重启
                                        if (MspCodec.getFcIdentifier().equals("BTFL")) {
                                            // For a BTFL identifier, code 4 goes both through
                                            // MspSender and as a raw request built by MspCodec;
                                            // any other identifier only closes the dialog and
                                            // disconnects.
                                            MspSender.send((MainActivity) context, 4, null);
                                            ((MainActivity) context).sendMessage(MspCodec.buildRequest(4, null));
                                        } else {
                                            LedColorDialogs.dismissLoading();
                                            ((MainActivity) context).disconnect();
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    }, 100);
                }

            }
        }.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_cli, null);
        unbinder = ButterKnife.bind(this, view);
        // setupViews must follow bind because it uses the bound views.
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is sent in DEMO mode or when the activity's progress is 3. Otherwise CLI mode is
        // entered, unless isFlashing shows it is already active, in which case only the loading
        // dialog is closed.
        if (BaseMainActivity.defaultConnectType != ConnectionType.DEMO.ordinal() && ((MainActivity) context).progress != 3) {
            if (BaseMainActivity.isFlashing) {
                LedColorDialogs.dismissLoading();
            } else {
                enterCliMode();
            }
        }
    }

    public void cancelUpdateTimer() {
        if (updateTimer != null) {
            // Nulling the field makes repeated calls, and the check in startUpdateTimer, skip a
            // timer that is already cancelled.
            updateTimer.cancel();
            updateTimer = null;
        }
    }
}
