package com.lorlera.guizoom;

import com.lorlera.guizoom.api.ZoomModeRegistry;
import com.lorlera.guizoom.client.ZoomSettingsScreen;
import com.lorlera.guizoom.zoom.ZoomManager;
import com.mojang.logging.LogUtils;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Entry point of the mod. Registers the client config, the built in zoom
 * modes and the config screen.
 */
@Mod(GuiZoom.MODID)
public final class GuiZoom {

    public static final String MODID = "guizoom";

    public static final Logger LOGGER = LogUtils.getLogger();

    public GuiZoom(FMLJavaModLoadingContext context) {
        // Registered client side only. Until Forge has loaded this file, every ZoomConfig getter
        // returns its hard coded fallback instead of the stored value.
        context.registerConfig(ModConfig.Type.CLIENT, ZoomConfig.SPEC);

        // Built in modes add themselves to the registry now.
        ZoomManager.get().registerBuiltinModes();

        context.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(
                        (mc, parent) -> new ZoomSettingsScreen(parent)));

        // Counts only the modes registered at this point; modes that other mods register later are
        // not included.
        LOGGER.info("[GUI Zoom] loaded - {} zoom mode(s) available", ZoomModeRegistry.all().size());
    }

    /**
     * Whether verbose logging of the zoom pipeline is active, either through the
     * logger's debug level or the config switch.
     */
    public static boolean isDiagnosing() {
        return LOGGER.isDebugEnabled() || ZoomConfig.debugLogging();
    }

    /**
     * Writes a line of the zoom diagnosis: at debug level when that is enabled,
     * otherwise at info level (so it reaches latest.log) when the config switch is on.
     */
    public static void diagnose(String message, Object... args) {
        // The debug level takes precedence, so a line is never written twice when both the debug
        // level and the config switch are on.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(message, args);
        } else if (ZoomConfig.debugLogging()) {
            LOGGER.info(message, args);
        }
    }
}
