// Stand-in for Forge: a mod's loading context, with the host's loading of a mod.
package net.minecraftforge.fml.javafmlmod;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * What a mod registers while it is constructed: its configs, extension points and the mod bus.
 */
public final class FMLJavaModLoadingContext {

    private final EventBus modEventBus = new EventBus();
    private final Map<ModConfig.Type, ForgeConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    private FMLJavaModLoadingContext() {
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.put(type, spec);
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> supplier) {
        extensionPoints.put(point, supplier);
    }

    /**
     * Loads a mod into the running game as FML does: constructs the mod class, registers each
     * subscriber class on the bus it names, posts the key mapping registration, loads the mod's
     * configs from {@code <gameDirectory>/config} and its English language file.
     */
    public static FMLJavaModLoadingContext load(Path gameDirectory, Class<?> modClass, Class<?>... subscribers)
            throws ReflectiveOperationException, IOException {
        String modId = modClass.getAnnotation(Mod.class).value();
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        for (Class<?> subscriber : subscribers) {
            boolean modBus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBus ? context.modEventBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        context.modEventBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        context.configs.forEach((type, spec) -> spec.load(gameDirectory.resolve("config").resolve(type.fileName(modId))));
        try (Reader reader = new InputStreamReader(
                modClass.getResourceAsStream("/assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Map<String, String> language = new Gson().fromJson(reader,
                    TypeToken.getParameterized(Map.class, String.class, String.class).getType());
            Component.loadLanguage(language);
        }
        return context;
    }

    /**
     * The Mods list's Config button: opens the registered config screen with the open screen as
     * its parent.
     */
    public void openConfigScreen() {
        Minecraft minecraft = Minecraft.m_91087_();
        ConfigScreenHandler.ConfigScreenFactory factory = (ConfigScreenHandler.ConfigScreenFactory)
                extensionPoints.get(ConfigScreenHandler.ConfigScreenFactory.class).get();
        minecraft.m_91152_(factory.screenFunction().apply(minecraft, minecraft.f_91080_));
    }
}
