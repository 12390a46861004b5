/*
 * Declares the mod's four keyboard key mappings under one category and registers them when the mod
 * event bus fires the key mapping registration event. ClientEvents uses them from there on: it
 * polls the hold key's live state for the hold-to-zoom scroll behavior, and it compares the bound
 * key codes of the reset, cycle-mode and settings mappings against incoming presses. The
 * cycle-mode mapping starts with the unknown key, so it matches nothing until the user binds it.
 */
package com.lorlera.guizoom.client;

import com.lorlera.guizoom.GuiZoom;
import com.lorlera.guizoom.zoom.ScrollBehavior;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registration of the key bindings.
 */
@Mod.EventBusSubscriber(modid = GuiZoom.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSetup {

    /**
     * Translation key shared by every mapping below, so they appear together in the controls list.
     */
    public static final String CATEGORY = "key.categories.guizoom";

    // Default: K
    public static final KeyMapping OPEN_SETTINGS = new KeyMapping(
            "key.guizoom.settings",
            InputConstants.Type.KEYSYM,
            75,
            CATEGORY
    );

    // Default: Home
    public static final KeyMapping RESET_ZOOM = new KeyMapping(
            "key.guizoom.reset",
            InputConstants.Type.KEYSYM,
            268,
            CATEGORY
    );

    /**
     * Holds the zoom for the {@code HOLD_KEY} scroll behavior. Default: C.
     */
    public static final KeyMapping HOLD_ZOOM = new KeyMapping(
            "key.guizoom.hold",
            InputConstants.Type.KEYSYM,
            67,
            CATEGORY
    );

    // Unbound by default.
    public static final KeyMapping CYCLE_MODE = new KeyMapping(
            "key.guizoom.cycle_mode",
            InputConstants.Type.KEYSYM,
            InputConstants.f_84822_.m_84873_(),
            CATEGORY
    );

    private ClientSetup() {
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(final RegisterKeyMappingsEvent event) {
        // Supplier, so the name always reflects the current binding of the hold key.
        ScrollBehavior.setHoldKeyNameSupplier(HOLD_ZOOM::m_90863_);
        event.register(OPEN_SETTINGS);
        event.register(RESET_ZOOM);
        event.register(HOLD_ZOOM);
        event.register(CYCLE_MODE);
    }
}
