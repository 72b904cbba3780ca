/*
 * Runnable carrying one key and value; running it logs the key, then puts the pair into
 * CacheStore.cache and afterwards CacheStore.persistence.
 */
package app.prefs;

class PutTask implements Runnable {
    public String key;
    public Object value;

    public PutTask(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        LogUtil.Log2("put", "put key:" + this.key);
        CacheStore.cache.put(this.key, this.value);
        CacheStore.persistence.save(this.key, this.value);
    }
}
