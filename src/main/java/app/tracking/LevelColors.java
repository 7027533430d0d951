package app.tracking;

/**
 * Colours of the goods level labels, index level - 1 (GoodsUtils.levelColor keeps its own colour
 * for level 1 and for levels past the end).
 */
public class LevelColors {
    public static final int[] colors = {0xFF0BB2FF, 0xFF2DBE60, 0xFFFF9F1A, 0xFFFF5A3C, 0xFF9B59D0};
}
