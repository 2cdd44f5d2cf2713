/*
 * Shows ConfigFileSource items as rows of a name and a formatted size. A source backed by a File
 * shows the file's name and its length on disk. Otherwise a source with a name shows that name and
 * passes getIndex to the size formatter, hiding the size view when it is -1. Rows are inflated
 * once and recycled through a ViewHolder tag.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.StringUtils;
import fc.config.ConfigFileSource;

import java.util.List;

public class FileAdapter extends BaseAdapter {
    public Context context;
    /**
     * Raw list; elements are cast to ConfigFileSource on every bind.
     */
    public List items;

    public FileAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.pref_file_row, null);

            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.txtFileName);
            holder.sizeView = convertView.findViewById(R.id.txtFileSize);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The File branch wins when both a file and a name are set; the name branch is reached
        // only when getFile returns null.
        if (((ConfigFileSource)items.get(position)).getFile() != null) {
            holder.nameView.setText(((ConfigFileSource) items.get(position)).getFile().getName());

            holder.sizeView.setText(StringUtils.formatSize(((ConfigFileSource) items.get(position)).getFile().length()));
            // Visibility is set back to VISIBLE because a recycled row may arrive with its size
            // view hidden by an earlier -1 entry.
            holder.sizeView.setVisibility(View.VISIBLE);

        } else if (((ConfigFileSource)items.get(position)).getName() != null){
            holder.nameView.setText(((ConfigFileSource) items.get(position)).getName());

            // -1 means no size is known for this entry
            if (((ConfigFileSource)items.get(position)).getIndex() == -1) {
                holder.sizeView.setVisibility(View.GONE);
            } else {
                // getIndex goes through the same formatter as a file length, so a value of 2048 is
                // shown exactly as a 2048-byte file would be.
                holder.sizeView.setText(StringUtils.formatSize(((ConfigFileSource) items.get(position)).getIndex()));
                holder.sizeView.setVisibility(View.VISIBLE);
            }


        }
        return convertView;
    }

    public class ViewHolder {
        public TextView nameView;
        public TextView sizeView;
    }
}
