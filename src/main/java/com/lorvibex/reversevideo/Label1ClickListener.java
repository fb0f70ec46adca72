/*
 * Starts an ACTION_VIEW intent from the options activity for the store link, which is read from
 * string resources on each click, so whichever installed app handles that link opens it.
 */
package com.lorvibex.reversevideo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Label 1 of the processing dialog: opens the store link. Labels 2 to 4 open the same one.
 */
class Label1ClickListener implements View.OnClickListener
{
    final ReverseOptionsActivity activity;

    Label1ClickListener( final ReverseOptionsActivity optionsActivity )
    {
        activity = optionsActivity;
    }

    @Override
    public void onClick( final View view )
    {
        activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( activity.getString( R.string.store_link ) ) ) );
    }
}
