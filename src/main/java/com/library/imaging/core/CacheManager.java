/*
 * Holds one lazily built CacheManager, reached through getInstance, which owns a DefaultCache made
 * along with it.
 */
package com.library.imaging.core;

import com.library.imaging.core.cache.Cache;
import com.library.imaging.core.cache.DefaultCache;

public class CacheManager {

    public static final String className = CacheManager.class.getSimpleName();

    private final Cache cache = new DefaultCache();

    protected CacheManager() {
    }

    public static CacheManager getInstance() {
        // The second null check inside the lock stops two racing threads from each building an
        // instance.
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    private static volatile CacheManager instance = null;
}
