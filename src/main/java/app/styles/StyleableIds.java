/*
 * Keeps three constant int arrays of attribute ids. Each array lists platform android.R.attr ids
 * first and numeric ids after, and the abstract class holds only these static fields.
 */
package app.styles;

public abstract class StyleableIds {
    public static final int[] ColorStateListItem = new int[]{
            android.R.attr.color,
            android.R.attr.alpha,
            android.R.attr.lStar,
            2130968620,
            2130969120};

    public static final int[] FontFamily = new int[]{
            2130969020,
            2130969021,
            2130969022,
            2130969023,
            2130969024,
            2130969025,
            2130969026};

    public static final int[] FontFamilyFont = new int[]{
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            2130969018,
            2130969027,
            2130969028,
            2130969029,
            2130969645};
}
