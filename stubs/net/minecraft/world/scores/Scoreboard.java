// Stand-in for Minecraft's Scoreboard.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamOfPlayer = new HashMap<>();

    public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }
    public PlayerTeam getPlayersTeam(String playerName) { return teamOfPlayer.get(playerName); }

    /**
     * Replaces a same-named team; Minecraft throws instead.
     */
    public PlayerTeam addPlayerTeam(String name) {
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    public void removePlayerTeam(PlayerTeam team) {
        teams.remove(team.getName());
        teamOfPlayer.values().removeIf(team::equals);
    }

    public void addPlayerToTeam(String playerName, PlayerTeam team) { teamOfPlayer.put(playerName, team); }

    /**
     * Does nothing if the player is not on that team; Minecraft throws.
     */
    public void removePlayerFromTeam(String playerName, PlayerTeam team) { teamOfPlayer.remove(playerName, team); }
}
