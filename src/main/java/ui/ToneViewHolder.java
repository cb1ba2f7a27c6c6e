/*
 * Caches the title and selected-icon views of one alarm-tone row, plus the onSelect callback and
 * the tone that MultiTypeAdapter last bound to it. Each lookup is checked for null, so a layout
 * missing one of these ids fails during construction.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevio.eyedropalarm.R;

import app.function.UnaryFunction;
import app.draratia.web.ButtonClickListener;
import app.models.AlarmTone;
import kotlin.jvm.internal.Intrinsics;

public final class ToneViewHolder
  extends RecyclerView.ViewHolder
{
  public final UnaryFunction onSelect;
  public final View mainView;
  public final ImageView selectedIcon;
  public final TextView titleView;
  public AlarmTone selectedTone;
  
  public ToneViewHolder(View itemView, UnaryFunction onSelect)
  {
    super(itemView);
    Intrinsics.checkNotNullParameter(onSelect, "onSelect");
    this.onSelect = onSelect;
    View localView = itemView.findViewById(R.id.mainView);
    Intrinsics.checkNotNullExpressionValue(localView, "findViewById(...)");
    mainView = localView;
    

    View view = itemView.findViewById(R.id.alarmTitle);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
    titleView = ((TextView)view);
    view = itemView.findViewById(R.id.isSelected);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
    selectedIcon = ((ImageView)view);
    // Clicks anywhere on the row go to a listener built from code 2 and this holder, whose
    // selectedTone holds the tone currently shown.
    itemView.setOnClickListener(new ButtonClickListener(2, this));
  }
}
