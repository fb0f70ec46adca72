/*
 * Has no onClick of its own; Label1ClickListener's runs with this activity.
 */
package com.lorvibex.reversevideo;

/**
 * Label 4 of the processing dialog: opens the same store link as label 1.
 */
class Label4ClickListener extends Label1ClickListener
{
    Label4ClickListener( final ReverseOptionsActivity optionsActivity )
    {
        super( optionsActivity );
    }
}
