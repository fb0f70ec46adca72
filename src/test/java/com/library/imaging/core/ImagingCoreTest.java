/*
 * Checks that CacheManager.getInstance hands back one shared object while CacheFactory.create
 * returns a distinct cache on every call.
 */
package com.library.imaging.core;

import org.junit.Test;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class ImagingCoreTest {

    @Test
    public void theCacheManagerIsOneInstance() {
        assertSame(CacheManager.getInstance(), CacheManager.getInstance());
    }

    @Test
    public void theFactoryMakesANewCacheOnEveryCall() {
        assertNotSame(CacheFactory.create(), CacheFactory.create());
    }
}
