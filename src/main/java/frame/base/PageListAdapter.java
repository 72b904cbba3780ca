/*
 * Abstract list adapter over a PageList, whose items are merged in by prepending, appending or
 * replacing and then deduplicated by a subclass-supplied key. After each merge the adapter
 * notifies the list and, when built with a cache key, saves the whole PageList to CacheStore under
 * it. Each position maps straight to a PageList item, and item ids are the positions.
 */
package frame.base;

import android.content.Context;
import android.widget.BaseAdapter;

import app.prefs.CacheStore;
import app.prefs.LogUtil;

import frame.base.bean.PageList;

import java.util.HashSet;
import java.util.Vector;

public abstract class PageListAdapter<T> extends BaseAdapter {
    public Context context;
    public PageList<T> pages;

    /**
     * Null unless the three-argument constructor set it; when null, merges are not saved.
     */
    private String cacheKey;

    public PageListAdapter(Context context, PageList<T> pages) {
        this.pages = pages;
        this.context = context;
    }

    public PageListAdapter(Context context, PageList<T> pages, String cacheKey) {
        this.pages = pages;
        this.context = context;
        this.cacheKey = cacheKey;
    }

    public PageList<T> getPages() {
        return this.pages;
    }

    public void setPages(PageList<T> pages) {
        this.pages = pages;
    }

    public T itemAt(int position) {
        return pages.getPage(position);
    }

    public T getListItem(int position) {
        return itemAt(position);
    }

    public T getItemAt(int position) {
        return itemAt(position);
    }

    public T getPageItem(int position) {
        return itemAt(position);
    }

    public PageList<T> getPageList() {
        return getPages();
    }

    public void updatePages(PageList<T> newPages) {
        // With no current pages the new ones are dropped, and nothing is notified or saved.
        if (pages != null) {
            pages.prependPages(newPages);
        } else {
            return;
        }

        // Dedup runs after the merge, over the whole list.
        removeDuplicates(newPages);

        // Here the save comes before notifyDataSetChanged; addPages and insertPages notify first.
        if (cacheKey != null) {
            LogUtil.Log2("序列化", "序列化:" + cacheKey);

            CacheStore.save(cacheKey, pages);
        }

        notifyDataSetChanged();
    }

    public void removeDuplicates(PageList<T> newPages) {
        // Skipped when the list is empty, or when the first item's key is null, which a subclass
        // returns to turn dedup off.
        if (pages == null || pages.size() <= 0 || getItemKey(pages.getPage(0)) == null) {
            return;
        }
        HashSet<String> itemKeys = new HashSet<>();

        Vector<T> pageVector = pages.getPages();
        // Walks from the start, stepping back after each removal, so the earliest copy of each
        // key stays. Example: keys [a, b, a] become [a, b].
        for (int i = 0; i < pageVector.size(); i++) {
            T item = pageVector.get(i);
            String key = getItemKey(item);

            // Items with null keys are kept and never compared.
            if (key == null) {
                continue;
            }

            if (itemKeys.contains(key)) {
                pageVector.remove(i--);
            } else {
                itemKeys.add(key);
            }
        }
    }

    public void addPages(PageList<T> newPages) {

        // Same flow as updatePages, but merged with appendPages.
        if (pages != null) {
            pages.appendPages(newPages);
        } else {
            return;
        }

        removeDuplicates(newPages);

        notifyDataSetChanged();


        if (cacheKey != null) {
            LogUtil.Log2("序列化", "序列化" + cacheKey);

            CacheStore.save(cacheKey, pages);
        }
    }

    public void insertPages(PageList<T> newPages) {

        if (pages != null) {
            // Merged with replacePages; the rest matches addPages.
            pages.replacePages(newPages);
        } else {
            return;
        }

        removeDuplicates(newPages);

        notifyDataSetChanged();


        if (cacheKey != null) {
            LogUtil.Log2("序列化", "序列化" + cacheKey);

            CacheStore.save(cacheKey, pages);
        }
    }

    @Override
    public int getCount() {
        // pages must be non-null here, unlike the merge methods, which return early on null.
        return pages.size();
    }

    @Override
    public Object getItem(int position) {
        return pages.getPage(position);
    }

    public abstract String getCacheKey();

    public abstract String getSerialName();

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so they shift when items are added or removed.
        return position;
    }

    /**
     * get key for page item to remove duplicates, return null if no need to remove duplicate
     * <p>
     * filter duplicated items by key
     */
    public abstract String getItemKey(T page);
}
