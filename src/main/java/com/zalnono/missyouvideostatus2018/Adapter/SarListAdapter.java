/*
 * Shows each status's HTML text in a row and routes two different taps to the listener. A tap
 * anywhere on the row sends its position through onadditem, while a tap on the share label sends
 * the model itself through onItemClick. The list is held by reference, so the row at position p
 * shows the item at index p of the owner's list, in the owner's order.
 */
package com.zalnono.missyouvideostatus2018.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnono.missyouvideostatus2018.Model.ModelItem;
import com.zalnono.missyouvideostatus2018.R;

import java.util.List;

/**
 * One row per status: tapping the row opens it, tapping its share control shares it.
 */
public class SarListAdapter extends RecyclerView.Adapter<SarListAdapter.MyViewHolder> {
    List<ModelItem> al_sar;
    Context context;
    OnItemClickListener listener;

    public SarListAdapter(List<ModelItem> al_sar, Context context, OnItemClickListener listener) {
        this.al_sar = al_sar;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_status, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The stored text is HTML markup, so it is parsed into styled text rather than shown raw;
        // the card pager parses it the same way.
        holder.tv_status.setText(Html.fromHtml(al_sar.get(position).getStr_sar()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onadditem(holder.getAdapterPosition());
            }
        });
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up at tap time, so the shared model matches what the row
                // shows now rather than what it showed when it was bound.
                listener.onItemClick(al_sar.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_sar.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_status, tv_share;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_share = itemView.findViewById(R.id.tv_share);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ModelItem item);

        void onadditem(int pos);

        void ondecreasecount(ModelItem qty);
    }
}
