/*
 * Lists other users' statuses, one row per UserStatuses entry. The name is looked up through
 * DataManager, and the ring is split into one segment per filtered status. The adapter holds no
 * change listener, so the caller redraws it, either fully or per user through notifyUserUpdated.
 * Taps go to Listener with the row's entry.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Messenger.video4calling.R;
import com.bumptech.glide.Glide;
import com.devlomi.circularstatusview.CircularStatusView;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.model.realms.UserStatuses;
import com.devlomi.fireapp.utils.DataManager;
import com.devlomi.fireapp.utils.MediaUtils;
import com.devlomi.fireapp.utils.TimeFormatter;

import io.realm.RealmResults;

/** A row per user: name, last status time, a ring segment per status. The page redraws it. */
public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RealmResults<UserStatuses> statuses;
    private final Context context;
    private final Listener listener;

    public StatusAdapter(RealmResults<UserStatuses> statuses, boolean autoUpdate, Context context, Listener listener) {
        this.statuses = statuses;
        this.context = context;
        this.listener = listener;
    }

    public void notifyUserUpdated(String uid) {
        for (int i = 0; i < statuses.size(); i++) {
            // Checks every row, so each entry for the uid is redrawn, not just the first.
            if (statuses.get(i).getUserId().equals(uid)) notifyItemChanged(i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_status, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserStatuses userStatuses = statuses.get(position);
        View row = holder.itemView;
        User user = DataManager.getInstance().getUser(userStatuses.getUserId());
        ((TextView) row.findViewById(R.id.tv_name)).setText(user == null ? userStatuses.getUserId() : user.getUserName());
        // Each entry must hold at least one status. The last one in the list gives the time and
        // the thumbnail.
        Status last = userStatuses.getStatuses().last();
        ((TextView) row.findViewById(R.id.tv_last_status_time)).setText(TimeFormatter.formatTimestamp(last.getTimestamp()));
        ((CircularStatusView) row.findViewById(R.id.circular_status_view)).setSegmentCount(userStatuses.getFilteredStatuses().size());
        ImageView image = row.findViewById(R.id.profile_image);
        if (last.getThumbImg() != null) {
            Glide.with(context).load(MediaUtils.toUri(last.getThumbImg())).asBitmap().into(image);
        } else {
            // Clearing stops a recycled row from showing the previous user's thumbnail.
            Glide.clear(image);
        }
        row.setOnClickListener(view -> listener.onStatusClicked(view, userStatuses));
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    public interface Listener {
        void onStatusClicked(View view, UserStatuses statuses);
    }
}
