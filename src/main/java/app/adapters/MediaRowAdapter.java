/*
 * Shows media messages as thumbnail cells, using the same image or video handling as the gallery
 * grid. When there are more than 13 items, one extra arrow cell is added after the last one.
 * getItemCount adds that extra position, and getItemViewType marks it as type 1.
 * onCreateViewHolder and onBindViewHolder use that type to choose between the arrow holder and the
 * media holder.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Messenger.video4calling.R;
import com.bumptech.glide.Glide;
import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.MediaUtils;

import java.util.List;

public class MediaRowAdapter extends RecyclerView.Adapter {
    Context context;
    List<MediaMessage> items;
    User user;

    public MediaRowAdapter(Context context, List<MediaMessage> items, User user) {
        this.context = context;
        this.items = items;
        this.user = user;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 only ever comes from getItemViewType for the trailing arrow position. Every other
        // type builds a media cell.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_arrow, parent, false);
            return new ArrowViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_media, parent, false);
            return new MediaViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to items.size() only exists when getItemCount has added the arrow slot.
        // With 14 items, position 14 is the arrow and positions 0–13 are media.
        if (position == items.size())
            return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so it matches the holder that
        // onCreateViewHolder made for it.
        if (getItemViewType(position) == 0) {
            MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            // A type of 0 means the position is below items.size(), so this get stays in range.
            final MediaMessage mediaItem = items.get(position);
            final String path = mediaItem.getLocalPath();
            final String msgId = mediaItem.getMessageId();


            boolean isVideo = mediaItem.isVideo();
            // Images load from the local path. Videos show the decoded stored thumbnail plus the
            // duration text, and visibility is set in both branches for recycled cells.
            if (!isVideo) {
                Glide.with(context).load(path).placeholder(R.drawable.image_placeholder).into(mediaHolder.imageView);
                mediaHolder.videoInfoLayout.setVisibility(View.GONE);
            } else {
                mediaHolder.videoInfoLayout.setVisibility(View.VISIBLE);
                byte[] bytes = MediaUtils.decodeThumb(mediaItem.getThumb());
                Glide.with(context).load(bytes).asBitmap().placeholder(R.drawable.image_placeholder).into(mediaHolder.imageView);

                String length = mediaItem.getMediaDuration();
                mediaHolder.lengthText.setText(length);
            }

            // Only the image view responds to clicks. The listener gets this adapter together with
            // the item's path and message id.
            mediaHolder.imageView.setOnClickListener(new MediaRowClickListener(this, path, msgId));


        } else {
            ArrowViewHolder arrowHolder = (ArrowViewHolder) holder;
            // The arrow listener gets only the adapter, not any item.
            arrowHolder.arrowButton.setOnClickListener(new ArrowClickListener(this));

        }


    }

    @Override
    public int getItemCount() {
        // With 14 items the count is 15 and the last cell is the arrow. With 13 or fewer items no
        // arrow slot exists, for example 13 items gives a count of 13.
        if (items.size() > 13)
            return items.size() + 1;
        return items.size();
    }

    /**
     * Holds the thumbnail, the video info layout and the duration text of one row_media cell.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private RelativeLayout videoInfoLayout;
        private TextView lengthText;

        public MediaViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view_media);
            videoInfoLayout = itemView.findViewById(R.id.layout_video_info_gallery);
            lengthText = itemView.findViewById(R.id.tv_video_length);


        }


    }

    /**
     * Holds the single button of the row_arrow cell.
     */
    class ArrowViewHolder extends RecyclerView.ViewHolder {
        private ImageButton arrowButton;


        public ArrowViewHolder(View itemView) {
            super(itemView);
            arrowButton = itemView.findViewById(R.id.btn_arrow);

        }


    }

}
