/*
 * Reuses ViewStatusActivity's list but overrides getUid, so the signed-in user's statuses are
 * shown instead of the uid extra's. Each path the picker returns is uploaded separately, with its
 * own MyStatusUploadCallback.
 */
package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.utils.MediaPickerHelper;
import com.devlomi.fireapp.utils.SessionUtils;
import com.devlomi.fireapp.utils.StatusManager;
import com.zhihu.matisse.Matisse;

/** My statuses, and a button that uploads picked media as statuses. */
public class MyStatusActivity extends ViewStatusActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button addButton = new Button(this);
        addButton.setText(R.string.add_status);
        addButton.setOnClickListener(view -> MediaPickerHelper.pick(this, 1));
        // Index 0 puts the button above the status views that super.onCreate has already added.
        statusList.addView(addButton, 0);
    }

    @Override
    String getUid() {
        return SessionUtils.getUid();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return without uploading; otherwise each returned path starts its own
        // upload.
        if (resultCode != RESULT_OK) return;
        for (String path : Matisse.obtainPathResult(data)) StatusManager.uploadStatus(path, new MyStatusUploadCallback(this));
    }
}
