package com.drabenex.magichub;

import com.drabenex.magichub.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class BroadcasterHandler {
  static BroadcasterHandler instance = new BroadcasterHandler();
  
  public static BroadcasterHandler getInstance() {
    return instance;
  }
  
  public int broadcastmessagenumber = 0;
  /**
   * Read once when the singleton is built, so later changes to the broadcaster file do not show
   * here unless this list is replaced.
   */
  public List<String> broadcastmessages = SettingsManager.getInstance().getBroadcaster().getStringList("messages");
  
  public void addDefaults() {
    SettingsManager.getInstance().getBroadcaster().addDefault("enabled", true);
    SettingsManager.getInstance().getBroadcaster().addDefault("interval", 30.0);
    List<String> messages = new ArrayList<>();
    messages.add("&b&lExample broadcastmessage");
    messages.add("&cAnother example!");
    SettingsManager.getInstance().getBroadcaster().addDefault("messages", messages);
    // copyDefaults writes only the keys that are missing, so values already in the file are kept.
    SettingsManager.getInstance().getBroadcaster().options().copyDefaults(true);
    SettingsManager.getInstance().saveBroadcaster();
  }
  
  public String broadcast()
  {
    // Wraps the index back to 0 once it passes the end, so messages rotate in order; this also
    // covers the list shrinking between calls. An empty list fails on the get below, so the
    // caller skips it.
    if (this.broadcastmessagenumber >= this.broadcastmessages.size()) {
      this.broadcastmessagenumber = 0;
    }
    // '&' codes from the file, e.g. "&cAnother example!", become section-sign colour codes before
    // sending.
    String message = ChatColor.translateAlternateColorCodes('&', this.broadcastmessages.get(this.broadcastmessagenumber));
    this.broadcastmessagenumber += 1;
    return message;
  }
}
