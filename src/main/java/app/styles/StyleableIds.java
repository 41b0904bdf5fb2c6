package app.styles;

/**
 * The ids in each array are in ascending numeric order. The arrays are final, but their elements
 * can still be overwritten.
 */
public abstract class StyleableIds {
    public static final int[] attrsOne = new int[]{
            16843173,
            16843551,
            16844359,
            2130968620,
            2130969120};

    public static final int[] attrsTwo = new int[]{
            2130969020,
            2130969021,
            2130969022,
            2130969023,
            2130969024,
            2130969025,
            2130969026};

    public static final int[] attrsThree = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969018,
            2130969027,
            2130969028,
            2130969029,
            2130969645};
}
