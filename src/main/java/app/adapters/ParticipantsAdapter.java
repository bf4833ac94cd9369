/*
 * Lists group or broadcast members in a RecyclerView. Admins are marked by matching each user's
 * uid against adminsUids. The three constructors chain down to one. Without admins the list is
 * empty, so nobody is marked. Without a listener, rows get no click handling. A click or long
 * click hands the caller the row's user.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.User;

import java.util.Collections;
import java.util.List;

/** Members of a group or broadcast list: a row shows the name and whether the member is an admin. */
public class ParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> adminsUids;
    private final List<User> users;
    private final ParticipantListener listener;

    public ParticipantsAdapter(Context context, List<String> adminsUids, List<User> users, ParticipantListener listener) {
        this.context = context;
        this.adminsUids = adminsUids;
        this.users = users;
        this.listener = listener;
    }

    public ParticipantsAdapter(Context context, List<User> users, ParticipantListener listener) {
        // An empty admin list hides every admin label, for member lists that have no admins.
        this(context, Collections.<String>emptyList(), users, listener);
    }

    public ParticipantsAdapter(List<User> users, Context context) {
        this(context, users, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder is enough, because binding looks its views up by id each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_participant, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = users.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_name)).setText(user.getUserName());
        row.findViewById(R.id.tv_admin).setVisibility(adminsUids.contains(user.getUid()) ? View.VISIBLE : View.GONE);
        // With no listener the rows are display only. The listener is fixed for the adapter, so a
        // recycled row never carries handlers from another mode.
        if (listener == null) return;
        row.setOnClickListener(v -> listener.onUserClick(user, v));
        row.setOnLongClickListener(v -> {
            listener.onUserLongClick(user, v);
            // Returning true consumes the long press, so no click follows.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface ParticipantListener {
        void onUserClick(User user, View view);

        void onUserLongClick(User user, View view);
    }
}
