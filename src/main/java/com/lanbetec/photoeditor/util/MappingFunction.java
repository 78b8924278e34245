/*
 * A java.util.function.Function whose type number, fixed at construction, picks one conversion.
 * Type 0 reads a FixRangeProperty's update time, 1 and 2 finish Guava builders, 3 copies a TreeMap
 * into an ImmutableSortedMap and 4 turns a proto category list into Category objects. Any other
 * type returns a new empty ArrayList.
 */
package com.lanbetec.photoeditor.util;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.mediapipe.tasks.components.containers.Category;

import proto.ProtoCategoryList;

import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.function.Function;

import jp.co.cyberagent.android.gpuimage.entity.FixRangeProperty;

// Selects one of several conversions by the type given at construction.
public final class MappingFunction implements Function {
   public final int type;

   public MappingFunction(int type) {
      this.type = type;
   }

   @Override
   public final Object apply(Object input) {
      // Each case casts the input, so an input of another class throws ClassCastException.
      switch(this.type) {
      case 0:
         return ((FixRangeProperty)input).getUpdateTime();
      case 1:
         return ((ImmutableListMultimap.Builder)input).build();
      case 2:
         return ((ImmutableBiMap.Builder)input).b();
      case 3:
         return ImmutableSortedMap.copyOfSorted((TreeMap)input);
      case 4:
         return Category.createListFromProto((ProtoCategoryList)input);
      default:
         String key = (String)input;
         int modeIndex = EditModeModel.modeIndex;
         return new ArrayList();
      }
   }
}
