/*
 * Gives list views an adapter whose count and items come from the list in the items field, so
 * subclasses only build rows with the shared inflater.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; subclasses make the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }
}
