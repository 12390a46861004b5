package com.lorlera.guizoom.client;

import com.lorlera.guizoom.GuiZoom;
import com.lorlera.guizoom.ZoomConfig;
import com.lorlera.guizoom.api.ZoomTransform;
import com.lorlera.guizoom.zoom.ZoomManager;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.VideoSettingsScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side event hooks for the GUI zoom: scroll handling, pointer remapping on zoomed screens,
 * pushing and popping the zoom transform around HUD and screen rendering, and the key shortcuts.
 */
@Mod.EventBusSubscriber(modid = GuiZoom.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientEvents {

    /** Minimum screen width at which the settings button is added to the video settings screen. */
    private static final int MIN_WIDTH_FOR_BUTTON = 240;

    private ClientEvents() {
    }

    // --- Scroll inside a screen ---------------------------------------------------------------------

    /**
     * {@code ALWAYS} zooms on every wheel step, {@code HOLD_KEY} only while the hold key is down, and
     * {@code SMART} lets the screen consume the wheel first and zooms only if it did not.
     */
    @SubscribeEvent
    public static void onScreenMouseScrolled(final ScreenEvent.MouseScrolled.Pre event) {
        // Every handler here starts this way: with no client or no screen there is nothing to
        // remap, so the event passes on unchanged.
        final Minecraft minecraft = Minecraft.m_91087_();
        final Screen screen = event.getScreen();
        if (minecraft == null || screen == null) {
            return;
        }

        final double delta = event.getScrollDelta();
        // A zero step would neither zoom nor scroll anything, so it takes the normal path.
        if (delta == 0.0) {
            return;
        }

        final ZoomManager manager = ZoomManager.get();
        // The screen gets the wheel at the pointer's place in the zoomed content.
        final double[] mapped = manager.uiSpace(minecraft, event.getMouseX(), event.getMouseY());

        // The event is canceled whenever this handler has already acted on the wheel, so the
        // screen never gets the same step twice.
        switch (ZoomConfig.scrollBehavior()) {
            case ALWAYS:
                manager.handleScroll(delta);
                // This is canceled even if handleScroll changed nothing, so in this mode the
                // screen never receives the wheel.
                event.setCanceled(true);
                break;

            case HOLD_KEY:
                if (isHoldKeyDown(minecraft)) {
                    manager.handleScroll(delta);
                    event.setCanceled(true);
                } else {
                    // Without a mapping the event is not canceled, and it reaches the screen at
                    // the raw pointer position.
                    if (mapped != null) {
                        event.setCanceled(true);
                        screen.m_6050_(mapped[0], mapped[1], delta);
                    }
                    if (GuiZoom.isDiagnosing()) {
                        GuiZoom.diagnose("[GUI Zoom] wheel left to the screen ({} not held)",
                                ClientSetup.HOLD_ZOOM.m_90863_().getString());
                    }
                }
                break;

            case SMART:
                // A scrolling list or button under the pointer gets the scroll; otherwise the zoom.
                final boolean consumed = mapped != null ? screen.m_6050_(mapped[0], mapped[1], delta)
                        : screen.m_6050_(event.getMouseX(), event.getMouseY(), delta);
                // Both outcomes cancel, because the screen already got the wheel just above and
                // letting the event go on would deliver it a second time.
                event.setCanceled(true);
                if (consumed) {
                    if (GuiZoom.isDiagnosing()) {
                        GuiZoom.diagnose("[GUI Zoom] wheel left to the screen (list or button under the pointer)");
                    }
                } else {
                    manager.handleScroll(delta);
                }
                break;

            // Any other behavior leaves the wheel event untouched for the screen.
            default:
                break;
        }
    }

    // --- Scroll in-game ---------------------------------------------------------------------------

    /** In-game scroll with no screen open; zooms only if in-game zoom is enabled for the behavior. */
    @SubscribeEvent
    public static void onMouseScrolling(final InputEvent.MouseScrollingEvent event) {
        final Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null || minecraft.f_91080_ != null) {
            // Open screens are handled by onScreenMouseScrolled.
            return;
        }

        // This switch expression has no default, so adding a ScrollBehavior constant fails to
        // compile until that constant is handled here.
        final boolean wanted = switch (ZoomConfig.scrollBehavior()) {
            case ALWAYS -> ZoomConfig.zoomInGame();
            case HOLD_KEY -> ZoomConfig.zoomInGame() && isHoldKeyDown(minecraft);
            // SMART never zooms in-game; the wheel stays with the hotbar.
            case SMART -> false;
        };
        if (!wanted) {
            if (GuiZoom.isDiagnosing()) {
                GuiZoom.diagnose("[GUI Zoom] in-game wheel left to the hotbar ({})", ZoomConfig.scrollBehavior());
            }
            return;
        }

        // The event is canceled only when the zoom actually changed; otherwise the wheel still
        // reaches the hotbar.
        if (ZoomManager.get().handleScroll(event.getScrollDelta())) {
            event.setCanceled(true);
        }
    }

    /**
     * Whether the hold key is bound to a keyboard key and currently held, read directly from the
     * window's key state.
     */
    public static boolean isHoldKeyDown(final Minecraft minecraft) {
        final InputConstants.Key key = ClientSetup.HOLD_ZOOM.getKey();
        // An unbound key or a mouse-button binding never counts as held; only keyboard key codes
        // are read from the window state.
        return key != null
                && key != InputConstants.f_84822_
                && key.m_84868_() == InputConstants.Type.KEYSYM
                && InputConstants.m_84830_(minecraft.m_91268_().m_85439_(), key.m_84873_());
    }

    // --- Click and drag on a zoomed screen ----------------------------------------------------------
    //
    // The pointer is mapped back into unzoomed UI coordinates and the event is re-delivered to the
    // screen with those; without a mapping the event passes untouched.

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenMousePressed(final ScreenEvent.MouseButtonPressed.Pre event) {
        final Minecraft minecraft = Minecraft.m_91087_();
        final Screen screen = event.getScreen();
        if (minecraft == null || screen == null) {
            return;
        }
        // At LOWEST priority, other listeners see the raw event first, and one that cancels it
        // keeps this remapping from running.
        final double[] mapped = ZoomManager.get().uiSpace(minecraft, event.getMouseX(), event.getMouseY());
        if (mapped == null) {
            return;
        }
        // The event is canceled before it is re-delivered, so the screen handles the click once,
        // at the mapped position.
        event.setCanceled(true);
        screen.m_6375_(mapped[0], mapped[1], event.getButton());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenMouseReleased(final ScreenEvent.MouseButtonReleased.Pre event) {
        final Minecraft minecraft = Minecraft.m_91087_();
        final Screen screen = event.getScreen();
        if (minecraft == null || screen == null) {
            return;
        }
        final double[] mapped = ZoomManager.get().uiSpace(minecraft, event.getMouseX(), event.getMouseY());
        if (mapped == null) {
            return;
        }
        event.setCanceled(true);
        screen.m_6348_(mapped[0], mapped[1], event.getButton());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenMouseDragged(final ScreenEvent.MouseDragged.Pre event) {
        final Minecraft minecraft = Minecraft.m_91087_();
        final Screen screen = event.getScreen();
        if (minecraft == null || screen == null) {
            return;
        }
        final ZoomTransform transform = ZoomManager.get().renderTransform(minecraft, event.getMouseX(),
                event.getMouseY());
        // A drag that the transform leaves in place passes on unchanged, with its raw deltas.
        if (!transform.shiftsPointer(event.getMouseX(), event.getMouseY())) {
            return;
        }
        event.setCanceled(true);
        // Position and drag deltas are both mapped back through the transform.
        screen.m_7979_(transform.inverseX(event.getMouseX()), transform.inverseY(event.getMouseY()),
                event.getMouseButton(), transform.inverseDelta(event.getDragX()),
                transform.inverseDelta(event.getDragY()));
    }

    // --- Animation and GUI scale ------------------------------------------------------------------

    @SubscribeEvent
    public static void onRenderTick(final TickEvent.RenderTickEvent event) {
        // This runs once per frame at START, so animation and scale are current before anything of
        // that frame is drawn.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        final Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null) {
            return;
        }
        final ZoomManager manager = ZoomManager.get();
        manager.tickAnimation(minecraft);
        manager.updateWindowScale(minecraft);
    }

    // --- Zoom transform around HUD rendering --------------------------------------------------------

    @SubscribeEvent
    public static void onRenderGuiPre(final RenderGuiEvent.Pre event) {
        final Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null) {
            return;
        }
        final ZoomManager manager = ZoomManager.get();
        if (!manager.needsPoseTransform()) {
            return;
        }
        final ZoomTransform transform = manager.renderTransform(minecraft, ZoomManager.mouseGuiX(minecraft),
                ZoomManager.mouseGuiY(minecraft));
        // This is pushed around the HUD and popped again in onRenderGuiPost.
        manager.pushPose(event.getGuiGraphics(), transform);
    }

    @SubscribeEvent
    public static void onRenderGuiPost(final RenderGuiEvent.Post event) {
        ZoomManager.get().popPose(event.getGuiGraphics());
        // With a screen open the indicator is drawn after the screen instead.
        if (Minecraft.m_91087_() != null && Minecraft.m_91087_().f_91080_ == null) {
            // It is drawn after the pop, so the indicator itself is never zoomed.
            ZoomIndicator.render(event.getGuiGraphics());
        }
    }

    // --- Zoom transform around screen rendering -----------------------------------------------------

    /**
     * Pushes the zoom transform and, if the pointer maps into UI space, renders the screen itself
     * with the mapped pointer position instead of the raw one.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenRenderPre(final ScreenEvent.Render.Pre event) {
        final Minecraft minecraft = Minecraft.m_91087_();
        final Screen screen = event.getScreen();
        if (minecraft == null || screen == null) {
            return;
        }

        final ZoomManager manager = ZoomManager.get();
        if (!manager.needsPoseTransform()) {
            return;
        }

        final double mouseX = ZoomManager.mouseGuiX(minecraft);
        final double mouseY = ZoomManager.mouseGuiY(minecraft);

        final ZoomTransform transform = manager.renderTransform(minecraft, mouseX, mouseY);

        // Popped again in onScreenRenderPost.
        manager.pushPose(event.getGuiGraphics(), transform);

        // Without a mapping the event is not canceled, and the screen renders normally inside the
        // pushed transform.
        final double[] mouse = ZoomManager.uiSpaceOf(transform, mouseX, mouseY);
        if (mouse != null) {
            event.setCanceled(true);
            // The pointer is rounded to the int position the render call takes: 100.6 becomes 101
            // and 100.4 becomes 100.
            screen.m_280264_(event.getGuiGraphics(), (int) Math.round(mouse[0]), (int) Math.round(mouse[1]),
                    event.getPartialTick());
        }
    }

    @SubscribeEvent
    public static void onScreenRenderPost(final ScreenEvent.Render.Post event) {
        ZoomManager.get().popPose(event.getGuiGraphics());
        // This comes after the pop, so the indicator is drawn unzoomed on top of the screen.
        ZoomIndicator.render(event.getGuiGraphics());
    }

    // --- Screen init --------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onScreenInit(final ScreenEvent.Init.Post event) {
        final Minecraft minecraft = Minecraft.m_91087_();
        final Screen screen = event.getScreen();
        if (minecraft == null || screen == null) {
            return;
        }

        final ZoomManager manager = ZoomManager.get();
        // This runs for every screen, not only the video settings screen.
        manager.onScreenInit(minecraft);

        // Settings button in the top right corner of the video settings screen, at fixed coordinates.
        if (screen instanceof VideoSettingsScreen && screen.f_96543_ >= MIN_WIDTH_FOR_BUTTON) {
            // The button is right-aligned with a 6 pixel margin: on a 240 wide screen it spans x
            // 128 to 234.
            event.addListener(Button.m_253074_(
                            Component.m_237115_("guizoom.button.settings"),
                            button -> Minecraft.m_91087_().m_91152_(new ZoomSettingsScreen(screen)))
                    .m_252987_(screen.f_96543_ - 112, 6, 106, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("guizoom.button.tooltip")))
                    .m_253136_());
        }
    }

    // --- Key shortcuts ------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onScreenKeyPressed(final ScreenEvent.KeyPressed.Pre event) {
        final Minecraft minecraft = Minecraft.m_91087_();
        final Screen screen = event.getScreen();
        if (minecraft == null || screen == null) {
            return;
        }
        if (handleKey(minecraft, screen, event.getKeyCode(), true)) {
            // The event is canceled so the screen doesn't also act on the shortcut key.
            event.setCanceled(true);
        }
    }

    /** Key presses in-game (no screen open). */
    @SubscribeEvent
    public static void onKeyInput(final InputEvent.Key event) {
        // Only presses, no releases or repeats.
        if (event.getAction() != 1) {
            return;
        }
        final Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null || minecraft.f_91080_ != null) {
            return;
        }
        // The result is ignored here; in-game key input is only observed, never canceled.
        handleKey(minecraft, null, event.getKey(), false);
    }

    private static boolean handleKey(final Minecraft minecraft, final Screen screen, final int keyCode,
                                     final boolean inScreen) {
        // Unbound mappings such as CYCLE_MODE carry the unknown-key code, so a key reported with
        // that code would otherwise match them.
        if (keyCode == InputConstants.f_84822_.m_84873_()) {
            return false;
        }
        // Don't steal keys while the user is typing.
        if (inScreen && isTextInputFocused(screen)) {
            return false;
        }
        // The checks run in this order, so a key bound to both reset and cycle mode only resets.
        if (matches(ClientSetup.RESET_ZOOM, keyCode)) {
            ZoomManager.get().reset();
            drainClicks();
            return true;
        }
        if (matches(ClientSetup.CYCLE_MODE, keyCode)) {
            ZoomManager.get().cycleMode();
            drainClicks();
            return true;
        }
        // This is in-game only, so the null parent passed here stands for the no-screen state it
        // was opened from.
        if (!inScreen && matches(ClientSetup.OPEN_SETTINGS, keyCode)) {
            minecraft.m_91152_(new ZoomSettingsScreen(null));
            drainClicks();
            return true;
        }
        return false;
    }

    private static boolean matches(final KeyMapping mapping, final int keyCode) {
        // Only the key code is compared.
        return mapping != null && mapping.getKey().m_84873_() == keyCode;
    }

    private static boolean isTextInputFocused(final Screen screen) {
        if (screen == null) {
            return false;
        }
        final GuiEventListener focused = screen.m_7222_();
        // Subclasses of either box also count as text input.
        return focused instanceof EditBox || focused instanceof MultiLineEditBox;
    }

    /** Discards queued clicks of the mappings so a handled press isn't processed a second time. */
    private static void drainClicks() {
        // Each loop runs until the mapping reports no more queued clicks.
        while (ClientSetup.OPEN_SETTINGS.m_90859_()) {
        }
        while (ClientSetup.RESET_ZOOM.m_90859_()) {
        }
        while (ClientSetup.CYCLE_MODE.m_90859_()) {
        }
    }
}
