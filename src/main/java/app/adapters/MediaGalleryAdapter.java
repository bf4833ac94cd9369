/*
 * Shows media messages as grid cells and keeps a multi-select state for them. Images load straight
 * from their local path, while videos show a thumbnail decoded from the message and a duration
 * label. Selected items live in one list that all rows share. Each bind re-applies the checkmark
 * foreground from that list, because recycled cells may still carry an earlier item's overlay.
 * Every selection change reports the new count to the hosting MediaGalleryActivity, and removing
 * the last selected item makes that activity leave action mode.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Messenger.video4calling.R;
import com.bumptech.glide.Glide;
import com.devlomi.fireapp.activities.MediaGalleryActivity;
import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.utils.DataManager;
import com.devlomi.fireapp.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaGalleryAdapter extends RecyclerView.Adapter {
    Context context;
    List<MediaMessage> items;

    public MediaGalleryAdapter(Context context, List<MediaMessage> items) {
        this.context = context;
        this.items = items;
        // The cast throws ClassCastException unless the context is a MediaGalleryActivity, so this
        // adapter can only be built from that activity.
        this.activity =  (MediaGalleryActivity) context;
    }

    public List<MediaMessage> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Selection is held by item, not by position, and List.contains and List.remove match items
     * through MediaMessage.equals.
     */
    List<MediaMessage> selectedItems = new ArrayList<>();
    MediaGalleryActivity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    /**
     * This does not check whether the item is already in the list, and ArrayList keeps duplicates.
     * The count sent to the activity is simply the list size.
     */
    final void addSelection(FrameLayout frameLayout, MediaMessage mediaItem) {
        selectedItems.add(mediaItem);
        setSelectedOverlay(frameLayout, true);
        activity.updateSelectedCount(selectedItems.size());


    }


    /**
     * A null foreground removes any checkmark drawable from the cell.
     */
    private void setSelectedOverlay(FrameLayout frameLayout, boolean isSelected) {
        frameLayout.setForeground(isSelected ? createCheckOverlay() : null);
    }

    /**
     * Both branches are needed because a recycled holder may still show the overlay of the item it
     * was bound to before.
     */
    private void refreshSelection(GalleryViewHolder holder, MediaMessage mediaItem) {
        if (selectedItems.contains(mediaItem))
            setSelectedOverlay(holder.frameLayout, true);
        else
            setSelectedOverlay(holder.frameLayout, false);
    }


    /**
     * List.remove drops only the first matching entry. Once the list is empty, the activity is
     * told to exit action mode after the count update.
     */
    final void removeSelection(FrameLayout frameLayout, MediaMessage mediaItem) {
        setSelectedOverlay(frameLayout, false);
        selectedItems.remove(mediaItem);
        activity.updateSelectedCount(selectedItems.size());
        if (selectedItems.isEmpty())
            activity.exitActionMode();
    }

    private Drawable createCheckOverlay() {
        return ContextCompat.getDrawable(context, R.drawable.check_image_overlay);

    }

    /**
     * Selection mode follows the activity's action mode, not whether selectedItems is empty.
     */
    final boolean isSelectionMode() {
        return activity.isInActionMode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
        final MediaMessage mediaItem = items.get(position);
        final String path = mediaItem.getLocalPath();
        final String msgId = mediaItem.getMessageId();
        refreshSelection(galleryHolder, mediaItem);

        boolean isVideo = mediaItem.isVideo();
        // Both branches set videoInfoLayout visibility, because a recycled cell may still show the
        // layout of a video it displayed before.
        if (!isVideo) {
            Glide.with(context).load(path).placeholder(R.drawable.image_placeholder).into(galleryHolder.imageView);
            galleryHolder.videoInfoLayout.setVisibility(View.GONE);
        } else {
            galleryHolder.videoInfoLayout.setVisibility(View.VISIBLE);
            // Video cells get their bitmap from the thumbnail bytes stored on the message, not
            // from the video file at path.
            byte[] bytes = MediaUtils.decodeThumb(mediaItem.getThumb());
            Glide.with(context).load(bytes).asBitmap().placeholder(R.drawable.image_placeholder).into(galleryHolder.imageView);

            String length = mediaItem.getMediaDuration();
            galleryHolder.lengthText.setText(length);
        }


        // New listeners are attached on every bind with the item for this position, so a recycled
        // cell always acts on the item it now shows.
        galleryHolder.frameLayout.setOnClickListener(new GalleryItemClickListener(this, mediaItem, path, msgId));
        galleryHolder.frameLayout.setOnLongClickListener(new GalleryItemLongClickListener(this, mediaItem));


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Emptying the list and rebinding every row makes refreshSelection clear all overlays. The
     * activity's count is not updated here.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Each selected message is deleted by its chat id and message id, and the flag is passed on to
     * DataManager. After the loop the selection list is emptied. The item list and the adapter are
     * not notified in this method.
     */
    public void deleteSelected(boolean deleteMediaFromLocalStorage) {
        for (MediaMessage selectedItem : selectedItems) {
            DataManager.getInstance().deleteMessage(selectedItem.getChatId(), selectedItem.getMessageId(), deleteMediaFromLocalStorage);
        }
        selectedItems.clear();
    }






    /**
     * Holds the views of one row_gallery cell. frameLayout carries both the selection overlay and
     * the click listeners.
     */
    class GalleryViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private RelativeLayout videoInfoLayout;
        private TextView lengthText;
        private FrameLayout frameLayout;


        public GalleryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view_gallery);
            videoInfoLayout = itemView.findViewById(R.id.layout_video_info_gallery);
            lengthText = itemView.findViewById(R.id.tv_video_length);

            frameLayout = itemView.findViewById(R.id.frame_layout);

        }


    }


}
