/*
 * Binds a list of video models to rows that show each title, painting the row whose model reports
 * a current click in the marked colour and leaving every other row transparent. A row tap sends
 * only the adapter position to the callback, and the owner decides what it means. After changing
 * the models, the owner hands the list back through setitem, which redraws every row.
 */
package com.zalnono.missyouvideostatus2018.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnono.missyouvideostatus2018.Model.model;
import com.zalnono.missyouvideostatus2018.R;

import java.util.ArrayList;

/**
 * One row per video with its title; the row whose model is the current click is marked.
 */
public class Customadapter extends RecyclerView.Adapter<Customadapter.MyViewHolder> {
    Context context;
    /**
     * Held by reference, not copied, so changes the owner makes to this list show up after the
     * next notify.
     */
    ArrayList<model> al_cat_list;
    CatAdapterbigCallback callback;

    public Customadapter(Context context, ArrayList<model> al_cat_list, CatAdapterbigCallback callback) {
        this.context = context;
        this.al_cat_list = al_cat_list;
        this.callback = callback;
    }

    public void setitem(ArrayList<model> al_cat_list, boolean isload) {
        this.al_cat_list = al_cat_list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        model item = al_cat_list.get(position);
        holder.tv_title.setText(item.getTitle());
        // Both branches set a colour because rows are recycled; without the transparent branch, a
        // reused row would keep the mark of the model it showed before.
        holder.tv_title.setBackgroundColor(item.isIscurrentclick()
                ? ContextCompat.getColor(context, R.color.colorMarked) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // a row that has since moved reports its present index.
                callback.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_cat_list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface CatAdapterbigCallback {
        void onItemClicked(int position);
    }
}
