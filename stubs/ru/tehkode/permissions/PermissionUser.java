// Stand-in for PermissionsEx (not the real plug-in): a player's prefix and suffix, "" when unset.
package ru.tehkode.permissions;

import org.bukkit.configuration.file.FileConfiguration;

public class PermissionUser {
    private final FileConfiguration permissions;
    private final String name;

    public PermissionUser(FileConfiguration permissions, String name) {
        this.permissions = permissions;
        this.name = name;
    }

    /**
     * The world is ignored here, while PermissionsEx can give each world its own prefix.
     */
    public String getPrefix(String worldName) {
        return read("prefix");
    }

    public String getSuffix(String worldName) {
        return read("suffix");
    }

    private String read(String key) {
        String value = permissions.getString("users." + name + "." + key);
        return value == null ? "" : value;
    }
}
