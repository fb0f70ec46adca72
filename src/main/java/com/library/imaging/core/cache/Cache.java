package com.library.imaging.core.cache;

/**
 * The cache CacheManager holds.
 */
public interface Cache {
}
