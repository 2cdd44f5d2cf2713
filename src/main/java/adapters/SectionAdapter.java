/*
 * Lists GroupedItem entries as a header, a divider and a body. Only the first item of each run of
 * consecutive items with the same header shows that header and divider. getView binds both texts
 * on every call, then decides visibility from the previous item. The list must therefore be
 * ordered with equal headers next to each other for the grouping to appear.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fc.config.GroupedItem;

import java.util.List;

public class SectionAdapter extends BaseAdapter {
    public Context context;
    /**
     * Raw list; elements are cast to GroupedItem in getView, including the previous element when
     * checking headers.
     */
    public List items;


    public SectionAdapter(Context context, List items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated once; its header, divider and body views are kept in the holder set
        // as the tag.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.row_section, null);

            holder = new ViewHolder();
            holder.headerView = convertView.findViewById(R.id.txtHeader);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.bodyView = convertView.findViewById(R.id.txtBody);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Texts are set even on rows whose header is then hidden, so a row that later becomes the
        // first of a run already holds the right header.
        holder.headerView.setText(((GroupedItem) items.get(position)).getHeader());
        holder.bodyView.setText(((GroupedItem) items.get(position)).getBody());

        // Rows sharing the previous row's header hide their own header and divider
        if ((position != 0) && (((GroupedItem) items.get(position)).getHeader() == ((GroupedItem) items.get(position - 1)).getHeader())) {
            // Reached only from position 1 on, since the position check short-circuits before
            // items.get(position - 1); row 0 always shows its header.
            holder.headerView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            // Both branches set visibility, because a recycled row may arrive with header and
            // divider still hidden from its last use.
            holder.headerView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView headerView;
        public View divider;
        public TextView bodyView;
    }
}
