/*
 * Click handler for the join button. The sheet switches to its loading state first, and then the
 * sheet's listener is asked to join.
 */
package com.devlomi.fireapp.views;

import android.view.View;

/** Shows the sheet loading while the host joins the group. */
class JoinClickListener implements View.OnClickListener {
    final AcceptInviteBottomSheet sheet;

    JoinClickListener(AcceptInviteBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.showLoading();
        sheet.listener.onJoin();
    }
}
