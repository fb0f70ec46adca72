package com.library.imaging.core.scale;

/**
 * Define the downsample mode
 */
public enum DownsampleMode {
    /**
     * Declaration order fixes ordinal() and the order of values().
     */
    NONE,

    NONE_SAFE,

    IN_SAMPLE_POWER_OF_2,

    IN_SAMPLE_INT,

    EXACTLY,

    EXACTLY_STRETCHED
}
