/*
 * Hands out a new MemoryCache, typed as the memory Cache interface, on every call.
 */
package com.library.imaging.core;

import com.library.imaging.core.memory.Cache;
import com.library.imaging.core.memory.MemoryCache;

public class CacheFactory {

    public static Cache create() {
        return new MemoryCache();
    }
}
