// Stand-in for Minecraft: the game window and its GUI scale.
package com.mojang.blaze3d.platform;

/**
 * A window of a fixed pixel size with a GUI scale and the GUI-scaled size that follows from it.
 */
public final class Window {

    private static final int MIN_SCALED_WIDTH = 320;
    private static final int MIN_SCALED_HEIGHT = 240;

    private final int width;
    private final int height;
    private double guiScale = 1.0;
    private int guiScaledWidth;
    private int guiScaledHeight;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
        m_85378_(1.0);
    }

    /** The window handle that key state is asked with. */
    public long m_85439_() {
        return 1L;
    }

    public int m_85443_() {
        return width;
    }

    public int m_85444_() {
        return height;
    }

    public double m_85449_() {
        return guiScale;
    }

    /**
     * Sets the GUI scale; the scaled size is the pixel size divided by it, rounded up.
     */
    public void m_85378_(double scale) {
        guiScale = scale;
        guiScaledWidth = (int) Math.ceil(width / scale);
        guiScaledHeight = (int) Math.ceil(height / scale);
    }

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }

    /**
     * The largest whole scale, at least 1, not above {@code wanted} (0 = no bound) that leaves at
     * least 320 x 240 scaled pixels; with a unicode font an odd scale goes up by one.
     */
    public int m_85385_(int wanted, boolean unicode) {
        int scale = 1;
        while ((wanted == 0 || scale < wanted)
                && width / (scale + 1) >= MIN_SCALED_WIDTH && height / (scale + 1) >= MIN_SCALED_HEIGHT) {
            scale++;
        }
        return unicode && scale % 2 != 0 ? scale + 1 : scale;
    }
}
