/*
 * Pages through one chat's media. onCreate reads the chat's list from DataManager, finds the start
 * index from the message id, and builds one fragment per page: VideoFragment for video items,
 * MediaViewFragment for the rest. The activity is the VideoControlListener for those fragments and
 * toggles the status bar through the decor view's system UI flags.
 */
package com.devlomi.fireapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.fragments.MediaViewFragment;
import app.fragments.VideoFragment;
import app.interfaces.VideoControlListener;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.utils.DataManager;

import java.util.List;

/** The media of the "uid" extra's chat in a pager, opened at the "messageId" extra's item. */
public class MediaViewerActivity extends AppCompatActivity implements VideoControlListener {
    /**
     * Both extras are needed: uid picks the list, and messageId picks the first page.
     */
    public static void open(Context context, String uid, String messageId) {
        context.startActivity(new Intent(context, MediaViewerActivity.class).putExtra("uid", uid).putExtra("messageId", messageId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);
        final List<MediaMessage> items = DataManager.getInstance().getMediaInChat(getIntent().getStringExtra("uid"));
        // indexOf gives -1 when the message is not in the list, and ViewPager clamps a negative
        // current item to page 0.
        final int start = items.indexOf(DataManager.getInstance().getMessage(getIntent().getStringExtra("messageId")));
        ViewPager pager = findViewById(R.id.view_pager);
        // FragmentStatePagerAdapter keeps only nearby pages' fragments alive and saves the state
        // of the others.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                MediaMessage item = items.get(i);
                // MediaViewFragment also gets its own index and the start index. For example,
                // opened on the third item and swiped three pages on, it receives 5 and 2.
                return item.isVideo() ? VideoFragment.newInstance(MediaViewerActivity.this, item)
                        : MediaViewFragment.newInstance(MediaViewerActivity.this, item, i, start);
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });
        pager.setCurrentItem(start);
    }

    @Override
    public void onControlsShown() {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag and brings the status bar back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onControlsHidden() {
        // Replaces all flags with fullscreen alone, hiding the status bar while the video controls
        // are hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** A tap on a photo shows or hides the status bar. */
    @Override
    public void onPhotoClicked() {
        View decor = getWindow().getDecorView();
        // XOR flips only the fullscreen bit and keeps the other flags. Flags 0 become FULLSCREEN,
        // and FULLSCREEN becomes 0 again.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
