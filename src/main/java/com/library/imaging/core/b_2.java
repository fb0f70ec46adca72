/*
 * Holds display options that cannot change once built: the nested builder a gathers them through
 * chained setters, and a() copies its current values into a new b_2, so later builder calls never
 * alter one already built.
 */
package com.library.imaging.core;

/**
 * Display options: the image shown while loading, the image shown on failure, whether to cache,
 * and the callback. Built with b_2.a.
 */
public class b_2 {

    final int loadingImage;
    final int failureImage;
    final boolean cacheInMemory;
    final com.a.a.a.d.a callback;

    /**
     * Reads each builder field once; an option never set arrives as the Java default of 0, false
     * or null.
     */
    b_2(a builder) {
        loadingImage = builder.loadingImage;
        failureImage = builder.failureImage;
        cacheInMemory = builder.cacheInMemory;
        callback = builder.callback;
    }

    public static class a {

        private int loadingImage;
        private int failureImage;
        private boolean cacheInMemory;
        private com.a.a.a.d.a callback;

        public a a(int imageRes) {
            loadingImage = imageRes;
            return this;
        }

        public a b(int imageRes) {
            failureImage = imageRes;
            return this;
        }

        public a a(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        public a a(com.a.a.a.d.a displayCallback) {
            callback = displayCallback;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
