/*
 * Keeps a hit count per touch-point event name, with a running total beside it and a separate
 * pending map that collects events to be merged in later. addCount updates the confirmed counts
 * and the total together, while addPending touches only the pending map. flushPending later adds
 * the pending counts into both and drops the map. The whole object is Serializable, so it can be
 * saved and reloaded as one unit.
 */
package frame.analytics;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录微触点数据
 */
public class LocalMicrospot implements Serializable {

    private static final long serialVersionUID = -6772000142865286278L;

    /**
     * Serialized with the object; toJson turns it into the payload, one key per event name.
     */
    private Map<String, Integer> counts = new ConcurrentHashMap<>(); //key-事件名，value-事件命中次数

    /**
     * Meant to equal the sum of the values in counts; addCount and flushPending keep the two in
     * step, and reset replaces it with a fresh zero counter.
     */
    private AtomicInteger totalCount = new AtomicInteger(); //保存总数，避免每次都算一遍

    /**
     * Null until the first addPending, and set back to null by flushPending; counts held here are
     * not in totalCount.
     */
    private Map<String, Integer> pending; //待定列表

    public void addCount(String action) {
        if (TextUtils.isEmpty(action))
            return;
        if (counts.containsKey(action)) {
            counts.put(action, counts.get(action) + 1);
        } else {
            counts.put(action, 1);
        }
        totalCount.incrementAndGet();
    }

    public int getCount() {
        return totalCount.get();
    }

    /**
     * 是否有暂存的待定事件
     */
    public boolean hasPending() {
        return pending != null && !pending.isEmpty();
    }

    /**
     * 将待定事件刷新到总数据
     */
    public void flushPending() {
        // Merges each pending entry into counts and the total. For example, pending {a:2} with
        // counts {a:1, b:3} and total 4 gives counts {a:3, b:3} and total 6.
        for (Map.Entry<String, Integer> entry : pending.entrySet()) {
            String name = entry.getKey();
            int count = entry.getValue();
            if (counts.containsKey(name)) {
                counts.put(name, counts.get(name) + count);
            } else {
                counts.put(name, count);
            }
            totalCount.addAndGet(count);
        }
        pending.clear();
        pending = null;
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            try {
                result.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void addPending(String action) {
        if (TextUtils.isEmpty(action))
            return;
        if (pending == null) {
            pending = new ConcurrentHashMap<>();
        }
        if (pending.containsKey(action)) {
            pending.put(action, pending.get(action) + 1);
        } else {
            pending.put(action, 1);
        }
    }

    /**
     * Leaves pending untouched, so events parked there survive a reset.
     */
    public void reset() {
        counts.clear();
        totalCount = new AtomicInteger();
    }
}
