/*
 * Draws one centered line near the top of the GUI naming the active mode and its zoom label, and
 * fades it out over 1.5 seconds after ZoomManager's last change time. ClientEvents calls render
 * after the HUD when no screen is open, and after the screen otherwise, in both cases right after
 * popping the zoom pose.
 */
package com.lorlera.guizoom.client;

import com.lorlera.guizoom.ZoomConfig;
import com.lorlera.guizoom.api.IZoomMode;
import com.lorlera.guizoom.zoom.ZoomManager;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Small on-screen indicator for the active mode and the current zoom value, shown briefly after
 * each zoom change.
 */
public final class ZoomIndicator {

    private static final long VISIBLE_MILLIS = 1500L;

    private ZoomIndicator() {
    }

    public static void render(final GuiGraphics guiGraphics) {
        if (guiGraphics == null) {
            return;
        }

        final ZoomManager manager = ZoomManager.get();
        final long age = Util.m_137550_() - manager.lastChangeMillis();
        // A negative age means the change time lies ahead of the clock, and it is treated like an
        // expired one.
        if (age < 0 || age > VISIBLE_MILLIS || !ZoomConfig.showIndicator()) {
            return;
        }

        final Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null || minecraft.f_91062_ == null) {
            return;
        }

        final IZoomMode mode = manager.activeMode();
        final double value = manager.zoom();
        final Component text = Component.m_237110_("guizoom.indicator", mode.displayName(), mode.zoomLabel(value));

        // Fade out linearly over the whole visible time.
        final int alpha = Mth.m_14045_((int) (255.0 * (1.0 - age / (double) VISIBLE_MILLIS)), 0, 255);
        final int textWidth = minecraft.f_91062_.m_92852_(text);
        // Centers the text by splitting the leftover width evenly on both sides.
        final int x = (guiGraphics.m_280182_() - textWidth) / 2;
        final int y = 6;

        // The background box extends 4 pixels past each side of the text and from 3 above to 11
        // below its top, at half the text alpha: at an age of 750 ms the alpha is 127, so the box
        // gets 63.
        guiGraphics.m_280509_(x - 4, y - 3, x + textWidth + 4, y + 11, (alpha / 2 << 24) | 0x101010);
        guiGraphics.m_280648_(minecraft.f_91062_, text.m_7532_(), x, y, (alpha << 24) | 0xFFFFFF);
    }
}
