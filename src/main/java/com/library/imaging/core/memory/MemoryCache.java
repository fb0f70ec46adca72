/*
 * Implements the empty memory Cache interface and adds no members of its own.
 */
package com.library.imaging.core.memory;

public class MemoryCache implements Cache {
}
