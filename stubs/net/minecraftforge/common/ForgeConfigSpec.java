// Stand-in for Forge 1.20.1: config values kept in a NightConfig TOML file; a value missing or out of range on load gets its default.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
    public void save() { config.save(); }

    /** Called by the host; makes the file when it does not exist. */
    public void load(java.nio.file.Path file) {
        config = CommentedFileConfig.builder(file, com.electronwill.nightconfig.toml.TomlFormat.instance()).sync().build();
        config.load();
        for (ConfigValue<?> v : values) {
            v.spec = this;
            if (!v.valid.test(config.get(v.path))) config.set(v.path, v.defaultValue);
        }
        save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new java.util.ArrayList<>();

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
        public <T> ConfigValue<T> define(String path, T defaultValue) { return add(new ConfigValue<>(path, defaultValue, defaultValue.getClass()::isInstance)); }
        public ConfigValue<Integer> defineInRange(String path, int defaultValue, int min, int max) { return add(new ConfigValue<>(path, defaultValue, o -> o instanceof Integer i && i >= min && i <= max)); }
        public ConfigValue<Double> defineInRange(String path, double defaultValue, double min, double max) { return add(new ConfigValue<>(path, defaultValue, o -> o instanceof Double d && d >= min && d <= max)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue, Predicate<Object> valid) { this.path = path; this.defaultValue = defaultValue; this.valid = valid; }
        public void set(T value) { spec.config.set(path, value); }
        /**
         * Reads the file's value on each call, whereas Forge caches it.
         */
        public T get() { return spec.config.get(path); }
    }
}
