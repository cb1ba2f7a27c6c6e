/*
 * Caches the views of one drop-statistics row (title, star, done count, percentage and four
 * progress bars) along with the shared onSelect callback. Each lookup is checked for null, so a
 * layout missing one of these ids fails during construction rather than later during binding.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevio.eyedropalarm.R;

import app.function.UnaryFunction;
import app.draratia.web.ButtonClickListener;
import app.models.DropStats;
import kotlin.jvm.internal.Intrinsics;

public final class DropStatsViewHolder
  extends RecyclerView.ViewHolder
{
  public final UnaryFunction onSelect;
  public final View mainView;

  public final ImageView star;
  public final TextView statsView;
  public final ProgressBar bar0;
  public final ProgressBar bar5;
  public final ProgressBar bar7;
  /**
   * Reassigned by MultiTypeAdapter on each bind, so it follows the item currently shown in this
   * recycled row.
   */
  public DropStats drop;

  public DropStatsViewHolder(View itemView, UnaryFunction onSelect) {
    super(itemView);
    Intrinsics.checkNotNullParameter(onSelect, "onSelect");
    this.onSelect = onSelect;
    View view = itemView.findViewById(R.id.mainView);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
    mainView = view;

    view = itemView.findViewById(R.id.dropTitle);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
    titleView = ((TextView)view);
    view = itemView.findViewById(R.id.star);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
    star = ((ImageView)view);
    view = itemView.findViewById(R.id.dropStats);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
    statsView = ((TextView)view);
    view = itemView.findViewById(R.id.dropPercentage);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
    percentageView = ((TextView)view);
    view = itemView.findViewById(R.id.statsBar0);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
    bar0 = ((ProgressBar)view);
    view = itemView.findViewById(R.id.statsBar5);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
    bar5 = ((ProgressBar)view);
    view = itemView.findViewById(R.id.statsBar7);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
    bar7 = ((ProgressBar)view);
    // bar1 is the bar MultiTypeAdapter shows only at 100%. It is declared below the constructor,
    // but as a final field it must still be assigned here.
    View bar1View = itemView.findViewById(R.id.statsBar1);
    Intrinsics.checkNotNullExpressionValue(bar1View, "findViewById(...)");
    bar1 = ((ProgressBar)bar1View);

    // Clicks anywhere in the row go to a listener built from code 3 and this holder, which exposes
    // onSelect and the bound drop.
    itemView.setOnClickListener(new ButtonClickListener(3, this));
  }
  

  public final ProgressBar bar1;
  public final TextView titleView;
  public final TextView percentageView;
}
