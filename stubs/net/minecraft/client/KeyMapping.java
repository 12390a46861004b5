// Stand-in for Minecraft: a key binding.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;

/**
 * A named binding to a key, counting the presses not yet consumed.
 */
public class KeyMapping {

    private final String name;
    private final InputConstants.Type type;
    private InputConstants.Key key;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.type = type;
        setKeyCode(keyCode);
    }

    public String name() {
        return name;
    }

    /** The bound key; {@link InputConstants#f_84822_} itself when unbound. */
    public InputConstants.Key getKey() {
        return key;
    }

    /** Binds the mapping to a key code, -1 for none. */
    public void setKeyCode(int keyCode) {
        key = keyCode == -1 ? InputConstants.f_84822_ : new InputConstants.Key(type, keyCode);
    }

    /** The bound key's name: its character for printable keys. */
    public Component m_90863_() {
        int code = key.m_84873_();
        return Component.m_237113_(code == -1 ? "Not bound"
                : code > 32 && code <= 96 ? String.valueOf((char) code) : "Key " + code);
    }

    /** Consumes one counted press; false when none is left. */
    public boolean m_90859_() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    void click() {
        clicks++;
    }
}
