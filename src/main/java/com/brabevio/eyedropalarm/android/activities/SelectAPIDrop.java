/*
 * Lists drops that are loaded in a coroutine, with pull-to-refresh. The constructor builds the
 * view-model delegate and a scope bound to the main dispatcher. onCreate finds the views, wires
 * the swipe listener and adapter, then calls loadDrops, which shows the progress bar and launches
 * a LoadDropsBlock in that scope. onDestroy cancels the scope, ending any load still running.
 */
package com.brabevio.eyedropalarm.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabevio.eyedropalarm.R;

import base.BaseActivity;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import provider.ActivityProvider;

import refresh.RefreshListener;

import loading.LoadDropsBlock;

import viewmodel.ViewModelDelegate;

import ui.DropAdapter;

public final class SelectAPIDrop extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Built at field initialisation, so it already exists when onCreate attaches it to the
     * RecyclerView.
     */
    public final DropAdapter adapter = new DropAdapter();
    public final ViewModelDelegate viewModel;
    public final CoroutineScope scope;
    public RecyclerView dropsRecyclerView;
    /**
     * Assigned in onCreate, and loadDrops touches it at once, so loadDrops must not run before
     * onCreate has looked up the views.
     */
    public FrameLayout progressBarView;
    public SwipeRefreshLayout swipeRefreshLayout;
    
    /**
     * The scope is built here, so it exists before onCreate calls loadDrops. Its context joins a
     * new Job with Dispatchers.Main.
     */
    public SelectAPIDrop() {
        super();
        ActivityProvider provider = new ActivityProvider(this, 3);
        viewModel = new ViewModelDelegate(provider);
        // The Job has no parent, so cancelling it in onDestroy affects only the coroutines
        // launched in this scope.
        CompletableJob job = JobKt.Job(null);
        CoroutineContext context = job.plus(Dispatchers.getMain());
        scope = CoroutineScopeKt.CoroutineScope(context);
    }
    
    public final void loadDrops(boolean isLoadingMore) {
        progressBarView.setVisibility(View.VISIBLE);
        LoadDropsBlock block = new LoadDropsBlock(this, isLoadingMore, null);
        // EmptyCoroutineContext adds nothing, so the block runs with the scope's own Job and main
        // dispatcher; CoroutineStart.DEFAULT schedules it right away.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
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
        loadDrops(false);
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the scope's Job and every coroutine launched by loadDrops; the null argument
        // means no cancellation cause is given.
        CoroutineScopeKt.cancel(scope, null);
    }
}
