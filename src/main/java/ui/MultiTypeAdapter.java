/*
 * Serves one of two row kinds per instance, fixed by the viewType given to the constructor. A
 * viewType of 0 lists AlarmTone items in ToneViewHolder rows, and any other value lists DropStats
 * items in DropStatsViewHolder rows. The RecyclerView's own itemViewType argument is ignored, so
 * all rows of one adapter share a kind, and items must hold objects of the matching class or
 * binding fails on the cast. The same onSelect callback goes to every holder created.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevio.eyedropalarm.R;

import app.function.UnaryFunction;
import app.models.AlarmTone;
import app.models.DropStats;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MultiTypeAdapter<T>
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  public final int viewType;
  public final UnaryFunction onSelect;
  /**
   * Starts as the shared empty list; callers replace it with the tones or drop stats to show.
   */
  public List items;
  
  public MultiTypeAdapter(UnaryFunction onSelect, int viewType)
  {
    this.viewType = viewType;
    items = Collections.EMPTY_LIST;
    this.onSelect = onSelect;
  }
  
  @Override
  public final int getItemCount()
  {
    // Both paths return the list size, so the view type never changes the count.
    int viewType_ = viewType;

    switch (viewType_) {
      case 0: return items.size();

  }


    {
      return items.size();
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
    int viewType_ = viewType;UnaryFunction onSelect_ = onSelect;

    switch (viewType_) {
      case 0:
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView = layoutInflater.inflate(R.layout.alarm_tone, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new ToneViewHolder(itemView, onSelect_);
    }


    // Every non-zero viewType reaches this drop-statistics layout.
    Intrinsics.checkNotNullParameter(parent, "parent");
    Context context = parent.getContext();
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    View itemView = layoutInflater.inflate(R.layout.drop_stats, parent, false);
    Intrinsics.checkNotNull(itemView);
    return new DropStatsViewHolder(itemView, onSelect_);
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    int viewType_ = viewType;

    switch (viewType_) {
    case 0:
      {

        ToneViewHolder toneviewholder = (ToneViewHolder)holder;

        AlarmTone tone = (AlarmTone)items.get(position);
        Intrinsics.checkNotNullParameter(tone, "tone");

        toneviewholder.titleView.setText(tone.toWords());
        // Stored on the holder at each bind, so a recycled row refers to the tone it now shows.
        toneviewholder.selectedTone = tone;

        boolean selected = tone.isSelected;
        View mView = toneviewholder.mainView;
        ImageView iview = toneviewholder.selectedIcon;

        if (selected)
        {
          // INVISIBLE hides the icon but keeps its space.
          iview.setVisibility(View.VISIBLE);
          mView.setBackgroundColor(Color.GRAY);

        } else
        {
          iview.setVisibility(View.INVISIBLE);
          mView.setBackgroundColor(Color.TRANSPARENT);
        }
        break;
      }
    default:
      {

      DropStatsViewHolder dropstatsviewholder = (DropStatsViewHolder)holder;
      DropStats drop = (DropStats)items.get(position);
      Intrinsics.checkNotNullParameter(drop, "drop");
      dropstatsviewholder.drop = drop;
      dropstatsviewholder.titleView.setText(drop.name);

      // The star marks a drop whose alarms are all done, and a drop with 0 of 0 alarms also gets
      // it.
      boolean allDone = (drop.totalAlarms == drop.doneAlarms);
      dropstatsviewholder.star.setVisibility(allDone ? View.VISIBLE : View.INVISIBLE);
      dropstatsviewholder.statsView.setText(drop.doneAlarms + "/" + drop.totalAlarms);
      // The percentage is truncated, not rounded: 2 of 3 gives 66.67, shown as 66%. With 0 of 0
      // the division yields NaN, which casts to 0.
      String str = (int)((double) drop.doneAlarms / drop.totalAlarms * 100) + "%";

      dropstatsviewholder.percentageView.setText(str);

      int percentage = (int)((double) drop.doneAlarms / drop.totalAlarms * 100);

      ProgressBar bar0 = dropstatsviewholder.bar0;
      ProgressBar bar5 = dropstatsviewholder.bar5;
      ProgressBar bar7 = dropstatsviewholder.bar7;
      ProgressBar bar1 = dropstatsviewholder.bar1;
      // All four bars get the same progress, and the branches below make exactly one visible: 100
      // shows bar1, at least 70 shows bar7, at least 50 shows bar5, and anything lower shows bar0.
      // For example, 7 of 10 gives 70, so bar7 shows.
      bar1.setProgress(percentage);
      bar7.setProgress(percentage);
      bar5.setProgress(percentage);
      bar0.setProgress(percentage);
      if (percentage == 100) {
        bar1.setVisibility(View.VISIBLE);
        bar7.setVisibility(View.INVISIBLE);
        bar5.setVisibility(View.INVISIBLE);
        bar0.setVisibility(View.INVISIBLE);
      } else
        if (percentage >= 70) {
        bar1.setVisibility(View.INVISIBLE);
        bar7.setVisibility(View.VISIBLE);
        bar5.setVisibility(View.INVISIBLE);
        bar0.setVisibility(View.INVISIBLE);
      } else
        if (percentage >= 50) {
        bar1.setVisibility(View.INVISIBLE);
        bar7.setVisibility(View.INVISIBLE);
        bar5.setVisibility(View.VISIBLE);
        bar0.setVisibility(View.INVISIBLE);
      } else {
        bar1.setVisibility(View.INVISIBLE);
        bar7.setVisibility(View.INVISIBLE);
        bar5.setVisibility(View.INVISIBLE);
        bar0.setVisibility(View.VISIBLE);
          }
      View mView = dropstatsviewholder.mainView;
      // Unselected rows are reset to transparent so a recycled row loses any earlier highlight.
      if (drop.isSelected) {
        mView.setBackgroundColor(Color.GRAY);
      } else {
        mView.setBackgroundColor(Color.TRANSPARENT);
      }
    }
    }
  }
}
