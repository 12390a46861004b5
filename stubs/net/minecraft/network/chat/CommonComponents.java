// Stand-in for Minecraft: texts shared by many screens.
package net.minecraft.network.chat;

/**
 * Common captions.
 */
public final class CommonComponents {

    /** "Done". */
    public static final Component f_130655_ = Component.m_237113_("Done");

    private CommonComponents() {
    }
}
