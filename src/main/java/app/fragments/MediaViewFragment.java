/*
 * Shows one media message as a zoomable photo page and reports taps on the page to the host
 * activity. newInstance stores both positions and the message id in the arguments. onCreate reads
 * the positions back, and onAttach restores the item by that id when the fragment was rebuilt
 * without the setter. onCreateView names the photo view's transition after the message id and
 * loads the local file with Glide. scheduleEnterTransition reads photoView, which is only assigned
 * in onCreateView, so it must be called after the view exists.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.interfaces.VideoControlListener;

import com.Messenger.video4calling.R;
import com.bumptech.glide.Glide;
import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.utils.DataManager;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the media pager. The two positions and the item's id travel in the arguments bundle;
 * the context and item are set through setters, and again on attach when the system recreates it.
 */
public class MediaViewFragment extends Fragment {


    VideoControlListener mediaCallback;
    private Context context;
    PhotoView photoView;
    private MediaMessage mediaItem;
    private int position;
    private int startingPosition;

    //only the item the pager was opened with starts the enter transition
    final void scheduleEnterTransition() {
        // For example, if the pager opened at item 3, only the page with position 3 gets the
        // pre-draw listener, and every other page skips it.
        if (position == startingPosition) {

            photoView.getViewTreeObserver().addOnPreDrawListener(
                    new EnterTransitionPreDrawListener(this)
            );
        }
    }


    /**
     * The id in the arguments is what lets onAttach find the message again after the system
     * rebuilds the fragment and the setters are not called.
     */
    public static MediaViewFragment newInstance(Context context, MediaMessage mediaItem, int position, int startingPosition) {

        Bundle bundle = new Bundle();
        bundle.putInt("arg_media_item_position", position);
        bundle.putInt("arg_starting_media_item_position", startingPosition);
        bundle.putString("arg_media_item_id", mediaItem.getMessageId());

        MediaViewFragment fragment = new MediaViewFragment();

        fragment.setContext(context);
        fragment.setMediaItem(mediaItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * getLocalVisibleRect writes the view's own visible rectangle into bounds, replacing the hit
     * rectangle filled in just before. It returns whether any part of the view is on screen.
     */
    private static boolean isViewVisible(View rootView, View view) {
        Rect bounds = new Rect();

        rootView.getHitRect(bounds);

        return view.getLocalVisibleRect(bounds);

    }

    /**
     * Returns null when the photo is scrolled or clipped fully out of view, so callers must handle
     * null.
     */
    public View getVisibleImageView() {

        View rootView = getActivity().getWindow().getDecorView();

        if (isViewVisible(rootView, photoView)) {
            return photoView;
        }

        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_view, container, false);

        //bind the views
        photoView = view.findViewById(R.id.photo_view);


        // This uses the same message id that newInstance put in the arguments, so the
        // shared-element transition and the pager page are matched by message id.
        String transitionName = mediaItem.getMessageId();

        ViewCompat.setTransitionName(photoView, transitionName);

        Glide.with(context).load(mediaItem.getLocalPath()).listener(new ImageLoadListener(this)).into(photoView);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mediaCallback is the host context cast in setContext, so a tap anywhere on the
                // page goes to the activity.
                mediaCallback.onPhotoClicked();
            }
        });


        return view;
    }


    public void setMediaItem(MediaMessage mediaItem) {
        this.mediaItem = mediaItem;
    }


    public void setContext(Context context) {
        this.context = context;

        // A host context that does not implement VideoControlListener throws ClassCastException
        // here, both in newInstance and in onAttach.
        mediaCallback = (VideoControlListener) context;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setContext(context);
        // When the fragment comes from newInstance the item is already set and is kept. After a
        // rebuild it is null and is read back from DataManager by the saved id.
        if (mediaItem == null) setMediaItem(DataManager.getInstance().getMessage(getArguments().getString("arg_media_item_id")));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both values default to 0 if the key is missing, which would make any page at position 0
        // count as the starting one.
        startingPosition = getArguments().getInt("arg_starting_media_item_position");
        position = getArguments().getInt("arg_media_item_position");
    }


}
