package com.brabevio.eyedropalarm.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabevio.eyedropalarm.R;

import base.BaseActivity;

import d5.c0_2;
import d5.j1_2;

import provider.ActivityProvider;

import scope.MainDispatcher;
import scope.ScopeWrapper;

import i5.d_2;

import refresh.RefreshListener;

import m4.j_2;

import schedule.TaperSchedule;

import loading.LoadDropsBlock;

import viewmodel.ViewModelDelegate;

import ui.DropAdapter;

/**
 * Drop list filled by asynchronous loads, with pull-to-refresh and a progress overlay.
 */
public final class SelectAPIDrop extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;
    public final DropAdapter adapter = new DropAdapter();
    public final ViewModelDelegate viewModel;
    public final ScopeWrapper scope;
    public RecyclerView dropsRecyclerView;
    public FrameLayout progressBarView;
    public SwipeRefreshLayout swipeRefreshLayout;
    
    /**
     * The scope is built here, so it exists before onCreate calls loadDrops. Its context joins a
     * new j1_2 with MainDispatcher.dispatcher.
     */
    public SelectAPIDrop() {
        super();
        ActivityProvider provider = new ActivityProvider(this, 3);
        viewModel = new ViewModelDelegate(provider);
        j1_2 job = new j1_2(null);
        d_2 defaultDispatcher = c0_2.a;
        j_2 context = TaperSchedule.plus(job, MainDispatcher.dispatcher);
        scope = new ScopeWrapper(context);
    }
    
    /**
     * Needs onCreate to have run, because progressBarView is set there. The overlay is shown
     * before the load starts; nothing here hides it.
     */
    public final void loadDrops(boolean isLoadingMore) {
        progressBarView.setVisibility(View.VISIBLE);
        LoadDropsBlock block = new LoadDropsBlock(this, isLoadingMore, null);
        TaperSchedule.launch(scope, null, block, 3);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("All Drops");
        setContentView(R.layout.api_drops_list_layout);
        dropsRecyclerView = (RecyclerView) findViewById(R.id.dropsListRv);
        progressBarView = (FrameLayout) findViewById(R.id.progressBar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        dropsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dropsRecyclerView.setAdapter(adapter);
        // First load, with isLoadingMore false, once the views and adapter are in place.
        loadDrops(false);
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling the scope stops launched loads from running after the activity is gone.
        TaperSchedule.cancel(scope, null);
    }
}
