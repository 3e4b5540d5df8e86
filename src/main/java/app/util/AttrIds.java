/*
 * Holds fixed arrays of integer ids grouped under names, with no logic of their own. The ids are
 * reached only by position, so any code indexing an array depends on the order as written.
 */
package app.util;

public final class AttrIds {
    public static final int[] attrIds =
            new int[] { 2130903586, 2130903927 };
    public static final int[] styleableAttrs =
            new int[] {
                    16842931,
                    2130903596,
                    2130903597,
                    2130903598,
                    2130903647,
                    2130903657,
                    2130903658
            };
    /**
     * 16843173 appears both here and as the first entry of ViewBackgroundHelper.
     */
    public static final int[] AdsAttrs = {
        16843173, 16843551, 16844359, 2130903087, 2130903587
    };
    public static final int[] Spinner = {
        2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903493
    };
    public static final int[] Themes = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130903485, 2130903494, 2130903495, 2130903496, 2130904112
    };
    public static final int[] View = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };
    public static final int[] ViewBackgroundHelper = {
        16843173, 16844052
    };
}
