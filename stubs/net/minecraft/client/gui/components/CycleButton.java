// Stand-in for Minecraft: a button that cycles through values.
package net.minecraft.client.gui.components;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/**
 * Shows "caption: value"; a click moves to the next value, wrapping, and reports it.
 */
public class CycleButton<T> extends AbstractWidget {

    private final Component caption;
    private final List<T> values;
    private final Function<T, Component> valueNames;
    private final Function<T, Tooltip> tooltips;
    private final OnValueChange<T> onValueChange;
    private T value;

    /**
     * Unlike Minecraft, which throws IllegalStateException when the value list is empty, this stub
     * builds the button and fails only on the first click, when the modulo by size zero throws.
     */
    private CycleButton(int x, int y, int width, int height, Component caption, Builder<T> builder,
                        OnValueChange<T> onValueChange) {
        super(x, y, width, height, caption);
        this.caption = caption;
        this.values = builder.values;
        this.valueNames = builder.valueNames;
        this.tooltips = builder.tooltips;
        this.onValueChange = onValueChange;
        m_168892_(builder.initial);
    }

    /** Builder naming each value with the function. */
    public static <T> Builder<T> m_168894_(Function<T, Component> valueNames) {
        return new Builder<>(valueNames);
    }

    /** On/off builder. */
    public static Builder<Boolean> m_168916_(boolean initial) {
        return CycleButton.<Boolean>m_168894_(on -> Component.m_237113_(on ? "ON" : "OFF"))
                .m_168961_(true, false).m_168948_(initial);
    }

    /** Value. */
    public T m_168883_() {
        return value;
    }

    /** Sets the value without reporting it. */
    public void m_168892_(T newValue) {
        value = newValue;
        m_93666_(Component.m_237113_(caption.getString() + ": " + valueNames.apply(newValue).getString()));
        tooltip = tooltips.apply(newValue);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        // This stub always steps forward; in Minecraft a click with Shift held steps back to the
        // previous value.
        m_168892_(values.get((values.indexOf(value) + 1) % values.size()));
        onValueChange.onValueChange(this, value);
    }

    /** What happens when a click changes the value. */
    public interface OnValueChange<T> {

        void onValueChange(CycleButton<T> button, T value);
    }

    /** Collects the values, the first value and the tooltips. */
    public static final class Builder<T> {

        private final Function<T, Component> valueNames;
        private List<T> values = List.of();
        private T initial;
        private Function<T, Tooltip> tooltips = value -> null;

        private Builder(Function<T, Component> valueNames) {
            this.valueNames = valueNames;
        }

        /** Values. */
        @SafeVarargs
        public final Builder<T> m_168961_(T... newValues) {
            return m_232502_(List.of(newValues));
        }

        /** Values. */
        public Builder<T> m_232502_(Collection<T> newValues) {
            values = List.copyOf(newValues);
            return this;
        }

        /** Initial value. */
        public Builder<T> m_168948_(T value) {
            initial = value;
            return this;
        }

        /** Tooltip of each value. */
        public Builder<T> m_232498_(Function<T, Tooltip> valueTooltips) {
            tooltips = valueTooltips;
            return this;
        }

        /** Create. */
        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component caption,
                                        OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, caption, this, onValueChange);
        }
    }
}
