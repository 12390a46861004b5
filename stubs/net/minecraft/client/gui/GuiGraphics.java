// Stand-in for Minecraft: GUI drawing, written out as text lines.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * One frame's drawing: each draw becomes a line with its on-screen position after the pose, the
 * scale it was drawn at and its colour.
 */
public class GuiGraphics {

    private final PoseStack pose = new PoseStack();
    private final List<String> lines = new ArrayList<>();
    private final int guiWidth;

    public GuiGraphics(int guiWidth) {
        this.guiWidth = guiWidth;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    /** The GUI-scaled width. */
    public int m_280182_() {
        return guiWidth;
    }

    /** Fill. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        write("fill " + at(x1, y1) + " to " + at(x2, y2), color);
    }

    /** Draw string. */
    public void m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) {
        // The font is ignored and only a line is recorded. Minecraft renders the text with that
        // font.
        write("text \"" + text.text() + "\" at " + at(x, y), color);
    }

    /** Draw centred string. */
    public void m_280653_(Font font, Component text, int centreX, int y, int color) {
        m_280648_(font, text.m_7532_(), centreX - font.m_92852_(text) / 2, y, color);
    }

    /** The lines drawn so far. */
    public List<String> lines() {
        return lines;
    }

    private String at(double x, double y) {
        return String.format(Locale.ROOT, "%.1f,%.1f", pose.screenX(x), pose.screenY(y));
    }

    private void write(String draw, int color) {
        lines.add(String.format(Locale.ROOT, "%s scale %.2f colour %08x", draw, pose.scale(), color));
    }
}
