// Stand-in for Forge: a config specification kept in a TOML file through NightConfig.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The values of a config with their defaults, checks and comments.
 */
public final class ForgeConfigSpec {

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /**
     * Reads the file, replaces each missing or invalid value by its default and writes it back with
     * the comments; the values read from it from then on.
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        Config.setInsertionOrderPreserved(true);
        CommentedFileConfig config = CommentedFileConfig.builder(file).sync().build();
        config.load();
        sectionComments.forEach(config::setComment);
        for (ConfigValue<?> value : values) {
            value.load(config);
        }
        config.save();
    }

    /** Defines the values, section by section. */
    public static final class Builder {

        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        /** The comment of the next value or section. */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            if (comment != null) {
                sectionComments.put(List.copyOf(section), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(path, defaultValue, value -> true);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path, defaultValue, validator));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), sectionComments);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            ConfigValue<?> entry = value;
            entry.path.addAll(0, section);
            entry.comment = comment;
            comment = null;
            values.add(entry);
            return value;
        }
    }

    /** One value; it is read from and written to the loaded file. */
    public static class ConfigValue<T> {

        private final List<String> path = new ArrayList<>();
        private final T defaultValue;
        private final Predicate<Object> validator;
        private String comment;
        private CommentedFileConfig config;

        ConfigValue(String name, T defaultValue, Predicate<Object> validator) {
            this.path.add(name);
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        /** The value; throws until the config is loaded. */
        public T get() {
            return loaded().get(path);
        }

        /** Sets the value and writes the file at once. */
        public void set(T value) {
            loaded().set(path, value);
            config.save();
        }

        private CommentedFileConfig loaded() {
            if (config == null) {
                throw new IllegalStateException("Config value " + path + " used before the config was loaded");
            }
            return config;
        }

        private void load(CommentedFileConfig file) {
            Object value = file.get(path);
            if (!defaultValue.getClass().isInstance(value) || !validator.test(value)) {
                file.set(path, defaultValue);
            }
            if (comment != null) {
                file.setComment(path, comment);
            }
            config = file;
        }
    }

    /** A boolean value. */
    public static final class BooleanValue extends ConfigValue<Boolean> {

        BooleanValue(String name, boolean defaultValue) {
            super(name, defaultValue, value -> true);
        }
    }

    /** A double value within a range. */
    public static final class DoubleValue extends ConfigValue<Double> {

        DoubleValue(String name, double defaultValue, double min, double max) {
            super(name, defaultValue, value -> (Double) value >= min && (Double) value <= max);
        }
    }
}
