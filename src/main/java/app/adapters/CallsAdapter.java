/*
 * Shows a live, searchable call log in a RecyclerView. The adapter keeps its own filtered list,
 * shown, built from the Realm results. Every store change re-runs the filter with the last
 * keyword, so a search survives updates. Selection state lives in the caller's selected list.
 * Taps, mark taps and long presses go back to the caller through CallsAdapterListener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.CallLog;
import com.devlomi.hidely.hidelyviews.HidelyImageView;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/** The call log: name, call type and time, a mark when selected; live, filtered by the last keyword. */
public class CallsAdapter extends RecyclerView.Adapter<CallsAdapter.CallHolder> {
    private final RealmResults<CallLog> calls;
    private final List<CallLog> selected;
    private final Context context;
    private final CallsAdapterListener listener;
    private String keyword = "";
    /**
     * Reads the keyword field when it fires, not the value it had at creation, so a change is
     * filtered by whatever was typed last.
     */
    private final RealmChangeListener<RealmResults<CallLog>> changeListener = results -> filter(keyword);
    /**
     * Rebuilt from scratch by every filter call; RecyclerView positions index this list, not
     * calls.
     */
    private List<CallLog> shown;

    public CallsAdapter(RealmResults<CallLog> calls, List<CallLog> selected, Context context, CallsAdapterListener listener) {
        this.calls = calls;
        this.selected = selected;
        this.context = context;
        this.listener = listener;
        // Builds shown up front with the empty keyword, so getItemCount never meets a null list
        // before the view attaches.
        filter(keyword);
    }

    /** Shows the calls whose user's name holds the keyword; an empty keyword shows all. */
    public void filter(String keyword) {
        // Stored before filtering so the change listener reuses it. The keyword must not be null,
        // since isEmpty is called on it.
        this.keyword = keyword;
        shown = new ArrayList<>();
        for (CallLog call : calls) {
            String name = call.getUser() == null ? null : call.getUser().getUserName();
            // Matches a case-insensitive substring, so "ann" keeps "Joanna". A call with no user
            // or no name appears only when the keyword is empty.
            if (keyword.isEmpty() || name != null && name.toLowerCase().contains(keyword.toLowerCase())) shown.add(call);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Listens only while attached, so a detached adapter does not refilter on every store
        // change.
        calls.addChangeListener(changeListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        calls.removeChangeListener(changeListener);
    }

    @Override
    public CallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_call, parent, false));
    }

    @Override
    public void onBindViewHolder(CallHolder holder, int position) {
        CallLog call = shown.get(position);
        // Call type 2 reads as a video call and any other value as a voice call; a missing user
        // leaves the name blank.
        holder.text.setText((call.getUser() == null ? "" : call.getUser().getUserName()) + "\n"
                + context.getString(call.getCallType() == 2 ? R.string.video_call : R.string.voice_call) + ", "
                + DateUtils.getRelativeTimeSpanString(call.getTimestamp()));
        boolean isSelected = selected.contains(call);
        holder.mark.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setBackgroundColor(isSelected ? context.getResources().getColor(R.color.light_blue) : Color.WHITE);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, call));
        ((View) holder.mark.getParent()).setOnClickListener(v -> listener.onItemSelectClick(holder.mark, holder.itemView, call));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(holder.mark, v, call);
            // Returning true consumes the long press, so the plain click does not also fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public interface CallsAdapterListener {
        void onItemClick(View view, CallLog callLog);
        void onItemSelectClick(HidelyImageView imageView, View view, CallLog callLog);
        void onItemLongClick(HidelyImageView imageView, View view, CallLog callLog);
    }

    static class CallHolder extends RecyclerView.ViewHolder {
        TextView text;
        HidelyImageView mark;

        CallHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_call);
            mark = itemView.findViewById(R.id.img_selected);
        }
    }
}
