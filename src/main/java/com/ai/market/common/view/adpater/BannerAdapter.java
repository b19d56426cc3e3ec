/*
 * Pager adapter that shows each banner item as a TextView of its toString text and passes a tap on
 * a page to the click listener with that item. The list is held by reference and replaced by
 * setBanners. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every
 * page after a swap.
 */
package com.ai.market.common.view.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class BannerAdapter<T> extends PagerAdapter {

    private List<T> banners;

    private OnItemClickedListener<T> listener;

    /**
     * The context is not used; pages take the container's context instead.
     */
    public BannerAdapter(Context context, List<T> banners) {
        this.banners = banners;
    }

    public void setBanners(List<T> banners) {
        this.banners = banners;
    }

    public void setOnItemClickedListener(OnItemClickedListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so comparing identity matches a page to
        // its key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T banner = banners.get(position);
        TextView view = new TextView(container.getContext());
        view.setText(String.valueOf(banner));
        view.setBackgroundColor(0xFF90CAF9);
        view.setOnClickListener(v -> listener.onItemClick(banner));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickedListener<T> {
        void onItemClick(T item);
    }
}
