// Stand-in for Minecraft: the mouse handler, posting Forge's mouse events.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * The pointer in window pixels; moves, wheel steps and buttons go to the open screen, GUI-scaled,
 * unless their event is cancelled.
 */
public class MouseHandler {

    private final Minecraft minecraft;
    private double x;
    private double y;
    private int heldButton = -1;

    MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double m_91589_() {
        return x;
    }

    public double m_91594_() {
        return y;
    }

    /** The pointer's x in GUI-scaled coordinates. */
    public double guiX() {
        return x * minecraft.m_91268_().m_85445_() / minecraft.m_91268_().m_85443_();
    }

    /** The pointer's y in GUI-scaled coordinates. */
    public double guiY() {
        return y * minecraft.m_91268_().m_85446_() / minecraft.m_91268_().m_85444_();
    }

    /**
     * Moves the pointer; with a button held on a screen that is a drag.
     */
    public void moveTo(double newX, double newY) {
        double fromX = guiX();
        double fromY = guiY();
        x = newX;
        y = newY;
        double toX = guiX();
        double toY = guiY();
        Screen screen = minecraft.f_91080_;
        if (heldButton >= 0 && screen != null && !MinecraftForge.EVENT_BUS.post(
                new ScreenEvent.MouseDragged.Pre(screen, toX, toY, heldButton, toX - fromX, toY - fromY))) {
            screen.m_7979_(toX, toY, heldButton, toX - fromX, toY - fromY);
        }
    }

    /**
     * One wheel step: to the open screen, or in game to the hotbar.
     */
    public void scroll(double delta) {
        Screen screen = minecraft.f_91080_;
        if (screen != null) {
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, guiX(), guiY(), delta))) {
                screen.m_6050_(guiX(), guiY(), delta);
            }
        } else if (!MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta))) {
            minecraft.hotbarSlot = Math.floorMod(minecraft.hotbarSlot - (int) Math.signum(delta), 9);
        }
    }

    /** A button goes down. */
    public void press(int button) {
        heldButton = button;
        Screen screen = minecraft.f_91080_;
        if (screen != null && !MinecraftForge.EVENT_BUS.post(
                new ScreenEvent.MouseButtonPressed.Pre(screen, guiX(), guiY(), button))) {
            screen.m_6375_(guiX(), guiY(), button);
        }
    }

    /** A button goes up. */
    public void release(int button) {
        heldButton = -1;
        Screen screen = minecraft.f_91080_;
        if (screen != null && !MinecraftForge.EVENT_BUS.post(
                new ScreenEvent.MouseButtonReleased.Pre(screen, guiX(), guiY(), button))) {
            screen.m_6348_(guiX(), guiY(), button);
        }
    }
}
