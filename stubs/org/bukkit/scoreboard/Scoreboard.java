// Stand-in for the Bukkit API (not the real one): a player's objectives; it shows its sidebar.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
    private final List<Objective> objectives = new ArrayList<>();

    /**
     * Name ignored; Bukkit refuses a name already registered.
     */
    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective();
        objectives.add(objective);
        return objective;
    }

    /** The sidebar's title and lines, highest score first, or "none". */
    @Override
    public String toString() {
        for (Objective objective : objectives) {
            if (objective.slot == DisplaySlot.SIDEBAR) {
                return objective.toString();
            }
        }
        return "none";
    }
}
