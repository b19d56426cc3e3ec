/*
 * Binds a ViewPager to a row of dot indicators. It installs the adapter, draws one dot per page,
 * and re-highlights the current page's dot on every page change. It can also advance the pages
 * every three seconds in an endless loop.
 */
package com.ai.market.common.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ai.market.common.view.adpater.BannerAdapter;

public class BannerContainer {

    private ViewPager pager;

    private ViewGroup pointGroup;

    public BannerContainer(Context context, ViewPager pager, ViewGroup pointGroup, BannerAdapter adapter) {
        this.pager = pager;
        this.pointGroup = pointGroup;
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markPoint();
            }
        });
        notifyDataSetChanged();
    }

    public void startAutoPage() {
        // nextPage schedules this again, so one call keeps paging every 3000 ms.
        pager.postDelayed(this::nextPage, 3000);
    }

    private void nextPage() {
        int count = pager.getAdapter().getCount();
        if (count > 0) {
            // Wraps around: with 2 pages, page 1 goes to (1+1)%2 = 0.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
        }
        // Rescheduled even when there are no pages, so paging resumes by itself once banners
        // arrive.
        startAutoPage();
    }

    public void notifyDataSetChanged() {
        // The pages are refreshed first so that getCount below reflects the new data before the
        // dots are rebuilt.
        pager.getAdapter().notifyDataSetChanged();
        pointGroup.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView point = new TextView(pointGroup.getContext());
            point.setText(" \u25CF ");
            pointGroup.addView(point);
        }
        markPoint();
    }

    private void markPoint() {
        for (int i = 0; i < pointGroup.getChildCount(); i++) {
            ((TextView) pointGroup.getChildAt(i)).setTextColor(i == pager.getCurrentItem() ? Color.WHITE : 0xFF9E9E9E);
        }
    }
}
