/*
 * Runs a text command console. sendCommand passes the typed command's bytes through
 * MspProtocol.appendCarriageReturn, hands them to the method channel as "cliData", and starts a
 * wait animation. Replies reach appendOutput in chunks; each chunk is added to cliOutput and
 * restarts a 200 ms OutputPoller. Once 200 ms pass without a chunk, the poller runs formatOutput,
 * shows cliOutput and stops the animation. Typed commands are kept as one ":-P"-separated string
 * in the "recent_history" preferences and offered back through the autocomplete adapter.
 */
package com.dorrelia.android.Fragment;

import app.channel.MethodChannelManager;

import app.theme.ThemeColors;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.msp.MspProtocol;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.config.VersionUtils;

import text.format.RichTextBuilder;

public class ReliableCLIFragment extends Fragment {

    /**
     * UI相关
     */
    @BindView(R.id.sendBtn)
    TextView sendBtn;
    @BindView(R.id.copyBtn)
    ImageView copyBtn;
    @BindView(R.id.progress_line)
    ImageView progressLine;// 发送命令后，给用户等待的加载动画
    @BindView(R.id.mSearchTv)
    AutoCompleteTextView mSearchTv;//输入命令窗口
    @BindView(R.id.showContent)
    TextView showContent;//显示返回的源数据和命令数据
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.hintContentTv)
    TextView hintContentTv;

    /**
     * 数据相关
     */
    public ArrayAdapter historyAdapter;//输入命令记录
    public Unbinder unbinder;
    /**
     * The hosting activity, taken in onCreateView. formatOutput casts it to MainActivity, and the
     * preference and clipboard calls need it set first.
     */
    public Context context;
    public Animation progressAnimation;//等待加载动画
    /**
     * All console text received so far: appendOutput adds raw chunks, formatOutput rewrites the
     * whole string, and OutputPoller displays it.
     */
    public String cliOutput = "";//格式化后的输出
    /**
     * Built with no Looper argument, so it posts to the thread that created the fragment;
     * sendCommand uses it for the delayed scroll.
     */
    public Handler handler = new Handler();

    /**
     * Null when no end-of-output wait is pending; stopPollTimer and OutputPoller.onFinish both
     * reset it.
     */
    public CountDownTimer pollTimer;//检测输出是否结束
    /**
     * Needs the bound views, so onCreateView calls it only after ButterKnife.bind. It styles the
     * hint and buttons, wires the two click handlers, loads the command history and prepares the
     * wait animation.
     */
    private void setupViews() {
        String target = getString(R.string.cli_tuning);
        // The tuning hint from resources goes through RichTextBuilder with the "{}" delimiter and
        // a red and a dark grey color before it is shown.
        CharSequence charSequence = RichTextBuilder.from(target)
                .delimiter("{}")
                .highlightColor(Color.parseColor("#C75450"))
                .normalColor(Color.parseColor("#333333"))
                .build();
        hintContentTv.setText(charSequence);
        sendBtn.setOnClickListener(v -> sendCommand());
        copyBtn.setOnClickListener(v -> copyOutput());
        copyBtn.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
        sendBtn.setBackgroundResource(ThemeColors.instance.getCurrentInverseSelector());
        String history[] = loadHistory("history_search");
        // Copying into an ArrayList keeps the adapter's list growable, since ArrayAdapter.add
        // throws on the fixed-size list from Arrays.asList. On first run the stored value is
        // "<empty>", so the list starts with that single entry.
        historyAdapter = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>(Arrays.asList(history)));
        mSearchTv.setAdapter(historyAdapter);
        progressAnimation = AnimationUtils.loadAnimation(context, R.anim.tool_progress);
        LinearInterpolator lin = new LinearInterpolator();
        progressAnimation.setInterpolator(lin);
    }

    // 长时间读取不到数据，说明读取完毕。
    public void restartPollTimer() {
        // 如果已经有一个计时器，则停止以延长时间
        if (pollTimer != null) {
            stopPollTimer();
        }
        // 开始新的计时器
        pollTimer = new OutputPoller(this, 200, 10); // 等待200ms,10ms
        pollTimer.start();
    }

    public void stopPollTimer() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View rootView = LayoutInflater.from(context).inflate(R.layout.cli_tab, null);
        // Binding must come before setupViews, which reads the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Unbinding nulls the view fields; the timer stop after it keeps a pending
            // OutputPoller from running later.
            unbinder.unbind();
        }
        stopPollTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer here means no end-of-output formatting runs while the view is being
        // torn down.
        stopPollTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    // 格式化cli显示内容
  public void formatOutput() {
    // 按空行分段，把挤在一起的命令块重新排成每行一条
    if (!((MainActivity)context).isCliFormatEnabled()) {
      // Leaves cliOutput untouched when MainActivity reports CLI formatting off; if context is not
      // a MainActivity, this cast throws ClassCastException.
      return;
    }
    // Blank lines separate blocks. Each block is tested against the keywords below in order, and
    // only the first match rewrites it.
    String[] lines = cliOutput.split("\n\n");
    StringBuilder newCli = new StringBuilder();
    for (String line : lines) {
      if (line.contains("\nresource ")) {
        // Drop every newline, then put a newline before each "#" and each keyword so that each
        // command gets its own line. For example, "#x\nresource A 1\nresource B 2" becomes
        // "#xresource A 1resource B 2", and finally "\n#x\nresource A 1\nresource B 2".
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("resource ","\nresource ");
        newCli.append(_line);
        // A matched block ends with a single newline instead of the blank line the split removed.
        newCli.append("\n");
      } else if (line.contains("\ntimer ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("timer ","\ntimer ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\ndma ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("dma ","\ndma ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nfeature ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("feature ","\nfeature ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nserial ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("serial ","\nserial ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nsmix reset")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("smix reset","\nsmix reset");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nservo ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("servo ","\nservo ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nbeeper ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("beeper ","\nbeeper ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nmap ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("map ","\nmap ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nled ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("led ","\nled ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\ncolor ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("color ","\ncolor ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nmode_color ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("mode_color ","\nmode_color ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\naux ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("aux ","\naux ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nadjrange ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("adjrange ","\nadjrange ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nrxrange ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("rxrange ","\nrxrange ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nvtxtable ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("vtxtable ","\nvtxtable ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nvtx ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("vtx ","\nvtx ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nrxfail ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("rxfail ","\nrxfail ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nset ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        // "set =" is briefly turned into "set=" so that a name ending in "set" is not split. For
        // example, "set acc_offset = 0" becomes "set acc_offset= 0", only the leading "set " then
        // moves to a new line, and the last step restores " =".
        _line = _line.replaceAll("set =","set=");
        _line = _line.replaceAll("set ","\nset ");
        _line = _line.replaceAll("set=","set =");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\ntimer_output_mode ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("timer_output_mode ","\ntimer_output_mode ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nsafehome ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("safehome ","\nsafehome ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nblackbox ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("blackbox ","\nblackbox ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\ntemp_sensor ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("temp_sensor ","\ntemp_sensor ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nwp ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        // "#wp " is masked with a placeholder so the "wp " inside it gets no newline, then
        // restored after the split.
        _line = _line.replaceAll("#wp ","#wp&space&");
        _line = _line.replaceAll("wp ","\nwp ");
        _line = _line.replaceAll("#wp&space&","#wp ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nosd_layout ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("osd_layout ","\nosd_layout ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nlogic ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("logic ","\nlogic ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\ngvar ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("gvar ","\ngvar ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\npid ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("pid ","\npid ");
        newCli.append(_line);
        newCli.append("\n");
      } else if (line.contains("\nmixer_profile ")) {
        String _line = line.replaceAll("\n","");
        _line = _line.replaceAll("#","\n#");
        _line = _line.replaceAll("mixer_profile ","\nmixer_profile ");
        newCli.append(_line);
        newCli.append("\n");
      } else {
        // Blocks matching no keyword are kept as they are, with the blank-line separator put back.
        newCli.append(line);
        newCli.append("\n\n");
      }
    }
    // The formatted text replaces cliOutput, so later chunks are appended after it and the whole
    // string is formatted again on the next finish.
    cliOutput = newCli.toString();
  }

    public final void hideKeyboard() {
        // The field is null after unbind, and then nothing is hidden.
        if (mSearchTv != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchTv.getWindowToken(), 0);
        }
    }

    public final void copyOutput() {
        String content = showContent.getText().toString();
        // When the first "#" is past position 0, the copy starts there; with "#" at 0 or absent,
        // the whole text is copied. For example, "abc\n#dump..." gives noteIndex 4 and copies
        // "#dump...".
        int noteIndex = content.indexOf("#");
        if (noteIndex > 0) {
            content = content.substring(noteIndex);
        }
        if (!content.isEmpty()) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("ConfiguratorOutputContentByCLI", content);
            cm.setPrimaryClip(mClipData);
            Toast.makeText(context, getString(R.string.cli_copy), Toast.LENGTH_SHORT).show();
        }
    }

    public final String[] loadHistory(String key) {
        String historyStringData = readPreference(key);
        // Stored terms end with ":-P", and String.split drops trailing empty strings, so no blank
        // entry appears. Only the first ten are returned; because saveSearchTerm appends new terms
        // at the end, with twelve stored the two newest are left out.
        String[] temp = historyStringData.split(":-P");
        if (temp.length > 10) {
            String[] history = new String[10];
            System.arraycopy(temp, 0, history, 0, 10);
            return history;
        }
        return temp;
    }

    /**
     * 从指定的 SharedPreferences 文件中读取键对应的字符串值
     * <p>
     *
     * @param key 想从 SharedPreferences 文件中读取的键
     * @return 返回从 SharedPreferences 文件中读取到的字符串值如果键不存在则返回默认值 "<empty>"
     */
    public final String readPreference(String key) {
        SharedPreferences pref = context.getSharedPreferences("recent_history", Context.MODE_PRIVATE);
        // "<empty>" stands in for a missing key; loadHistory and saveSearchTerm both depend on
        // this exact text.
        return pref.getString(key, "<empty>");
    }


    //获取cli输出值
    public void appendOutput(String text) {
        // Line endings become "\n" so formatOutput's "\n\n" split works; for example,
        // "a\r\n\r\nb\r" becomes "a\n\nb".
        String normalizedText = text.replaceAll("\r\n", "\n").replaceAll("\r", "");
        // 检查文本是否以 "dump" 或 "diff" 或者 "status"开头
        if (normalizedText.startsWith("dump") || normalizedText.startsWith("diff")|| normalizedText.startsWith("status")) {
            // 如果是，则在它前面添加 "#" 符号
            normalizedText = "#" + normalizedText;
        }
        // The "#" prefix above is checked only at a chunk's start. It is one of the marks
        // copyOutput looks for and gets its own line in formatOutput. Each chunk then resets the
        // 200 ms wait.
        cliOutput += normalizedText;
        restartPollTimer();
    }

    public final void writePreference(String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("recent_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply writes to disk in the background and reports no failure.
        editor.apply();
    }

    //存命令记录
    public final void saveSearchTerm() {
        // Trimmed before saving, so surrounding spaces never reach the history.
        String newHistory = mSearchTv.getText().toString().trim();
        if (!TextUtils.isEmpty(newHistory)) {
            String oldhistory = readPreference("history_search");
            StringBuilder newhistoryStringData;
            if ("<empty>".equals(oldhistory)) {
                newhistoryStringData = new StringBuilder();
            } else {
                newhistoryStringData = new StringBuilder(oldhistory);
            }
            newhistoryStringData.append(newHistory).append(":-P");

            // A term already stored with its separator is neither written again nor added to the
            // adapter, so duplicates stay out of both.
            if (!oldhistory.contains(newHistory + ":-P")) {
                writePreference("history_search", newhistoryStringData.toString());
                historyAdapter.add(newHistory);
            }
        }
    }

    //发送cmd命令
    public final void sendCommand() {
        String command = mSearchTv.getText().toString();
        // Sending "dump" in any letter case is refused with a toast when VersionUtils reports
        // "FCV" equal to "4.5.0"; the text is checked untrimmed.
        if (VersionUtils.isVersionEqual("FCV", "4.5.0") && "dump".equalsIgnoreCase(command)) {
            Toast.makeText(context, getString(R.string.request_failed), Toast.LENGTH_LONG).show();
            return;
        }
        // Nothing is sent for an empty field. Whitespace-only text is still sent, though
        // saveSearchTerm then stores nothing.
        if (!command.isEmpty()) {
            hideKeyboard();

            sendCliData(command);
            // Must run before the field is cleared on the next line, since it reads the typed text
            // from mSearchTv.
            saveSearchTerm();//存到历史文件中

            mSearchTv.setText("");
            if (progressLine != null && progressAnimation != null) {
                progressLine.setVisibility(View.VISIBLE);
                progressLine.startAnimation(progressAnimation);
            }
            // The scroll to the bottom runs 200 ms later and is skipped if the views have been
            // unbound by then.
            handler.postDelayed(() -> {
                if (mScrollView != null) {
                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 200);
        }
    }
    public void sendCliData(Object object) {
      if (object instanceof String) {
        // Strings are converted with getBytes in the platform default charset, UTF-8 on Android;
        // arguments of any other type are ignored.
        byte[] objectData = ((String) object).getBytes();
        byte[] cmdData = MspProtocol.appendCarriageReturn(objectData);
        MethodChannelManager.instance.getChannel().invokeMethod("cliData", cmdData);
      } else if (object instanceof byte[]) {
        byte[] cmdData = MspProtocol.appendCarriageReturn((byte[]) object);
        MethodChannelManager.instance.getChannel().invokeMethod("cliData", cmdData);
      }
    }
}
