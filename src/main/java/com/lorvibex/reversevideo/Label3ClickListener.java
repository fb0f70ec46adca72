/*
 * Adds just a constructor, so onClick comes unchanged from Label1ClickListener.
 */
package com.lorvibex.reversevideo;

/**
 * Label 3 of the processing dialog: opens the same store link as label 1.
 */
class Label3ClickListener extends Label1ClickListener
{
    Label3ClickListener( final ReverseOptionsActivity optionsActivity )
    {
        super( optionsActivity );
    }
}
