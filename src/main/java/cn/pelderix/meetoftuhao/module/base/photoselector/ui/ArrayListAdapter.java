/*
 * Base list adapter over an ArrayList. items holds the caller's list object itself, replaceItems
 * refills it in place and notifies, and item ids are just positions.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected ArrayList<T> items;

    public ArrayListAdapter(Context context, ArrayList<T> arrayList) {
        this.context = context;
        // A null list is replaced by a new empty one, so items is not null after construction.
        if (arrayList == null) {
            this.items = new ArrayList();
        } else {
            this.items = arrayList;
        }
    }

    public void replaceItems(List<T> list) {
        // A null argument is ignored and no refresh is sent.
        if (list != null) {
            this.items.clear();
            for (T item : list) {
                this.items.add(item);
            }
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }
}
