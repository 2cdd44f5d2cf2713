/*
 * Lists the blackbox log files in the app's external documents directory, newest first, and lets
 * the user mark files in a selection mode and delete them. onCreate binds the views and listeners,
 * stores the directory in directoryPath, attaches the adapter to the shared fileItems list and
 * then calls refreshFileList. refreshFileList rebuilds fileItems from disk. It wraps each File in
 * a ConfigFileSource whose enabled flag acts as the selection mark, then notifies the adapter. The
 * delete button removes every marked file from directoryPath and rebuilds the list.
 */
package com.dorrelia.android.runcambf;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapters.EntryListAdapter;

import app.base.BaseActivity;

import app.util.FileUtils;

import fc.config.ConfigFileSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilesListActivity extends BaseActivity implements View.OnClickListener {

    public ImageView closeButton; // 关闭按钮
    public ListView fileListView; // 文件列表
    public TextView emptyView; // 空提示
    public TextView selectModeText; // 选择模式
    public TextView deleteButton; // 删除按钮
    public TextView pathText; // 路径

    public EntryListAdapter fileAdapter;
    /**
     * This exact list instance is handed to the adapter in onCreate, so it must be cleared and
     * refilled in place, never reassigned, or the adapter would keep showing the old list.
     */
    public List fileItems = new ArrayList();
    public boolean selectMode = false; // 是否是选择模式
    /**
     * Set once in onCreate; both listLogFiles and the delete action resolve files against it.
     */
    public String directoryPath = "";

    /**
     * 重载文件列表
     */
    public void refreshFileList() {
        // 获取目录下黑匣子日志文件列表
        List logfiles = listLogFiles(directoryPath);

        // 按文件修改时间排序，最新的在前
        if (logfiles != null && logfiles.size() > 0) {
            // Sorts by lastModified in descending order. For example, files stamped 200 and 100
            // compare as -1, so the 200 file comes first.
            Collections.sort(logfiles, new Comparator<File>() {

                @Override
                public int compare(File f1, File f2) {
                    return compareByModifiedTime(f1, f2);
                }

                private int compareByModifiedTime(File f1, File f2) {
                    if (f1.lastModified() > f2.lastModified())
                        return -1;
                    if (f1.lastModified() == f2.lastModified())
                        return 0;
                    return 1;
                }
            });
        }

        // Cleared before rebuilding so deleted files disappear. Every rebuilt entry starts
        // unmarked, so a refresh also drops any earlier selection.
        fileItems.clear();
        for (File logfile : (List<File>) logfiles) {
            ConfigFileSource configFileSource = new ConfigFileSource();
            configFileSource.setFile(logfile);
            configFileSource.setEnabled(false); // 默认，不选中
            fileItems.add(configFileSource);
        }

        // The empty hint is shown only when no entry passed the name filter.
        fileAdapter.notifyDataSetChanged();
        if (fileItems.size() > 0)
            emptyView.setVisibility(View.GONE);
        else
            emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 列出路径下所有的日志文件
     */
    public List listLogFiles(String directoryPath) {
        // When the path is missing or is not a directory, an empty list comes back rather than
        // null.
        List logfiles = new ArrayList();
        File directory = new File(directoryPath);
        if (directory.exists() && directory.isDirectory()) {
            File[] tempList = directory.listFiles();
            for (int i = 0; i < tempList.length; i++) {
                File file = tempList[i];
                // Filtering is by name prefix alone, so any entry whose name starts with it is
                // listed, a directory included.
                if (file.getName().startsWith("BTFL_BLACKBOX_LOG"))
                    logfiles.add(file);
            }
        }
        return logfiles;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_close_view: // 关闭
                finish();
                break;
            case R.id.id_select_mode: // 选择模式
                // Leaving selection mode clears every mark, so entering it again starts with
                // nothing selected.
                if (selectMode) { // 如果之前是编辑模式，则转为正常浏览模式
                    selectMode = false;
                    selectModeText.setText(getString(R.string.text_select_files));
                    deleteButton.setVisibility(View.GONE);
                    for (int i = 0; i < fileItems.size(); i++)
                        ((ConfigFileSource) fileItems.get(i)).setEnabled(false);
                    fileAdapter.notifyDataSetChanged();
                } else {
                    // Entering selection mode only shows the delete button; files are marked one
                    // by one through item clicks.
                    selectMode = true;
                    selectModeText.setText(getString(R.string.text_cancel_selection));
                    deleteButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_delete_files: // 删除选中
                // Deletion works only in selection mode and goes by file name inside
                // directoryPath. selectMode stays true afterwards, while the refresh leaves every
                // entry unmarked.
                if (selectMode) {
                    for (ConfigFileSource source : (List<ConfigFileSource>) fileItems) {
                        if (source.isEnabled())
                            FileUtils.delete(directoryPath, source.getFile().getName());
                    }
                    refreshFileList(); // 重新读取
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files_list);

        closeButton = (ImageView) findViewById(R.id.id_close_view);
        fileListView = (ListView) findViewById(R.id.id_file_list);
        emptyView = (TextView) findViewById(R.id.id_empty_view);
        pathText = (TextView) findViewById(R.id.id_path_text);
        selectModeText = (TextView) findViewById(R.id.id_select_mode);
        deleteButton = (TextView) findViewById(R.id.id_delete_files);

        closeButton.setOnClickListener(this);
        selectModeText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // 日志文件路径为应用的文档目录
        // /Android/data/com.dorrelia.android.runcambf/files/Documents/
        File rootDirectory = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        directoryPath = rootDirectory.getAbsolutePath();
        pathText.setText(directoryPath);

        fileAdapter = new EntryListAdapter(this, fileItems);
        fileListView.setAdapter(fileAdapter);
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks toggle an entry's mark only in selection mode and do nothing while
                // browsing.
                if (selectMode) {
                    ((ConfigFileSource) fileItems.get((int) id)).setEnabled(!((ConfigFileSource) fileItems.get((int) id)).isEnabled());
                    fileAdapter.notifyDataSetChanged();
                }
            }
        });

        // 获取所有日志文件
        refreshFileList();
    }
}
