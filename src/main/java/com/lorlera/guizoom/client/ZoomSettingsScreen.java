/*
 * Builds a two-column options screen whose widgets write each change straight to ZoomConfig, with
 * the mode button also switching ZoomManager's active mode at once. Rows start at y 40 and step
 * down by 24 for each row, and a centered button at the bottom returns to the parent screen. Each
 * frame, render first brings the mode button back in line with the active mode, then draws the
 * widgets, the title, a hint and a status line with the current zoom. ClientEvents opens the
 * screen from the video settings button with that screen as parent, and from the settings key with
 * a null parent.
 */
package com.lorlera.guizoom.client;

import com.lorlera.guizoom.GuiZoom;
import com.lorlera.guizoom.ZoomConfig;
import com.lorlera.guizoom.api.IZoomMode;
import com.lorlera.guizoom.api.ZoomModeRegistry;
import com.lorlera.guizoom.zoom.ScrollBehavior;
import com.lorlera.guizoom.zoom.ZoomManager;

import java.util.Collection;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Settings screen for the GUI zoom, laid out in two columns.
 */
public class ZoomSettingsScreen extends Screen {

    private static final int ROW_HEIGHT = 20;
    private static final int ROW_GAP = 24;

    private static final int FIRST_ROW_Y = 40;
    private static final int MAX_COLUMN_WIDTH = 150;

    private final Screen parent;
    private CycleButton<IZoomMode> modeButton;

    public ZoomSettingsScreen(final Screen parent) {
        super(Component.m_237115_("guizoom.screen.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Columns get half the width minus 10, at most 150 and at least 60. For example, a width
        // of 320 gives 150, with left at 5 and right at 165, and the floor of 60 applies below a
        // width of 140.
        final int columnWidth = Math.max(60, Math.min(MAX_COLUMN_WIDTH, this.f_96543_ / 2 - 10));
        final int left = this.f_96543_ / 2 - columnWidth - 5;
        // The two columns sit on either side of the center with a 10-pixel gap between them.
        final int right = this.f_96543_ / 2 + 5;

        // Rows are 20 high and advance by ROW_GAP, which leaves 4 pixels between them.
        int y = FIRST_ROW_Y;

        // --- mode and scroll behavior -------------------------------------------------------------
        modeButton = createModeButton(left, y, columnWidth);
        // If no modes are registered, the left slot of the first row stays empty.
        if (modeButton != null) {
            this.m_142416_(modeButton);
        }
        // This button offers every ScrollBehavior value and starts at the configured one.
        this.m_142416_(CycleButton.m_168894_(ScrollBehavior::displayName)
                .m_168961_(ScrollBehavior.values())
                .m_168948_(ZoomConfig.scrollBehavior())
                .m_168936_(right, y, columnWidth, ROW_HEIGHT,
                        Component.m_237115_("guizoom.option.scroll_behavior"),
                        (button, value) -> ZoomConfig.setScrollBehavior(value)));

        // On the next row, both sliders span 0.05 to 1.0 and pass each rounded value to their
        // config setter.
        y += ROW_GAP;

        // --- numbers --------------------------------------------------------------------------------
        this.m_142416_(new ValueSlider(left, y, columnWidth, ROW_HEIGHT,
                Component.m_237115_("guizoom.option.zoom_step"),
                0.05D, 1.0D, ZoomConfig.zoomStep(), ZoomConfig::setZoomStep));
        this.m_142416_(new ValueSlider(right, y, columnWidth, ROW_HEIGHT,
                Component.m_237115_("guizoom.option.smoothing_speed"),
                0.05D, 1.0D, ZoomConfig.smoothingSpeed(), ZoomConfig::setSmoothingSpeed));

        y += ROW_GAP;

        // --- toggles ------------------------------------------------------------------------------
        this.m_142416_(createToggle(left, y, columnWidth, "guizoom.option.invert_scroll",
                ZoomConfig.invertScroll(), ZoomConfig::setInvertScroll));
        this.m_142416_(createToggle(right, y, columnWidth, "guizoom.option.smooth_scrolling",
                ZoomConfig.smoothScrolling(), ZoomConfig::setSmoothScrolling));

        y += ROW_GAP;

        this.m_142416_(createToggle(left, y, columnWidth, "guizoom.option.show_indicator",
                ZoomConfig.showIndicator(), ZoomConfig::setShowIndicator));
        this.m_142416_(createToggle(right, y, columnWidth, "guizoom.option.zoom_in_game",
                ZoomConfig.zoomInGame(), ZoomConfig::setZoomInGame));

        y += ROW_GAP;

        // The restore toggle stands alone in the left column, with the reset button beside it in
        // the same row.
        this.m_142416_(createToggle(left, y, columnWidth, "guizoom.option.restore_vanilla",
                ZoomConfig.restoreVanillaScale(), ZoomConfig::setRestoreVanillaScale));

        // This button resets through ZoomManager, the same call the reset key makes.
        this.m_142416_(Button.m_253074_(Component.m_237115_("guizoom.button.reset"),
                        button -> ZoomManager.get().reset())
                .m_252987_(right, y, columnWidth, ROW_HEIGHT)
                .m_253136_());

        // --- closing ------------------------------------------------------------------------------
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, button -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 26, 100, ROW_HEIGHT)
                .m_253136_());
    }

