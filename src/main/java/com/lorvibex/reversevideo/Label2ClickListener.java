/*
 * Only passes the activity up; clicks run Label1ClickListener's onClick unchanged.
 */
package com.lorvibex.reversevideo;

/**
 * Label 2 of the processing dialog: opens the same store link as label 1.
 */
class Label2ClickListener extends Label1ClickListener
{
    Label2ClickListener( final ReverseOptionsActivity optionsActivity )
    {
        super( optionsActivity );
    }
}
