/*
 * Builds its list in code: onCreate makes a vertical LinearLayout, fetches the statuses for
 * getUid, adds one view per filtered status and then marks them seen. getUid is the hook that
 * MyStatusActivity overrides, so the same screen serves both another user and the signed-in user.
 */
package com.devlomi.fireapp.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.model.realms.UserStatuses;
import com.devlomi.fireapp.utils.DataManager;
import com.devlomi.fireapp.utils.MediaUtils;
import com.devlomi.fireapp.views.TextViewWithShapeBackground;

/** The "uid" extra's statuses: text on its colour, else the thumbnail. Viewing marks them seen. */
public class ViewStatusActivity extends AppCompatActivity {
    /**
     * Package-visible so that a subclass can add its own views after super.onCreate.
     */
    LinearLayout statusList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusList = new LinearLayout(this);
        statusList.setOrientation(LinearLayout.VERTICAL);
        setContentView(statusList);
        UserStatuses statuses = DataManager.getInstance().getUserStatuses(getUid());
        // With no statuses the screen stays empty, and nothing is marked seen.
        if (statuses == null) return;
        for (Status status : statuses.getFilteredStatuses()) {
            // Type 3 statuses are drawn from their text status, with the colour string parsed by
            // Color.parseColor; every other type loads its thumbnail.
            if (status.getType() == 3) {
                TextViewWithShapeBackground textView = new TextViewWithShapeBackground(this, null);
                textView.setText(status.getTextStatus().getText());
                textView.setShapeColor(Color.parseColor(status.getTextStatus().getColor()));
                statusList.addView(textView);
            } else {
                ImageView imageView = new ImageView(this);
                // The view is added before Glide loads into it, so the image fills in once it is
                // ready.
                statusList.addView(imageView);
                Glide.with(this).load(MediaUtils.toUri(status.getThumbImg())).into(imageView);
            }
        }
        DataManager.getInstance().setStatusesSeen(getUid());
    }

    String getUid() {
        return getIntent().getStringExtra("uid");
    }
}
