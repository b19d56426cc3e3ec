/*
 * Base for home tab fragments. Once the view exists, it binds views, lets the subclass set up its
 * title bar and register for broadcasts, and passes each received local broadcast to the
 * subclass's onReceive. The single receiver is registered in onViewCreated and unregistered in
 * onDestroyView, so broadcasts reach a fragment only while it has a view.
 */
package com.ai.market.home.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.market.R;

public abstract class BaseHomeFragment extends Fragment {

    /**
     * One instance for the fragment's lifetime, so the object unregistered in onDestroyView is the
     * same one that was registered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseHomeFragment.this.onReceive(context, intent);
        }
    };

    public abstract void onShow();

    public abstract void onHide();

    protected abstract void initTitleBar();

    /**
     * Gets the base's receiver; subclasses register it with their filter through the two-argument
     * overload below.
     */
    protected abstract void registerReceiver(BroadcastReceiver broadcastReceiver);

    protected abstract void onReceive(Context context, Intent intent);

    public abstract void onRefresh();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before initTitleBar so that bound fields are set when the subclass uses
        // them.
        ButterKnife.bind(this, view);
        initTitleBar();
        registerReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        // Uses the same local manager that registerReceiver used, so this removes the registration
        // made in onViewCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    protected void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Only works after the view is created; the layout must contain titleTextView.
     */
    protected void setTitle(String title) {
        ((TextView) getView().findViewById(R.id.titleTextView)).setText(title);
    }

    protected View setRightTextButton(String text) {
        TextView button = getView().findViewById(R.id.rightTextButton);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        return button;
    }
}
