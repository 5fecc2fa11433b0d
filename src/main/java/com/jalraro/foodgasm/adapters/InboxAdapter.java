/*
 * Binds Inbox records to item_inbox rows in a RecyclerView, creating one ViewHolder per inflated
 * row and filling its three text views on each bind. The date line joins two FoodgasmDateUtil
 * renderings of the same createdAt value, the date first and the time after a space.
 */
package com.jalraro.foodgasm.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.Inbox;
import com.jalraro.foodgasm.utils.FoodgasmDateUtil;

import java.util.List;

/**
 * Inbox messages: title, text and date. It shares the caller's list, so changes show after
 * notifyDataSetChanged.
 */
public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ViewHolder> {

    Context context;
    private List<Inbox> inboxList;

    public InboxAdapter(Context context, List<Inbox> inboxList) {
        this.context = context;
        this.inboxList = inboxList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Inbox inbox = inboxList.get(position);
        holder.tvInboxTitle.setText(inbox.getTitle());
        holder.tvInboxMessage.setText(inbox.getMessage());
        // The server's ISO date, shown as e.g. "May 10, 2019 10:04 AM"; blank when absent.
        String date = FoodgasmDateUtil.getStringDate(inbox.getCreatedAt());
        // getHourMinuteAMPM is called only once getStringDate has returned a value; a null date
        // blanks the whole line.
        holder.tvInboxDate.setText(date == null ? ""
                : date + " " + FoodgasmDateUtil.getHourMinuteAMPM(inbox.getCreatedAt()));
    }

    @Override
    public int getItemCount() {
        return inboxList.size();
    }

    /**
     * Being a non-static inner class, each holder also keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvInboxTitle;
        TextView tvInboxMessage;
        TextView tvInboxDate;

        public ViewHolder(View view) {
            super(view);
            tvInboxTitle = (TextView) view.findViewById(R.id.tvInboxTitle);
            tvInboxMessage = (TextView) view.findViewById(R.id.tvInboxMessage);
            tvInboxDate = (TextView) view.findViewById(R.id.tvInboxDate);
        }
    }
}
