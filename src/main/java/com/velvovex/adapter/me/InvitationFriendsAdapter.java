/*
 * Shows each string of the given array in its own item view through a RecyclerView.
 * onCreateViewHolder inflates item_invitation_code and the holder finds its text view once, so
 * onBindViewHolder only sets strings[position]; the item count is the array length, so an empty
 * array shows no cells.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovex.R;

/**
 * Describe  邀请好友页的邀请码，一个字符一格
 */
public class InvitationFriendsAdapter extends RecyclerView.Adapter<InvitationFriendsAdapter.ViewHolder> {
    private Context context;
    private String[] strings;

    public InvitationFriendsAdapter(Context context, String[] strings) {
        this.context = context;
        this.strings = strings;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_invitation_code, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.codeText.setText(strings[position]);
    }

    @Override
    public int getItemCount() {
        return strings.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView codeText;

        ViewHolder(View itemView) {
            super(itemView);
            codeText = (TextView) itemView.findViewById(R.id.invitation_code_item_text);
        }
    }
}
