// Stand-in for Minecraft: the game client, with the host's keyboard and frame.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The one game client: a window, its options, the open screen, the mouse and the keyboard.
 */
public class Minecraft {

    private static Minecraft instance;

    /** The open screen; null in game. */
    public Screen f_91080_;
    public final Options f_91066_;
    public final Font f_91062_ = new Font();
    public final MouseHandler f_91067_;

    /** The hotbar's selected slot, 0 to 8; the mouse wheel moves it in game. */
    int hotbarSlot;

    private final Window window;

    /**
     * Makes the client with a window of that many pixels.
     */
    public Minecraft(int width, int height) {
        instance = this;
        window = new Window(width, height);
        f_91066_ = new Options(this);
        f_91067_ = new MouseHandler(this);
        m_5741_();
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public Window m_91268_() {
        return window;
    }

    /** Whether the unicode font is forced; this game has no such option. */
    public boolean m_91390_() {
        return false;
    }

    /**
     * Opens the screen at the window's GUI-scaled size; null closes it.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6574_(this, window.m_85445_(), window.m_85446_());
        }
    }

    /**
     * Sets the window's GUI scale from the GUI scale option and lays the open screen out again.
     */
    public void m_5741_() {
        window.m_85378_(window.m_85385_(f_91066_.m_231928_().m_231551_(), m_91390_()));
        if (f_91080_ != null) {
            f_91080_.m_6574_(this, window.m_85445_(), window.m_85446_());
        }
    }

    public int hotbarSlot() {
        return hotbarSlot;
    }

    /**
     * A key goes down: on a screen the screen's key event, in game a click on each mapping bound
     * to it; then the key event.
     */
    public void pressKey(int keyCode) {
        InputConstants.setKeyDown(keyCode, true);
        if (f_91080_ != null) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(f_91080_, keyCode));
        } else {
            f_91066_.keyMappings().stream().filter(mapping -> mapping.getKey().m_84873_() == keyCode)
                    .forEach(KeyMapping::click);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode, 1));
    }

    /** A key goes up. */
    public void releaseKey(int keyCode) {
        InputConstants.setKeyDown(keyCode, false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode, 0));
    }

    /**
     * Binds the registered mapping of that name to a key, as the Controls screen does.
     */
    public void bindKey(String name, int keyCode) {
        f_91066_.keyMappings().stream().filter(mapping -> mapping.name().equals(name))
                .forEach(mapping -> mapping.setKeyCode(keyCode));
    }

    /**
     * Draws one frame: the HUD, then the open screen, between their events; returns the draw lines.
     */
    public List<String> renderFrame() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        GuiGraphics graphics = new GuiGraphics(window.m_85445_());
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics));
        graphics.m_280653_(f_91062_, Component.m_237113_("hotbar slot " + (hotbarSlot + 1)),
                window.m_85445_() / 2, window.m_85446_() - 16, 0xFFFFFFFF);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        Screen screen = f_91080_;
        if (screen != null) {
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, graphics, 1.0F))) {
                screen.m_280264_(graphics, (int) f_91067_.guiX(), (int) f_91067_.guiY(), 1.0F);
            }
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, 1.0F));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
        return graphics.lines();
    }
}
