package com.lorlera.guizoom;

import com.lorlera.guizoom.client.ClientEvents;
import com.lorlera.guizoom.client.ClientSetup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Boots the stand-in game once per test JVM and loads GUI Zoom into it, as the example does.
 */
final class TestGame {

    /** Everything logged since the game was loaded. */
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    /**
     * These are static, so there is one game per JVM, shared by every test class.
     */
    private static Minecraft minecraft;
    private static FMLJavaModLoadingContext context;
    private static Path directory;

    private TestGame() {
    }

    /**
     * The game, loaded on the first call; config lines given then are the config file's text.
     */
    static Minecraft load(String... configLines) throws Exception {
        // Later calls return the same game and ignore their config lines.
        if (minecraft == null) {
            // A new directory under target each JVM means a run starts with no config file unless
            // lines are given.
            directory = Files.createTempDirectory(Path.of("target"), "game");
            // With no lines, nothing is written here, yet LoadTest reads a config file after
            // loading.
            if (configLines.length > 0) {
                Files.createDirectories(configFile().getParent());
                Files.write(configFile(), List.of(configLines));
            }
            // stderr goes to LOG before the game starts, so the load message is caught.
            System.setErr(new PrintStream(LOG, true));
            minecraft = new Minecraft(1920, 1080);
            context = FMLJavaModLoadingContext.load(directory, GuiZoom.class, ClientSetup.class, ClientEvents.class);
        }
        return minecraft;
    }

    static FMLJavaModLoadingContext context() {
        return context;
    }

    static Path configFile() {
        return directory.resolve("config").resolve("guizoom-client.toml");
    }

    static String config() throws IOException {
        return Files.readString(configFile());
    }

    /** The first line of a new frame that holds the text; null when none does. */
    static String drawn(String text) {
        // Each call renders a new frame, so looking for text also moves the drawing on by a frame.
        return minecraft.renderFrame().stream().filter(line -> line.contains(text)).findFirst().orElse(null);
    }

    /** A left click at window pixels. */
    static void click(double x, double y) {
        // Button 0 is pressed and released at the same point, so there is no drag.
        minecraft.f_91067_.moveTo(x, y);
        minecraft.f_91067_.press(0);
        minecraft.f_91067_.release(0);
    }
}
