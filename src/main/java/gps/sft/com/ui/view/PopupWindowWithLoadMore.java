/*
 * Builds its content in code as a vertical RecyclerView driven by a GpsPopwindowLicneseLvAdapter
 * that starts with an empty list. Callers fill, append and end paging through the public
 * popAdapter_license field. Taps and load-more requests reach the owner only after
 * addLoadMoreAndClickListener has been called once on the built popup.
 */
package gps.sft.com.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.car.SimpleCarLicnesePojo;
import gps.sft.com.ui.adapter.GpsPopwindowLicneseLvAdapter;

import java.util.ArrayList;

/**
 * Drop-down list of searched plates. Tapping a plate reports it; scrolling to the end asks for the
 * next page until loadMoreEnd is called. Not focusable, so the search box keeps the keyboard.
 */
public class PopupWindowWithLoadMore extends PopupWindow {

    public interface PopupWindowWithLoadMoreListner {
        void onMyItemClick(int position, SimpleCarLicnesePojo value);

        void onMyLoadMore();
    }

    /**
     * Public so the owner can replace, append to and close paging on the list directly; it is the
     * only adapter the RecyclerView ever gets.
     */
    public final GpsPopwindowLicneseLvAdapter popAdapter_license;

    public PopupWindowWithLoadMore(Context context, int width, int height) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        popAdapter_license = new GpsPopwindowLicneseLvAdapter(R.layout.item_gps_pop, new ArrayList<SimpleCarLicnesePojo>());
        recyclerView.setAdapter(popAdapter_license);
        setContentView(recyclerView);
        setWidth(width);
        setHeight(height);
        // With outside touches allowed and a non-null background set, a tap outside the popup
        // dismisses it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void addLoadMoreAndClickListener(final PopupWindowWithLoadMoreListner listener) {
        // The entry is looked up by position at tap time, so it matches what the list shows then.
        popAdapter_license.setOnItemClickListener((adapter, view, position) -> listener.onMyItemClick(position, popAdapter_license.getItem(position)));
        // The cast holds because the constructor made the RecyclerView the content view; a
        // different content view would make it throw.
        popAdapter_license.setOnLoadMoreListener(listener::onMyLoadMore, (RecyclerView) getContentView());
    }
}
