/*
 * Holds the drawable IDs of the gacha icons in number order, so icon number n sits at index n - 1;
 * for example icon 12 is at index 11.
 */
package org.garvivo.android.monchhichibattery;

/**
 * Only a static table: final fixes the array reference, but any code can still overwrite an entry,
 * which would change the icon for that index everywhere it is read.
 */
public class ImageIds{
	/**
	 * The 54 gacha icons. The trailing comma adds no element, so valid indexes are 0 to 53.
	 */
	public static final int[] ICON_IDS = new int[]{
		R.drawable.img_gacha_icon_01, R.drawable.img_gacha_icon_02, R.drawable.img_gacha_icon_03, R.drawable.img_gacha_icon_04, R.drawable.img_gacha_icon_05, R.drawable.img_gacha_icon_06, R.drawable.img_gacha_icon_07,
		R.drawable.img_gacha_icon_08, R.drawable.img_gacha_icon_09, R.drawable.img_gacha_icon_10, R.drawable.img_gacha_icon_11, R.drawable.img_gacha_icon_12, R.drawable.img_gacha_icon_13, R.drawable.img_gacha_icon_14,
		R.drawable.img_gacha_icon_15, R.drawable.img_gacha_icon_16, R.drawable.img_gacha_icon_17, R.drawable.img_gacha_icon_18, R.drawable.img_gacha_icon_19, R.drawable.img_gacha_icon_20, R.drawable.img_gacha_icon_21,
		R.drawable.img_gacha_icon_22, R.drawable.img_gacha_icon_23, R.drawable.img_gacha_icon_24, R.drawable.img_gacha_icon_25, R.drawable.img_gacha_icon_26, R.drawable.img_gacha_icon_27, R.drawable.img_gacha_icon_28,
		R.drawable.img_gacha_icon_29, R.drawable.img_gacha_icon_30, R.drawable.img_gacha_icon_31, R.drawable.img_gacha_icon_32, R.drawable.img_gacha_icon_33, R.drawable.img_gacha_icon_34, R.drawable.img_gacha_icon_35,
		R.drawable.img_gacha_icon_36, R.drawable.img_gacha_icon_37, R.drawable.img_gacha_icon_38, R.drawable.img_gacha_icon_39, R.drawable.img_gacha_icon_40, R.drawable.img_gacha_icon_41, R.drawable.img_gacha_icon_42,
		R.drawable.img_gacha_icon_43, R.drawable.img_gacha_icon_44, R.drawable.img_gacha_icon_45, R.drawable.img_gacha_icon_46, R.drawable.img_gacha_icon_47, R.drawable.img_gacha_icon_48, R.drawable.img_gacha_icon_49,
		R.drawable.img_gacha_icon_50, R.drawable.img_gacha_icon_51, R.drawable.img_gacha_icon_52, R.drawable.img_gacha_icon_53, R.drawable.img_gacha_icon_54,
	};
}
