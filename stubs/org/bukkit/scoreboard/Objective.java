// Stand-in for the Bukkit API (not the real one): a titled list of scored lines.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    DisplaySlot slot;
    private String displayName;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    public void setDisplaySlot(DisplaySlot slot) {
        this.slot = slot;
    }

    /**
     * There is no null or length check here, unlike Bukkit, which rejects both.
     */
    public void setDisplayName(String name) {
        displayName = name;
    }

    public Score getScore(String entry) {
        return new Score(this, entry);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(displayName);
        scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(line -> text.append("\n  ").append(line.getValue()).append(" ").append(line.getKey()));
        return text.toString();
    }
}
