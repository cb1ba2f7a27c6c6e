/*
 * Caches the name view and the two cap image views of one drop row for DropAdapter, which sets the
 * text and tints the caps on bind.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevio.eyedropalarm.R;

import kotlin.jvm.internal.Intrinsics;

public final class DropViewHolder
  extends RecyclerView.ViewHolder
{
  public final ImageView topCapView;
  public final ImageView layerCapView;
  public final TextView nameView;
  
  public DropViewHolder(View itemView)
  {
    super(itemView);
    Intrinsics.checkNotNullParameter(itemView, "itemView");
    // These lookups are cast without a null check, so a missing id leaves the field null instead
    // of failing here.
    nameView = ((TextView)itemView.findViewById(R.id.dropName));
    topCapView = ((ImageView)itemView.findViewById(R.id.topCap));
    layerCapView = ((ImageView)itemView.findViewById(R.id.layerCap));
  }
}
