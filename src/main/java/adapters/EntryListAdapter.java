/*
 * Feeds a list view with rows built from ConfigFileSource entries, and reuses each row's child
 * views through a holder stored as the view tag. A row shows the file's name and formatted length
 * when the entry has a file; otherwise it shows the entry's name and, unless the index is -1, that
 * index formatted as a size. The icon is visible only for enabled entries.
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

import app.util.StringUtils;
import fc.config.ConfigFileSource;

import java.util.List;

// Adapter (เชื่อมข้อมูล)
public class EntryListAdapter extends BaseAdapter {

    /**
     * Every element is cast to ConfigFileSource in getView, so the list must hold only that type.
     */
    public List items;
    public Context context;

    public EntryListAdapter(Context context, List items) {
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
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }


    public class EntryViewHolder {
        public TextView nameText;
        public TextView sizeText;
        public ImageView iconView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EntryViewHolder holder;

        // Only a new row is inflated and has its children looked up; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row_file_item, null);

            holder = new EntryViewHolder();
            holder.nameText = convertView.findViewById(R.id.textItem);
            holder.sizeText = convertView.findViewById(R.id.textSize);
            holder.iconView = convertView.findViewById(R.id.saveandload_icon);

            convertView.setTag(holder);

        } else {
            holder = (EntryViewHolder) convertView.getTag();
        }

        if (((ConfigFileSource) items.get(position)).getFile() != null) {
            holder.nameText.setText(((ConfigFileSource) items.get(position)).getFile().getName());
            holder.sizeText.setText(StringUtils.formatSize(((ConfigFileSource) items.get(position)).getFile().length()));
            holder.sizeText.setVisibility(View.VISIBLE);
        } else if (((ConfigFileSource) items.get(position)).getName() != null) {
            holder.nameText.setText(((ConfigFileSource) items.get(position)).getName());
            // An index of -1 hides the size text entirely.
            if (((ConfigFileSource) items.get(position)).getIndex() == -1) {
                holder.sizeText.setVisibility(View.GONE);
            } else {
                holder.sizeText.setText(StringUtils.formatSize(((ConfigFileSource) items.get(position)).getIndex()));
                holder.sizeText.setVisibility(View.VISIBLE);
            }
        }

        if (((ConfigFileSource) items.get(position)).isEnabled()) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
