/*
 * Finds the HSL property entry that a colour model refers to and returns its index together with a
 * clone of it. The model's type selects which single colour getter is compared with the model's
 * value. A match is returned marked not new; with no match, or an empty list, the result is index
 * 0 with a fresh HslProperty marked new.
 */
package com.lanbetec.photoeditor.util;

import android.util.Pair;

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty;
import jp.co.cyberagent.android.gpuimage.entity.HSlModel;
import jp.co.cyberagent.android.gpuimage.entity.HslProperty;

public final class HslPropertyFinder {
	// Searches the list from the end for an entry whose color of the model's type equals the model's value.
	public static Pair<Integer, HslProperty> findHslProperty(HSlModel color, FilterProperty filterProperty) {
		HSlModel.HslType colorType = color.b;
		int colorValue = color.h;
		// Scanning backwards makes the last matching entry win: matches at 0 and 2 in a
		// three-entry list give index 2.
		int i = filterProperty.getHslPropertyList().size() - 1;
		HslProperty result = null;
		int index = 0;

		while (true) {
			if (i < 0) {
				i = index;
				break;
			}

			HslProperty clone = null;
			boolean valid = false;
			// An exception while fetching, cloning or reading an entry counts as no match for it.
			try {
				clone = filterProperty.getHslPropertyList().get(i).clone();
				valid = (colorType == HSlModel.HslType.RED && clone.getRedColor() == colorValue)
						|| (colorType == HSlModel.HslType.ORANGE && clone.getOrangeColor() == colorValue)
						|| (colorType == HSlModel.HslType.YELLOW && clone.getYellowColor() == colorValue)
						|| (colorType == HSlModel.HslType.GREEN && clone.getGreenColor() == colorValue)
						|| (colorType == HSlModel.HslType.CYAN && clone.getCyanColor() == colorValue)
						|| (colorType == HSlModel.HslType.BLUE && clone.getBlueColor() == colorValue)
						|| (colorType == HSlModel.HslType.PURPLE && clone.getPurpleColor() == colorValue)
						|| (colorType == HSlModel.HslType.MAGENTA && clone.getMagentaColor() == colorValue);
			} catch (Exception error) {
				valid = false;
			}

			if (valid) {
				try {
					clone.setAddNew(false);
					result = clone;
					break;
				} catch (Exception error) {
					result = clone;
				}
			}
			index = i;
			i--;
		}

		if (result == null) {
			result = new HslProperty();
			result.setAddNew(true);
			return new Pair<>(0, result);
		}
		return new Pair<>(i, result);
	}
}