    /**
     * The button starts at the active mode when the registry contains it, otherwise at the first
     * mode in the registry's iteration order.
     */
    private CycleButton<IZoomMode> createModeButton(final int x, final int y, final int width) {
        final Collection<IZoomMode> modes = ZoomModeRegistry.all();
        if (modes.isEmpty()) {
            // No modes registered: no mode button.
            return null;
        }

        // Show the active mode; fall back to the first registered one.
        final IZoomMode active = ZoomManager.get().activeMode();

        return CycleButton.m_168894_(IZoomMode::displayName)
                .m_232502_(modes)
                .m_168948_(modes.contains(active) ? active : modes.iterator().next())
                .m_232498_(mode -> Tooltip.m_257550_(mode.description()))
                .m_168936_(x, y, width, ROW_HEIGHT,
                        Component.m_237115_("guizoom.option.mode"),
                        (button, value) -> {
                            // Saves the id as text for the config first, then activates the mode
                            // in ZoomManager so the change takes effect while the screen stays
                            // open.
                            ZoomConfig.setModeId(value.id().toString());
                            ZoomManager.get().setActive(value);
                        });
    }

    /**
     * This on/off button starts at the given value and hands each new value to the setter.
     */
    private CycleButton<Boolean> createToggle(final int x, final int y, final int width,
                                              final String translationKey, final boolean initial,
                                              final Consumer<Boolean> setter) {
        return CycleButton.m_168916_(initial)
                .m_168936_(x, y, width, ROW_HEIGHT,
                        Component.m_237115_(translationKey),
                        (button, value) -> setter.accept(value));
    }

    @Override
    public void m_88315_(final GuiGraphics guiGraphics, final int mouseX, final int mouseY, final float partialTick) {
        // The mode may have been switched elsewhere (e.g. by key) while this screen is open;
        // keep the button in sync so a click doesn't re-apply a stale mode.
        final IZoomMode active = ZoomManager.get().activeMode();
        // The check compares by reference, so it only re-syncs when the button holds a different
        // mode instance.
        if (modeButton != null && modeButton.m_168883_() != active) {
            GuiZoom.diagnose("[GUI Zoom] mode button showed {} while {} was active - re-syncing",
                    modeButton.m_168883_().id(), active.id());
            modeButton.m_168892_(active);
        }

        // The background is drawn first so the widgets drawn by super render on top of it.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // The title is centered at y 16, while the hint and status lines sit 46 and 34 above the
        // bottom, over the close button at 26.
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16, 0xFFFFFF);

        guiGraphics.m_280653_(this.f_96547_, Component.m_237115_("guizoom.screen.hint"),
                this.f_96543_ / 2, this.f_96544_ - 46, 0xA0A0A0);

        final Component status = Component.m_237110_("guizoom.screen.status",
                active.displayName(), active.zoomLabel(ZoomManager.get().zoom()));
        guiGraphics.m_280653_(this.f_96547_, status, this.f_96543_ / 2, this.f_96544_ - 34, 0x55FF55);
    }

    @Override
    public void m_7379_() {
        // With a null parent, as when opened by key, closing leaves no screen open.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.parent);
        }
    }

    /** Slider mapping its 0..1 position onto the range [min, max]. */
    private static final class ValueSlider extends AbstractSliderButton {

        private final Component label;
        private final double min;
        private final double max;
        private final DoubleConsumer onChange;

        /**
         * The starting position is the value's fraction of the range, clamped to 0..1. For
         * example, 0.5 in 0.05..1.0 gives 0.45 / 0.95, about 0.474.
         */
        private ValueSlider(final int x, final int y, final int width, final int height,
                            final Component label, final double min, final double max,
                            final double value, final DoubleConsumer onChange) {
            super(x, y, width, height, Component.m_237119_(), Mth.m_14008_((value - min) / (max - min), 0.0D, 1.0D));
            this.label = label;
            this.min = min;
            this.max = max;
            this.onChange = onChange;
            // This repeats the message update now that the label is set, because the call from the
            // super constructor returned early.
            m_5695_();
        }

        /**
         * The value is derived from the slider position, so a position of 0.25 gives 0.05 + 0.95 ×
         * 0.25 = 0.2875, which shows as 0.29.
         */
        private double actualValue() {
            final double raw = min + (max - min) * this.f_93577_;
            // Rounded to two decimals.
            return Math.round(raw * 100.0D) / 100.0D;
        }

        @Override
        protected void m_5695_() {
            // Called from the super constructor before the label is assigned.
            if (label == null) {
                return;
            }
            // Formatting uses Locale.ROOT so the label always uses a dot as the decimal separator.
            this.m_93666_(Component.m_237113_(String.format(Locale.ROOT,
                    "%s: %.2f", label.getString(), actualValue())));
        }

        @Override
        protected void m_5697_() {
            // The setter receives the same two-decimal value that the label shows.
            if (onChange != null) {
                onChange.accept(actualValue());
            }
        }
    }
}
