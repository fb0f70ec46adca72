package com.a.a.a.d;

/**
 * Stand-in for the image library's callback type that AdapterCallback implements; like
 * AdapterCallback, it declares nothing.
 */
public interface a {
}
