// Stand-in for PermissionsEx (not the real plug-in): users are read from
// plugins/PermissionsEx/permissions.yml under users.NAME.prefix and users.NAME.suffix.
package ru.tehkode.permissions.bukkit;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {
    public static PermissionUser getUser(Player player) {
        File file = new File(Bukkit.getServer().folder, "plugins/PermissionsEx/permissions.yml");
        return new PermissionUser(YamlConfiguration.loadConfiguration(file), player.getName());
    }
}
