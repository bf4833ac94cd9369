package com.devlomi.fireapp.activities;

import com.Messenger.video4calling.R;

class PaletteColorListener implements a.b.j.d.e_2.c_2 {


    final UserDetailsActivity activity ;

    PaletteColorListener(UserDetailsActivity activity)
    {
        this.activity = activity ;
    }

    /**
     * The same colour goes to the status bar and to every collapsing toolbar colour, so the header
     * matches whether expanded or collapsed.
     */
    @Override
    public void a(a.b.j.d.e_2 palette) {
        int color = palette.a(R.attr.colorPrimary);
        activity.setStatusBarColor(color);
        activity.collapsingToolbar.setBackgroundColor(color);
        activity.collapsingToolbar.setStatusBarScrimColor(color);
        activity.collapsingToolbar.setContentScrimColor(color);
    }
}
