/*
 * Binds a list of SpinnerItem objects to a spinner, with rows inflated from spinner_list_item. The
 * closed spinner shows each item's getViewLabel text and the open list shows getDropDownViewLabel.
 * getItem and getCount read the list given to the constructor, so both views follow that list's
 * current contents.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pk.gov.pitb.egadget.monitoring.R;

import java.util.ArrayList;

import spinner.SpinnerItem;

public class ListSpinnerAdapter<T extends SpinnerItem> extends ArrayAdapter<T> {

    private Context context;

    private ArrayList<T> items;

    public ListSpinnerAdapter(Context context, ArrayList<T> items)
    {
        super(context, R.layout.spinner_list_item, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public TextView getDropDownView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row, and the cast assumes the row layout's root is
        // a TextView; its text is then replaced with the item's label.
        TextView itemView = (TextView) super.getDropDownView(position, convertView, parent);
        T item = getItem(position);
        if(itemView!=null) {
            itemView.setText(item.getDropDownViewLabel());
        }
        // The first entry is drawn greyed out, the rest in black
        if (position==0)
        {
            itemView.setTextColor(Color.LTGRAY);
        }
        else
        {
            // The colour is set on every call because rows are reused, so a row first drawn grey
            // would otherwise stay grey at a later position.
            itemView.setTextColor(Color.BLACK);
        }
        return itemView;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner shows the selected item through this method, using getViewLabel
        // instead of the drop-down label.
        TextView itemView = (TextView) super.getView(position, convertView, parent);
        T item = getItem(position);
        if(itemView!=null) {
            itemView.setText(item.getViewLabel());
        }
        return itemView;
    }
}
