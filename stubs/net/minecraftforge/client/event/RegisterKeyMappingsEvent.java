// Stand-in for Forge: key mapping registration.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on the mod bus at loading; registered mappings join the game's.
 */
public class RegisterKeyMappingsEvent extends Event {

    private final Options options;

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    public void register(KeyMapping mapping) {
        options.keyMappings().add(mapping);
    }
}
