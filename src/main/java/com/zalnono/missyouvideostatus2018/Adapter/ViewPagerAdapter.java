/*
 * Supplies a pager with one inflated text card per status, parsing each status's HTML for display.
 * The pager asks for cards as their pages come near and drops them as they move away; the adapter
 * adds each card to the container and removes it again. The card view itself serves as the page
 * key.
 */
package com.zalnono.missyouvideostatus2018.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnono.missyouvideostatus2018.Model.ModelItem;
import com.zalnono.missyouvideostatus2018.R;

import java.util.List;

/**
 * One card per status, showing its text.
 */
public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    List<ModelItem> al_sar;
    OnItemClickListener listener;

    public ViewPagerAdapter(Context context, List<ModelItem> al_sar, OnItemClickListener listener) {
        this.context = context;
        this.al_sar = al_sar;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView card = (TextView) LayoutInflater.from(context).inflate(R.layout.card_status, container, false);
        card.setText(Html.fromHtml(al_sar.get(position).getStr_sar()));
        // The pager expects instantiateItem to attach the view itself; returning the card without
        // adding it would leave the page blank.
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return al_sar.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This match works because instantiateItem returns the very view it added, so identity is
        // enough.
        return view == object;
    }

    public interface OnItemClickListener {
        void onItemShare(ModelItem item);
    }
}
