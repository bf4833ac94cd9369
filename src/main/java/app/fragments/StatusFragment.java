package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.adapters.StatusAdapter;
import app.interfaces.StatusCallback;
import app.model.TextStatus;
import app.model.utils.MessageTypes;

import com.Messenger.video4calling.R;
import com.bumptech.glide.Glide;
import com.devlomi.circularstatusview.CircularStatusView;
import com.devlomi.fireapp.activities.ViewStatusActivity;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.model.realms.UserStatuses;
import com.devlomi.fireapp.utils.AvatarUtils;
import com.devlomi.fireapp.utils.DataManager;
import com.devlomi.fireapp.utils.FileUploader;
import com.devlomi.fireapp.utils.FileUtils;
import com.devlomi.fireapp.utils.MediaPickerHelper;
import com.devlomi.fireapp.utils.MediaTypeUtils;
import com.devlomi.fireapp.utils.MediaUtils;
import com.devlomi.fireapp.utils.MyApp;
import com.devlomi.fireapp.utils.NetworkHelper;
import com.devlomi.fireapp.utils.SessionUtils;
import com.devlomi.fireapp.utils.TimeFormatter;
import com.devlomi.fireapp.utils.VideoUtils;
import com.devlomi.fireapp.views.HeaderItemDecoration;
import com.devlomi.fireapp.views.TextViewWithShapeBackground;
import com.google.android.gms.ads.AdView;
import com.zhihu.matisse.Matisse;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmResults;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StatusFragment extends BaseListFragment implements StatusAdapter.Listener {

    RecyclerView statusRecyclerView;
    StatusAdapter statusAdapter;

    RealmResults<UserStatuses> userStatuses;

    private CircleImageView profileImage;

    ConstraintLayout statusContainer;

    private TextView lastStatusTimeText;

    private ImageButton viewMyStatusesButton;

    /**
     * Stays null while the current user has no statuses. updateMyStatusView retries the load once
     * before drawing.
     */
    UserStatuses myStatuses;
    private CircularStatusView circularStatusView;

    private TextViewWithShapeBackground textStatusView;

    AdView adView;

    StatusCallback statusCallback;

    private
    HeaderItemDecoration statusItemDecoration;
    //set the index of the first unseen status(used for adding the header to the first unseen status)
    private int firstUnseenIndex;
    private int firstViewedIndex = 0;
    //set the header text for the unseen status(used for adding the header to the first unseen status)
    private String headerText;
    private String viewedHeaderText = "";


    public StatusFragment() {
        // Required empty public constructor
    }

    private void setupStatusList() {

        statusAdapter = new StatusAdapter(userStatuses, true, getContext(), this);

        statusRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        statusRecyclerView.setAdapter(statusAdapter);

        //init the statusItemDecoration
        statusItemDecoration = new HeaderItemDecoration(getContext());

        //add it to our list
        statusRecyclerView.addItemDecoration(statusItemDecoration);


    }

    private void loadMyStatuses() {

        myStatuses = DataManager.getInstance().getUserStatuses(SessionUtils.getUid());

    }

    /**
     * Scans in list order and stops at the first fully seen entry, so an unseen entry is only
     * noticed before it. Example: [unseen, unseen, seen, unseen] gives 0 and 2, while [seen,
     * unseen] gives -1 and 0, and the top header then reads viewed statuses instead of recent
     * updates.
     */
    private void computeStatusHeaders() {
        firstUnseenIndex = -1;
        firstViewedIndex = -1;

        //try to get the index of the first unseen status
        for (UserStatuses statuses : userStatuses) {
            if (!statuses.isAreAllSeen()) {
                if (firstUnseenIndex == -1) {
                    //if this is the first time finding a non viewed status
                    firstUnseenIndex = userStatuses.indexOf(statuses);
                }
            } else {
                if (firstViewedIndex == -1) {
                    firstViewedIndex = userStatuses.indexOf(statuses);
                    break;
                }
            }
        }


        //set the header for the unseenStatuses
        headerText = firstUnseenIndex == -1 ?
                MyApp.getInstance().getResources().getString(R.string.viewed_statuses) : MyApp.getInstance().getResources().getString(R.string.recent_updates);


        //set the 'viewed statuses' title
        viewedHeaderText = MyApp.getInstance().getResources().getString(R.string.viewed_statuses);
    }

    /**
     * Does nothing until setupStatusList has created the decoration.
     */
    private void refreshStatusHeaders() {
        if (statusItemDecoration != null) {
            computeStatusHeaders();
            statusItemDecoration.setHeaders(firstUnseenIndex, firstViewedIndex, headerText, viewedHeaderText);

            //notify data changes
            statusAdapter.notifyDataSetChanged();

        }

    }


    /**
     * Image uploads go from this copy, never the picked file itself. Videos are uploaded from
     * their original path.
     */
    private String copyToTempFile(String srcPath) {
        //copy the file to temp directory
        File tempFile = FileUtils.createTempFile(MessageTypes.IMAGE);

        MediaUtils.copyFile(srcPath, tempFile);

        //return the copied path
        return tempFile.getPath();

    }


    private void bindViews(View view) {
        statusRecyclerView = view.findViewById(R.id.rv_status);
        profileImage = view.findViewById(R.id.profile_image);
        statusContainer = view.findViewById(R.id.row_status_container);
        lastStatusTimeText = view.findViewById(R.id.tv_last_status_time);
        viewMyStatusesButton = view.findViewById(R.id.btn_view_my_statuses);
        circularStatusView = view.findViewById(R.id.circular_status_view);
        textStatusView = view.findViewById(R.id.tv_text_status);
        adView = view.findViewById(R.id.ad_view);

    }

    private void uploadImageStatus(String path) {
        boolean isConnected = NetworkHelper.isConnected(MyApp.getInstance());
        if (!isConnected) {
            Toast.makeText(MyApp.getInstance(), MyApp.getInstance().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(MyApp.getInstance(), MyApp.getInstance().getResources().getString(R.string.uploading_status), Toast.LENGTH_SHORT).show();

        //copy the image to a temp file
        String tempFile = copyToTempFile(path);

        FileUploader.upload(tempFile, 1, false, new StatusFileUploadToastListener(this));

    }

    private void uploadVideoStatus(String path) {
        boolean isConnected = NetworkHelper.isConnected(MyApp.getInstance());
        if (!isConnected) {
            Toast.makeText(getActivity(), MyApp.getInstance().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(getActivity(), R.string.uploading_status, Toast.LENGTH_SHORT).show();

        FileUploader.upload(path, 2, true, new StatusUploadToastListener(this));
    }


    @Override
    public void recreateAdapter() {
        super.recreateAdapter();

        statusAdapter = new StatusAdapter(userStatuses, true, getActivity(), this);
        if (statusRecyclerView != null) {
            statusRecyclerView.setAdapter(statusAdapter);
        }
    }

    @Override
    public boolean isAdEnabled() {
        return getResources().getBoolean(R.bool.is_status_ad_enabled);
    }

    //update my statuses (the status circle )
    public void updateMyStatusView() {

        if (myStatuses == null) loadMyStatuses();

        // When the user has no statuses, the default avatar and the add-status hint are shown, and
        // the view button is hidden.
        if (myStatuses == null || myStatuses.getFilteredStatuses().isEmpty()) {

            //make sure to hide the circular progress view as well as the text shape view
            circularStatusView.setVisibility(View.GONE);
            textStatusView.setVisibility(View.GONE);
            //if there are no statuses ,show the default profile image
            profileImage.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(MediaUtils.toUri(AvatarUtils.getDefaultProfilePath()))
                    .asBitmap()
                    .into(profileImage);

            //there are no statuses to view,then hide the "view my statuses" button
            viewMyStatusesButton.setVisibility(View.GONE);

            //show "tap to add status update"

            lastStatusTimeText.setText(getString(R.string.tap_to_add_status));

        } else {

            Status lastStatus = myStatuses.getStatuses().last();

            //show time of the last added status
            String lastStatusTime = TimeFormatter.formatTimestamp(lastStatus.getTimestamp());

            lastStatusTimeText.setText(lastStatusTime);
            viewMyStatusesButton.setVisibility(View.VISIBLE);
            circularStatusView.setVisibility(View.VISIBLE);


            // Type 3 shows the text shape and types 1 and 2 show the thumbnail. Any other type
            // leaves both views as they were.
            if (lastStatus.getType() == 3) {
                //if it is a text status ,show it in textStatus View
                //and set it's shape color to the latest status's textStatus color
                textStatusView.setVisibility(View.VISIBLE);
                profileImage.setVisibility(View.GONE); //hide the profile image view

                // Color.parseColor throws IllegalArgumentException if the stored color string is
                // malformed.
                TextStatus textStatus = lastStatus.getTextStatus();
                //set the text
                textStatusView.setText(textStatus.getText());
                //set the shape color
                textStatusView.setShapeColor(Color.parseColor(textStatus.getColor()));


            } else if (lastStatus.getType() == 1 || lastStatus.getType() == 2) { //if it is an image or video status

                //if there is a previous text status ,hide the textStatusView to show the profileImage(since it is hidden now)
                textStatusView.setVisibility(View.GONE);
                profileImage.setVisibility(View.VISIBLE);

                Glide.with(getActivity())
                        .load(MediaUtils.toUri(lastStatus.getThumbImg()))
                        .asBitmap()
                        .into(profileImage);

            }
        }

    }

    /**
     * Any exception from the header refresh is printed and swallowed, so a refresh never throws to
     * the caller.
     */
    public void refreshStatuses() {

        try {

            refreshStatusHeaders();

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_status, container, false);

        bindViews(view);
        loadAd(adView);


        viewMyStatusesButton.setOnClickListener(new StatusAddClickListener(this));
        // The adapter and the header scan both read this list, so it must be set before
        // setupStatusList.
        userStatuses = DataManager.getInstance().getAllUserStatuses();

        loadMyStatuses();

        circularStatusView.setVisibility(View.GONE);

        // circularStatusView is hidden first and only shown by updateMyStatusView once statuses
        // exist.
        setupStatusList();


        statusContainer.setOnClickListener(new StatusContainerClickListener(this));

        return view;
    }


    /**
     * data must be non-null for codes 101, 102 and 104, because each one reads from it.
     */
    public void handleActivityResult(int requestCode, Intent data) {

        if (requestCode == 101) {
            String path = data.getStringExtra("path_result");
            MediaPickerHelper.handleResult(getActivity(), path);
        } else if (requestCode == 102) { //if selected video from gallery
            String videoUrl = data.getStringExtra("path_result");
            uploadVideoStatus(videoUrl);
        } else if (requestCode == 104) {
            //get selected paths from data
            List<String> selectedPaths = Matisse.obtainPathResult(data);

            //if any selected file is neither image nor video ,we will show error and cancel uploading
            for (String str : selectedPaths) {
                // A single file that is neither image nor video rejects the whole selection, and
                // nothing is uploaded.
                if (!MediaTypeUtils.isImageOrVideo(str)) {
                    //show error toast
                    Toast.makeText(getActivity(), MyApp.getInstance().getResources().getString(R.string.image_video_not_found), Toast.LENGTH_SHORT).show();

                    //return if the selected types are neither video nor image
                    return;
                }
            }

            //if the first item is a video ,upload the items as videos
            if (MediaTypeUtils.isVideo(selectedPaths.get(0))) {

                // The list must be non-empty here. The first item alone decides whether everything
                // is uploaded as video.
                String path = selectedPaths.get(0);

                // Only the first video's length is checked. toSeconds truncates, so 30,900 ms
                // becomes 30 and passes, while 31,000 ms is rejected.
                long duration = VideoUtils.getDuration(getContext(), path);

                //if video length is more than 30 seconds ,don't upload and show error message
                if (TimeUnit.MILLISECONDS.toSeconds(duration) > 30) {
                    Toast.makeText(getActivity(), MyApp.getInstance().getResources().getString(R.string.video_length_is_too_long), Toast.LENGTH_SHORT).show();
                    return;
                }

                //this is a video
                for (String selectedPath : selectedPaths) {
                    uploadVideoStatus(selectedPath);
                }
            } else {

                //a single image is passed to the picker helper
                if (selectedPaths.size() == 1) {
                    // A single image goes to MediaPickerHelper and is not uploaded directly. Two
                    // or more are each uploaded as separate image statuses.
                    MediaPickerHelper.handleResult(getActivity(), selectedPaths.get(0));
                    return;
                }

                for (String imgPath : selectedPaths) {
                    uploadImageStatus(imgPath);
                }

            }


        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement StatusCallback; otherwise this throws
        // ClassCastException.
        statusCallback = (StatusCallback) context;
    }

    @Override
    public void onStatusClicked(View view, UserStatuses statuses) {
        Intent intent = new Intent(getActivity(), ViewStatusActivity.class);
        intent.putExtra("uid", statuses.getUserId());
        startActivity(intent);
    }

    public void uploadTextStatus(TextStatus textStatus) {
        boolean isConnected = NetworkHelper.isConnected(MyApp.getInstance());
        if (!isConnected) {
            Toast.makeText(MyApp.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(MyApp.getInstance(), R.string.uploading_status, Toast.LENGTH_SHORT).show();

        FileUploader.upload(textStatus, new TextStatusUploadListener(this));
    }

    @Override
    public void onUserUpdated(String uid) {
        super.onUserUpdated(uid);

        if (statusAdapter != null) {
            statusAdapter.notifyUserUpdated(uid);
        }
    }

    public void uploadFileStatus(String filePath) {
        uploadImageStatus(filePath);
    }

    @Override
    public void setUserVisibleHint(boolean shown) {
        super.setUserVisibleHint(shown);
        if (shown && statusCallback != null) {
            statusCallback.onStatusShown();
        }
    }

    /**
     * Recomputes the headers and redraws the user's own status circle on every call.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshStatusHeaders();
        updateMyStatusView();
    }
}
