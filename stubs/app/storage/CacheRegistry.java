package app.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside library's registry of cache entries that app.cache.FileCacheRemover
 * removes a key from.
 */
public class CacheRegistry {
    public static final CacheRegistry instance = new CacheRegistry();

    public final Map<Integer, Object> entries = new HashMap<>();

    public Map<Integer, Object> getEntries() {
        return entries;
    }
}
