package com.library.imaging.core.memory;

/**
 * The in-memory cache type CacheFactory hands out.
 */
public interface Cache {
}
