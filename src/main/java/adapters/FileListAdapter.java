/*
 * Backs a list with one of two lists held by a MenuState, chosen by its page: on page 1 the
 * NamedIndex source items, on any other page the File items. Count, item lookup and row binding
 * each check the page again, so the page and the lists should only change before the adapter is
 * notified. Page-1 rows show a name with either a formatted size or a loading spinner. Other rows
 * show the file name, its length and a delete icon that deletes the file, drops it from the list
 * and refreshes the view.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;

import app.util.FileUtils2;
import app.util.StringUtils;
import fc.config.MenuState;
import fc.config.NamedIndex;

import java.io.File;

// Adapter (เชื่อมข้อมูล)
public class FileListAdapter extends BaseAdapter {

    public Context context;
    public MenuState source;

    public FileListAdapter(Context context, MenuState source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public int getCount() {
        int result;

        // Page 1 selects the source items, and every other page value selects the file items.
        if (source.getPage() == 1) {
            result = source.getSourceItems().size();
        } else {
            result = source.getItems().size();
        }

        return result;
    }

    @Override
    public Object getItem(int position) {
        Object result;

        if (source.getPage() == 1) {
            result = source.getSourceItems().get(position);
        } else {
            result = source.getItems().get(position);
        }

        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class FileViewHolder {
        public TextView nameText;
        public TextView sizeText;
        public ImageView deleteIcon;
        public SpinKitView loadingView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FileViewHolder holder;

        // New rows are inflated and their children cached in a holder, and recycled rows reuse
        // that holder from the tag.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row_file_item, null);

            holder = new FileViewHolder();
            holder.nameText = convertView.findViewById(R.id.textItem);
            holder.sizeText = convertView.findViewById(R.id.textSize);
            holder.loadingView = convertView.findViewById(R.id.loading_view);
            // The delete icon is looked up by a numeric resource id instead of a named R.id
            // constant.
            holder.deleteIcon = convertView.findViewById(2131297035);

            convertView.setTag(holder);

        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        // This branch mirrors getCount: page-1 rows cast source items to NamedIndex, and other
        // rows cast items to File.
        if (source.getPage() == 1) {

            holder.nameText.setText(((NamedIndex) source.getSourceItems().get(position)).getName());
            // A size of -1 means it is still loading
            if (((NamedIndex) source.getSourceItems().get(position)).getIndex() == -1) {
                holder.sizeText.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.VISIBLE);
            } else {
                // The index is shown as a formatted size, and the spinner is hidden so that
                // recycled rows do not keep it.
                holder.sizeText.setText(StringUtils.formatSize(((NamedIndex) source.getSourceItems().get(position)).getIndex()));
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.GONE);
            }
            // Source entries have no delete action, so the icon is hidden even on a recycled row
            // that showed it.
            holder.deleteIcon.setVisibility(View.GONE);

        } else {

            holder.nameText.setText(((File) source.getItems().get(position)).getName());
            holder.sizeText.setText(StringUtils.formatSize(((File) source.getItems().get(position)).length()));
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);

            holder.deleteIcon.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so it captures this row's current position
            // rather than the position the recycled view first showed.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The file is deleted by its name alone, through FileUtils2 with this
                    // adapter's context.
                    FileUtils2.deleteFile(context, ((File) source.getItems().get(position)).getName());

                    // The item is removed at the captured position, and notifyDataSetChanged then
                    // rebinds every row, so later rows shift up and get listeners with their new
                    // positions.
                    source.getItems().remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

}
