/*
 * LinearLayout layout params that tolerate missing size attributes: an absent layout_width or
 * layout_height defaults to WRAP_CONTENT. The constructors only forward to
 * LinearLayout.LayoutParams.
 */
package com.renlavik.cloudattendance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class DimensionLayoutParams extends LinearLayout.LayoutParams {

   public DimensionLayoutParams(int w, int h) {
      super(w, h);
   }

   public DimensionLayoutParams(int w, int h, float g) {
      super(w, h, g);
   }

   public DimensionLayoutParams(Context c, AttributeSet a) {
      super(c, a);
   }

   public DimensionLayoutParams(ViewGroup.LayoutParams p) {
      super(p);
   }

   public DimensionLayoutParams(ViewGroup.MarginLayoutParams s) {
      super(s);
   }

   /**
    * Called while params are read from XML attributes. Each dimension is read only when the
    * TypedArray has a value for it, so a layout may omit either size.
    */
   @Override
   protected void setBaseAttributes(TypedArray a, int widthAttribute, int heightAttribute) {
      if (a.hasValue(widthAttribute)) {
         width = a.getLayoutDimension(widthAttribute, "layout_width");
      } else {
         width = WRAP_CONTENT;
      }
      if (a.hasValue(heightAttribute)) {
         height = a.getLayoutDimension(heightAttribute, "layout_height");
      } else {
         height = WRAP_CONTENT;
      }
   }

}
