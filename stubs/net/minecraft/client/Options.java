// Stand-in for Minecraft: the game options.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;

/**
 * The GUI scale option and the registered key mappings.
 */
public class Options {

    private final OptionInstance<Integer> guiScale;
    private final List<KeyMapping> keyMappings = new ArrayList<>();

    Options(Minecraft minecraft) {
        guiScale = new OptionInstance<>(0, value -> Mth.m_14045_(value, 0,
                minecraft.m_91268_().m_85385_(0, minecraft.m_91390_())));
    }

    /** The GUI scale option: 0 is automatic, otherwise at most what the window allows. */
    public OptionInstance<Integer> m_231928_() {
        return guiScale;
    }

    /** The game's key mappings. */
    public List<KeyMapping> keyMappings() {
        return keyMappings;
    }
}
