/*
 * Holds the shared drawing state behind a shape drawable: model, tints, tint mode, transform,
 * padding, size and paint style. Each newDrawable call creates a ShapeDrawable over this same
 * state object and marks it dirty.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.cache.Cache;

public class VectorState extends Drawable.ConstantState {
   public ShapeModel drawable = null;
   public Cache animation = null;
   public float elevation = 0.0F;
   public ColorStateList tint = null;
   public ColorStateList backgroundTint = null;
   public ColorStateList strokeTint = null;
   public ColorStateList rippleTint = null;
   /**
    * SRC_IN is the default tint mode for states built from a model.
    */
   public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
   public Rect bounds = null;
   public float scaleX = 1.0F;
   public float scaleY = 1.0F;
   public int alpha = 255;
   public float rotation = 0.0F;
   public float pivotX = 0.0F;
   public float pivotY = 0.0F;
   public int innerPadding = 0;
   public int outerPadding = 0;
   public int width = 0;
   public int height = 0;
   public boolean autoMirrored = false;
   public Paint.Style style;

   /**
    * Copies every field from the source. Model, cache and color lists are shared by reference, but
    * bounds are copied into a new Rect, so changing one state's bounds leaves the other alone;
    * null bounds stay null.
    */
   public VectorState(VectorState source) {
      this.style = Paint.Style.FILL_AND_STROKE;
      this.drawable = source.drawable;
      this.animation = source.animation;
      this.elevation = source.elevation;
      this.tint = source.tint;
      this.backgroundTint = source.backgroundTint;
      this.tintMode = source.tintMode;
      this.rippleTint = source.rippleTint;
      this.alpha = source.alpha;
      this.scaleX = source.scaleX;
      this.width = source.width;
      this.innerPadding = source.innerPadding;
      this.autoMirrored = source.autoMirrored;
      this.scaleY = source.scaleY;
      this.rotation = source.rotation;
      this.pivotX = source.pivotX;
      this.pivotY = source.pivotY;
      this.outerPadding = source.outerPadding;
      this.height = source.height;
      this.strokeTint = source.strokeTint;
      this.style = source.style;
      if (source.bounds != null) {
         this.bounds = new Rect(source.bounds);
      }

   }

   /**
    * Only the model is set; every other field keeps its declared default, with the style set to
    * FILL_AND_STROKE.
    */
   public VectorState(ShapeModel model) {
      this.style = Paint.Style.FILL_AND_STROKE;
      this.drawable = model;
      this.animation = null;
   }

   /**
    * Returns 0, so this state reports no configuration changes.
    */
   public final int getChangingConfigurations() {
      return 0;
   }

   public Drawable newDrawable() {
      ShapeDrawable shapeDrawable = new ShapeDrawable(this);
      // The new drawable is marked dirty before it is returned.
      shapeDrawable.dirty = true;
      return shapeDrawable;
   }
}
