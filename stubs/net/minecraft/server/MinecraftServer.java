// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

/**
 * Constructible with no arguments; Minecraft's class is abstract.
 */
public class MinecraftServer {
    private final Scoreboard scoreboard = new Scoreboard();

    public Scoreboard getScoreboard() {
        return scoreboard;
    }
}
