// Stand-in for the Bukkit API (not the real one): a YAML file's settings, read and written by the
// served org.bspfsystems:yamlconfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bspfsystems.yamlconfiguration.file.FileConfigurationOptions;

public abstract class FileConfiguration {
    private final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

    FileConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml) {
        this.yaml = yaml;
    }

    public String getString(String path) { return yaml.getString(path); }
    public List<String> getStringList(String path) { return yaml.getStringList(path); }
    public boolean getBoolean(String path) { return yaml.getBoolean(path); }
    public int getInt(String path) { return yaml.getInt(path); }
    public double getDouble(String path) { return yaml.getDouble(path); }
    public boolean contains(String path) { return yaml.contains(path); }
    public void set(String path, Object value) { yaml.set(path, value); }
    public void addDefault(String path, Object value) { yaml.addDefault(path, value); }
    /**
     * Returns the bspfsystems options object, not Bukkit's FileConfigurationOptions, so calls go
     * to that library's options.
     */
    public FileConfigurationOptions options() { return yaml.options(); }

    public void save(File file) throws IOException {
        yaml.save(file);
    }
}
