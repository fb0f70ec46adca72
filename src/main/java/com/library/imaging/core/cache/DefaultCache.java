/*
 * Declares no members of its own; CacheManager builds one for its cache field.
 */
package com.library.imaging.core.cache;

public class DefaultCache implements Cache {

}
