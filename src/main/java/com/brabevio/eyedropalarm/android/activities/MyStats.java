/*
 * Shows a screen of drop statistics and offers to clear them. onCreate inflates the layout, wraps
 * a fixed array of DropStats in a list, and hands that list to a MultiTypeAdapter attached to the
 * dropsStats RecyclerView; the adapter is built with a StatsRowSelector that holds this activity.
 * back closes the screen. clear asks for confirmation in a dialog whose two buttons are handled by
 * DialogButtonListener objects.
 */
package com.brabevio.eyedropalarm.android.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevio.eyedropalarm.R;

import base.BaseActivity;

import java.util.Arrays;
import java.util.List;

import app.draratia.web.DialogButtonListener;

import listeners.StatsRowSelector;

import ui.MultiTypeAdapter;

import app.models.DropStats;

public final class MyStats extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Raw List holding the rows. It is set once in onCreate and also assigned as the adapter's
     * items, so both refer to the same list object.
     */
    public List dropsList;
    public MultiTypeAdapter dropsAdapter;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById call below, or the lookup of
        // dropsStats finds no view and the cast yields null.
        setContentView(R.layout.activity_my_stats);
        // Fixed entries shown in the stats list
        DropStats[] stats = new DropStats[] {
                new DropStats(10, 20, "No Sound"),
                new DropStats(12, 12, "Ascending"),
                new DropStats(1, 8, "Chime"),
                new DropStats(7, 10, "Chime"),
                new DropStats(35, 35, "Marimba"),
                new DropStats(12, 47, "Marimba"),
                new DropStats(10, 20, "No Sound"),
                new DropStats(12, 12, "Ascending"),
                new DropStats(1, 8, "Chime"),
                new DropStats(7, 10, "Chime"),
                new DropStats(35, 35, "Marimba"),
                new DropStats(12, 47, "Marimba"),
                new DropStats(10, 20, "No Sound"),
                new DropStats(12, 12, "Ascending"),
                new DropStats(1, 8, "Chime"),
                new DropStats(7, 10, "Chime"),
                new DropStats(35, 35, "Marimba"),
                new DropStats(12, 47, "Marimba"),
                new DropStats(10, 20, "No Sound"),
                new DropStats(12, 12, "Ascending"),
                new DropStats(1, 8, "Chime"),
                new DropStats(7, 10, "Chime"),
                new DropStats(35, 35, "Marimba"),
                new DropStats(12, 47, "Marimba"),
                new DropStats(10, 20, "No Sound"),
                new DropStats(12, 12, "Ascending"),
                new DropStats(1, 8, "Chime"),
                new DropStats(7, 10, "Chime"),
                new DropStats(35, 35, "Marimba"),
                new DropStats(12, 47, "Marimba"),
                new DropStats(10, 20, "No Sound"),
                new DropStats(12, 12, "Ascending"),
                new DropStats(1, 8, "Chime"),
                new DropStats(7, 10, "Chime"),
                new DropStats(35, 35, "Marimba"),
                new DropStats(12, 47, "Marimba"),
                new DropStats(10, 20, "No Sound"),
                new DropStats(12, 12, "Ascending"),
                new DropStats(1, 8, "Chime"),
                new DropStats(7, 10, "Chime"),
                new DropStats(35, 35, "Marimba"),
                new DropStats(12, 47, "Marimba"),
                new DropStats(10, 20, "No Sound"),
                new DropStats(12, 12, "Ascending"),
                new DropStats(1, 8, "Chime"),
                new DropStats(7, 10, "Chime"),
                new DropStats(35, 35, "Marimba"),
                new DropStats(12, 47, "Blober")
        };
        // Arrays.asList returns a fixed-size list backed by the stats array, so calling add or
        // remove through dropsList throws UnsupportedOperationException, while set writes through
        // to the array.
        dropsList = Arrays.asList(stats);
        // The row selector is given this activity, so it can reach the activity's public fields
        // and methods.
        dropsAdapter = new MultiTypeAdapter(new StatsRowSelector(1, this), 1);
        RecyclerView statsView = (RecyclerView) findViewById(R.id.dropsStats);
        statsView.setAdapter(dropsAdapter);
        dropsAdapter.items = dropsList;
    }
    
    /**
     * The View parameter gives this the signature of a layout onClick handler and is not used;
     * finish ends the activity and returns to the one below it on the back stack.
     */
    public final void back(View view) {
        finish();
    }
    
    public final void clear(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) stops the back key and outside touches from dismissing the dialog,
        // so it closes only through Yes or No. This method itself changes no data; any clearing is
        // left to the button listeners.
        builder.setMessage("Are you sure you want to clear all the stats?").setCancelable(false)
                .setPositiveButton("Yes", new DialogButtonListener(1))
                .setNegativeButton("No", new DialogButtonListener(2));
        builder.create().show();
    }
}
