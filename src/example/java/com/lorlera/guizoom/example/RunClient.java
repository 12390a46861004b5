/*
 * Creates a 1920 by 1080 client and loads the GuiZoom, ClientSetup and ClientEvents classes into a
 * Forge loading context rooted at run/. It then reads standard input line by line and passes each
 * line, split into words, to run, which acts on the client or the context. After each line it
 * prints either the status or the command list. The status reads the shared ZoomManager, the GUI
 * scale option, the window's scale and scaled size, and the open screen, so it shows what each
 * command changed.
 */
package com.lorlera.guizoom.example;

import com.lorlera.guizoom.GuiZoom;
import com.lorlera.guizoom.client.ClientEvents;
import com.lorlera.guizoom.client.ClientSetup;
import com.lorlera.guizoom.zoom.ZoomManager;
import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.VideoSettingsScreen;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Starts the stand-in game (window 1920 x 1080, game directory run/) with GUI Zoom loaded, then
 * drives it from standard input, one command a line, printing a status line after each.
 */
public final class RunClient {

    /**
     * Printed in place of the status when a line matches no command or one of its numbers fails to
     * parse.
     */
    private static final String COMMANDS = String.join(System.lineSeparator(),
            "commands:",
            "  mouse X Y       move the pointer to window pixels X, Y",
            "  scroll D        turn the mouse wheel by D notches",
            "  press CODE      a key goes down (GLFW codes: 67 C, 75 K, 268 Home)",
            "  release CODE    a key goes up",
            "  click B         mouse button B goes down (0 left)",
            "  unclick B       mouse button B goes up",
            "  open video      open the video settings screen",
            "  close           close the open screen, as Escape does",
            "  config          the Mods list's Config button",
            "  bind NAME CODE  bind a key mapping, e.g. bind key.guizoom.cycle_mode 77",
            "  render          draw one frame and print what it draws",
            "  wait MS         wait MS milliseconds");

    private RunClient() {
    }

    public static void main(String[] arguments) throws Exception {
        Minecraft minecraft = new Minecraft(1920, 1080);
        FMLJavaModLoadingContext context = FMLJavaModLoadingContext.load(Path.of("run"), GuiZoom.class,
                ClientSetup.class, ClientEvents.class);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Prints one status before the first command, so later lines can be compared with the
        // starting state.
        System.out.println(status(minecraft));
        // The loop ends only when input ends and readLine gives null; main then returns.
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            boolean known;
            try {
                // An empty line trims and splits to a single empty word, so the key is " 1", which
                // falls to default, and the command list is printed.
                known = run(minecraft, context, line.trim().split("\\s+"));
            } catch (NumberFormatException error) {
                known = false;
            }
            System.out.println(known ? status(minecraft) : COMMANDS);
        }
    }

    private static boolean run(Minecraft minecraft, FMLJavaModLoadingContext context, String[] words)
            throws InterruptedException {
        // Stays empty for one-word commands; only cases whose key demands two or more words read
        // it.
        String argument = words.length > 1 ? words[1] : "";
        // Joins the first word with the word count so that a wrong argument count matches no case:
        // "scroll 1 2" gives "scroll 3" and falls to default.
        switch (words[0] + " " + words.length) {
            case "mouse 3" -> minecraft.f_91067_.moveTo(Double.parseDouble(argument), Double.parseDouble(words[2]));
            case "scroll 2" -> minecraft.f_91067_.scroll(Double.parseDouble(argument));
            case "press 2" -> minecraft.pressKey(Integer.parseInt(argument));
            case "release 2" -> minecraft.releaseKey(Integer.parseInt(argument));
            case "click 2" -> minecraft.f_91067_.press(Integer.parseInt(argument));
            case "unclick 2" -> minecraft.f_91067_.release(Integer.parseInt(argument));
            case "close 1" -> {
                // Closing with no screen open does nothing, but the line still counts as known and
                // prints the status.
                if (minecraft.f_91080_ != null) {
                    minecraft.f_91080_.m_7379_();
                }
            }
            case "config 1" -> context.openConfigScreen();
            case "bind 3" -> minecraft.bindKey(argument, Integer.parseInt(words[2]));
            case "render 1" -> minecraft.renderFrame().forEach(System.out::println);
            case "wait 2" -> Thread.sleep(Long.parseLong(argument));
            default -> {
                // "open video" has the key "open 2", which no case names, so it is matched here on
                // the whole rejoined line; "open" with any other word returns false.
                if (!String.join(" ", words).equals("open video")) {
                    return false;
                }
                minecraft.m_91152_(new VideoSettingsScreen());
            }
        }
        return true;
    }

    private static String status(Minecraft minecraft) {
        ZoomManager manager = ZoomManager.get();
        Window window = minecraft.m_91268_();
        // Locale.ROOT keeps the decimal point a dot, whatever the default locale is.
        return String.format(Locale.ROOT, "mode %s, zoom %.2f, gui scale option %d, window scale %.2f (%dx%d), "
                        + "screen %s", manager.activeMode().id(), manager.zoom(),
                minecraft.f_91066_.m_231928_().m_231551_(), window.m_85449_(), window.m_85445_(),
                window.m_85446_(), minecraft.f_91080_ == null ? "none" : minecraft.f_91080_.getClass().getSimpleName());
    }
}
