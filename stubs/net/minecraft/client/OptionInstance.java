// Stand-in for Minecraft: one game option.
package net.minecraft.client;

import java.util.function.UnaryOperator;

/**
 * An option value; each new value passes through the option's bounds.
 */
public final class OptionInstance<T> {

    private final UnaryOperator<T> bounds;
    private T value;

    OptionInstance(T initial, UnaryOperator<T> bounds) {
        this.bounds = bounds;
        this.value = initial;
    }

    public T m_231551_() {
        return value;
    }

    public void m_231514_(T newValue) {
        value = bounds.apply(newValue);
    }
}
