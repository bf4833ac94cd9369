/*
 * Opens one chat screen. It looks up the uid extra in DataManager to title the toolbar, and passes
 * the same uid on to UserDetailsActivity when the toolbar is tapped.
 */
package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.DataManager;

/**
 * The chat of the "uid" extra, with its name in the toolbar; a tap on the toolbar opens its details.
 */
public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String uid = getIntent().getStringExtra("uid");
        User user = DataManager.getInstance().getUser(uid);
        // When DataManager returns no user for the uid, the raw uid string becomes the title
        // instead.
        setTitle(user == null ? uid : user.getUserName());
        toolbar.setOnClickListener(v -> startActivity(new Intent(this, UserDetailsActivity.class).putExtra("uid", uid)));
    }
}
