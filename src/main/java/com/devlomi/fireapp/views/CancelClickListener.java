/*
 * Click handler that dismisses the AcceptInviteBottomSheet it was given whenever its view is
 * tapped.
 */
package com.devlomi.fireapp.views;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AcceptInviteBottomSheet sheet;

    CancelClickListener(AcceptInviteBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
    }
}
