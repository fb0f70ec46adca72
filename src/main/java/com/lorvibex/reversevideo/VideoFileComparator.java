/*
 * Orders files by lastModified, larger first, by handing the pair to Long.compare in reverse;
 * equal times tie, and a missing file, whose time reads 0, sorts last.
 */
package com.lorvibex.reversevideo;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the creations grid: the newest file (by modified time) first.
 */
class VideoFileComparator implements Comparator<File>
{
    final ViewSingleVideo activity;

    VideoFileComparator( final ViewSingleVideo videoActivity )
    {
        activity = videoActivity;
    }

    @Override
    public int compare( final File first, final File second )
    {
        return Long.compare( second.lastModified(), first.lastModified() );
    }
}
