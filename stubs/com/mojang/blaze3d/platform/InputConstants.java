// Stand-in for Minecraft: key constants and the window's key state.
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keys, their types and which of them are held now.
 */
public final class InputConstants {

    /** The unknown key, code -1. */
    public static final Key f_84822_ = new Key(Type.KEYSYM, -1);

    private static final Set<Integer> HELD_KEYS = ConcurrentHashMap.newKeySet();

    private InputConstants() {
    }

    /**
     * Whether the key with that code is held now.
     */
    public static boolean m_84830_(long window, int keyCode) {
        return HELD_KEYS.contains(keyCode);
    }

    /**
     * Marks a key as held or released; the host's keyboard calls it.
     */
    public static void setKeyDown(int keyCode, boolean down) {
        if (down) {
            HELD_KEYS.add(keyCode);
        } else {
            HELD_KEYS.remove(keyCode);
        }
    }

    /** Kinds of key. */
    public enum Type {
        KEYSYM
    }

    /** One key: its type and code. */
    public static final class Key {

        private final Type type;
        private final int keyCode;

        public Key(Type type, int keyCode) {
            this.type = type;
            this.keyCode = keyCode;
        }

        public Type m_84868_() {
            return type;
        }

        public int m_84873_() {
            return keyCode;
        }
    }
}
