/*
 * Backs a list view with the ArrayList in datas: the count and items come from it, and subclasses
 * build rows with the shared layoutInflater.
 */
package com.calsatro.jqshaoeryy.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter of the older screens over a list of items; subclasses make the rows.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    public final Context context;
    public final LayoutInflater layoutInflater;
    public ArrayList<T> datas;

    public SimpleBaseAdapter(Context context, ArrayList<T> datas) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // A null list is replaced by an empty ArrayList, so getCount gives 0 rather than throwing.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }
}
