package app.util;

public final class AttrIds {
    /**
     * The arrays are final, but any caller can still reassign their entries.
     */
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
}
