/*
 * Plays the video of one media message. A thumbnail shows until playback starts, and then the
 * VideoView takes its place. Playing schedules the controls to hide after 2000 ms on hideHandler,
 * and progressHandler starts ProgressRunnable. Both runnables get this fragment. The host
 * VideoControlListener is told whenever the controls are shown or hidden. The play position is
 * saved in savedPosition when the fragment pauses or its page stops being visible, and onResume
 * seeks back to it.
 */
package app.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.utils.DataManager;
import com.devlomi.fireapp.utils.DensityUtils;
import com.devlomi.fireapp.utils.MediaUtils;
import app.interfaces.VideoControlListener;

public class VideoFragment extends Fragment {
    VideoView videoView;
    SeekBar seekBar;
    ImageButton playButton;
    LinearLayout seekBarContainer;
    MediaMessage mediaItem;
    ImageView thumbnail;
    VideoControlListener host;
    /**
     * Set by showControls and hideControls, so other code can check whether the controls are
     * shown.
     */
    boolean controlsHidden = false;
    TextView currentTimeText, totalTimeText;
    Handler hideHandler = new Handler();
    Handler progressHandler = new Handler();
    /**
     * An empty string means nothing is loaded. playPath sets it after starting playback, and
     * resetVideo clears it.
     */
    String currentPath = "";
    /**
     * -1 means no position is saved. Each VideoFragment keeps its own.
     */
    private int savedPosition = -1;
    float lastSeekFraction = 0;


    Runnable progressUpdater = new ProgressRunnable(this);

    Runnable hideRunnable = new HideControlsRunnable(this);

    /**
     * Reads the system "navigation_bar_height" dimension. getIdentifier returns 0 when that
     * dimension does not exist, and then 8 dp converted to pixels is used instead.
     */
    private int getNavigationBarHeight() {
        Resources resources = getContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : (int) DensityUtils.dpToPx(8, getContext());
    }





    /**
     * The host is attached right away from the given context, which must be a VideoControlListener
     * or the cast throws. onAttach attaches it again.
     */
    public static VideoFragment newInstance(Context context, MediaMessage mediaItem) {
        VideoFragment videoFragment = new VideoFragment();
        videoFragment.attachHost(context);
        videoFragment.setMediaItem(mediaItem);
        // The id lets a fragment that the system recreates find its item again.
        Bundle bundle = new Bundle();
        bundle.putString("arg_media_item_id", mediaItem.getMessageId());
        videoFragment.setArguments(bundle);
        return videoFragment;

    }

    public void setMediaItem(MediaMessage mediaItem) {
        this.mediaItem = mediaItem;

    }


    public void attachHost(Context context) {
        host = (VideoControlListener) context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachHost(context);
        // A recreated fragment starts with no mediaItem, so the item is loaded again by the
        // message id stored in newInstance. Without those arguments getArguments returns null.
        if (mediaItem == null) setMediaItem(DataManager.getInstance().getMessage(getArguments().getString("arg_media_item_id")));
    }







    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_view, container, false);
        videoView = view.findViewById(R.id.video_view);
        seekBar = view.findViewById(R.id.seekbar_video);
        playButton = view.findViewById(R.id.btn_play_video);
        thumbnail = view.findViewById(R.id.image_thumb);
        currentTimeText = view.findViewById(R.id.tv_seekbar_current);
        totalTimeText = view.findViewById(R.id.tv_seekbar_total);
        seekBarContainer = view.findViewById(R.id.seekbar_container);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seekBarContainer.getLayoutParams();
        // The bottom margin keeps the seek bar container above the navigation bar.
        params.bottomMargin =  getNavigationBarHeight();
        seekBarContainer.setLayoutParams(params);



        // mediaItem must be set by now, either through newInstance or through onAttach.
        final String path = mediaItem.getLocalPath();


        playButton.setOnClickListener(new PlayButtonListener(this, path));

        videoView.setOnTouchListener(new VideoTouchListener(this));


        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        videoView.setOnCompletionListener(new MediaCompletionListener(this));

        // The thumbnail is taken from the video file itself and stays visible until playPath or
        // playVideo hides it.
        Bitmap bitmap = MediaUtils.getVideoThumbnail(path);
        thumbnail.setImageBitmap(bitmap);


        String duration = mediaItem.getMediaDuration();
        totalTimeText.setText(duration);


        return view;
    }

    /**
     * Loads the URI, swaps the thumbnail for the video view and starts playback. It then switches
     * the button to pause, starts progress updates and schedules the controls to hide. currentPath
     * is recorded last.
     */
    final void playPath(String path) {
        videoView.requestFocus();
        videoView.setVideoURI(Uri.parse(path));
        thumbnail.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.start();
        playButton.setImageResource(R.drawable.ic_pause);
        startProgressUpdates();
        scheduleHide();
        currentPath = path;

    }

    /**
     * Pausing does not cancel pending hide or progress callbacks.
     */
    final void pauseVideo() {
        videoView.pause();
        playButton.setImageResource(R.drawable.ic_play_arrow);

    }

    /**
     * Resumes whatever the VideoView already holds. It sets no URI and does not restart progress
     * updates.
     */
    final void playVideo() {
        videoView.start();
        playButton.setImageResource(R.drawable.ic_pause);
        thumbnail.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        scheduleHide();

    }

    final void startProgressUpdates() {
        // ProgressRunnable first runs 100 ms after this call.
        progressHandler.postDelayed(progressUpdater, 100);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the page leaves view, the position is stored before resetVideo suspends the
        // player, then the controls are shown again.
        if (!isVisibleToUser) {
            if (videoView != null) {
                savedPosition = videoView.getCurrentPosition();
                resetVideo();
                showControls();
            }
        }

        // Progress callbacks are removed whether the page becomes visible or not.
        if (progressHandler != null && progressUpdater != null) {
            progressHandler.removeCallbacks(progressUpdater);
        }

    }

    final void showControls() {
        playButton.animate().alpha(1.0f).setDuration(300).start();
        seekBar.setVisibility(View.VISIBLE);
        currentTimeText.setVisibility(View.VISIBLE);
        totalTimeText.setVisibility(View.VISIBLE);
        host.onControlsShown();
        controlsHidden = false;
    }

    final void hideControls() {
        // The play button only fades to transparent and is not set to GONE, so it still takes taps
        // while hidden.
        playButton.animate().alpha(0.0f).setDuration(300).start();
        seekBar.setVisibility(View.GONE);
        currentTimeText.setVisibility(View.GONE);
        totalTimeText.setVisibility(View.GONE);
        host.onControlsHidden();
        controlsHidden = true;
    }

    private void resetVideo() {
        playButton.setImageResource(R.drawable.ic_play_arrow);
        currentPath = "";
        if (videoView != null) {

            videoView.suspend();
        }
    }

    final void scheduleHide() {

        // Each call posts another hide, and earlier posts are not removed, so several may be
        // waiting at once.
        hideHandler.postDelayed(hideRunnable, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
        showControls();
        if (videoView != null) {
            // A position of 0 is not saved, so a value saved earlier, for example 5000 ms stored
            // when the page left view, is kept.
            if (videoView.getCurrentPosition() != 0) {
                savedPosition = videoView.getCurrentPosition();
            }
        }
        progressHandler.removeCallbacks(progressUpdater);
        System.out.println("ONPause ");
    }


    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            // -1 means no position has been saved, so playback is not moved.
            if (savedPosition != -1)
                videoView.seekTo(savedPosition);
        }
    }


}
