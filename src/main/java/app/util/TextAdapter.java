/*
 * Shows a list of strings in a RecyclerView, one row per item. onCreateViewHolder inflates a row
 * layout and finds its TextView, and onBindViewHolder sets that view's text from the item at the
 * given position. The list is held by reference, so changes appear only after the adapter is
 * notified.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrelia.android.runcambf.R;

import java.util.List;

public class TextAdapter extends RecyclerView.Adapter {
    public List items;
    public Context context;

    public TextAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each item is cast to CharSequence, so every element must be a String or another
        // CharSequence.
        TextViewHolder.getTextView((TextViewHolder) holder).setText((CharSequence) items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(LayoutInflater.from(this.context).inflate(2131493276, parent, false));
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public TextViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.row_history_repeat);
        }

        public static TextView getTextView(TextViewHolder textViewHolder) {
            return textViewHolder.textView;
        }
    }

}
