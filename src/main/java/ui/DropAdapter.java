/*
 * Shows a list of Drop items in a RecyclerView, one row per item, each inflated from
 * api_drop_model and held by a DropViewHolder.
 */
package ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevio.eyedropalarm.R;

import java.util.Collections;
import java.util.List;

import api.Drop;
import api.Payload;
import kotlin.jvm.internal.Intrinsics;

public final class DropAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Starts as the shared empty list, so the adapter reports zero rows until a list is assigned.
   */
  public List drops = Collections.EMPTY_LIST;
  
  @Override
  public final int getItemCount() {
    return drops.size();
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType)
  {
    Intrinsics.checkNotNullParameter(parent, "parent");
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View view = layoutInflater.inflate(R.layout.api_drop_model, parent, false);
    return new DropViewHolder(view);
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    DropViewHolder holder_ = (DropViewHolder)holder;
    Drop item = (Drop)drops.get(position);
    Intrinsics.checkNotNullParameter(item, "drop");
    holder_.nameView.setText(item.name);
    Payload color = item.color;
    int finalColor = Color.rgb(color.red, color.green, color.blue);

    holder_.topCapView.setColorFilter(finalColor);
    // Lighter shade for the layer cap: 75% drop color plus 25% white, so for example (200, 0, 0)
    // becomes about (213, 63, 63).
    int blendedColor = ColorUtils.blendARGB(finalColor, Color.WHITE, 0.25F);
    holder_.layerCapView.setColorFilter(blendedColor);
  }
}
