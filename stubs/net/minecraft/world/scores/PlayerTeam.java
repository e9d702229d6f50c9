// Stand-in for Minecraft's PlayerTeam.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class PlayerTeam {
    private final String name;
    /**
     * Null until set; Minecraft defaults these to the team name and RESET.
     */
    private Component displayName;
    private ChatFormatting color;
    private Component playerPrefix = Component.literal("");

    PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public Component getDisplayName() { return displayName; }
    public void setDisplayName(Component displayName) { this.displayName = displayName; }
    public ChatFormatting getColor() { return color; }
    public void setColor(ChatFormatting color) { this.color = color; }
    public Component getPlayerPrefix() { return playerPrefix; }
    public void setPlayerPrefix(Component playerPrefix) { this.playerPrefix = playerPrefix; }
}
