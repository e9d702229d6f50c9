/*
 * Drives the idle-tab mod only by posting events, then reads the scoreboard it changes. The static
 * block builds IdleTabMod and the teams before the seven logins, and each player is used by one
 * test alone. One sleep before all tests lets every player pass the idle time at once. After that,
 * a single server END tick should put a player on the AFK team, and a move or logout should give
 * back its saved team.
 */
package com.example.idletab;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.ChatFormatting;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent.Phase;
import net.minecraftforge.event.TickEvent.PlayerTickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent;
import net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent;
import net.minecraftforge.fml.LogicalSide;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// All players log in together and wait out the 30 s once; each case then ticks its own.
class AFKManagerTest {
    static final String AFK = "IDLETAB_AFK";
    static final MinecraftServer server = new MinecraftServer();
    static final Scoreboard board = server.getScoreboard();
    static {
        new IdleTabMod();
        board.addPlayerTeam("red");
        board.addPlayerTeam("blue");
        board.addPlayerTeam("gone");
    }
    /**
     * Initialized after the static block, so the listeners and teams already exist when each login
     * is posted.
     */
    static final ServerPlayer idle = login("idle", null), mover = login("mover", "red"), loner = login("loner", null),
            leaver = login("leaver", "red"), orphan = login("orphan", "gone"),
            regrouped = login("regrouped", "red"), relogged = login("relogged", "red");

    @BeforeAll
    static void waitOutIdleTime() throws InterruptedException {
        // The 30 s idle time plus 100 ms; no tick is posted meanwhile.
        Thread.sleep(30_100);
    }

    static ServerPlayer login(String name, String team) {
        ServerPlayer p = new ServerPlayer(server, name);
        if (team != null) board.addPlayerToTeam(name, board.getPlayerTeam(team));
        post(new PlayerLoggedInEvent(p));
        return p;
    }

    static void post(Object event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    static void tick(ServerPlayer p) {
        post(new PlayerTickEvent(LogicalSide.SERVER, Phase.END, p));
    }

    static void move(ServerPlayer p, double by, float turn) {
        // Adds the turn to both yaw and pitch, then posts one server END tick.
        p.moveTo(p.getX() + by, p.getY(), p.getZ(), p.getYRot() + turn, p.getXRot() + turn);
        tick(p);
    }

    static String team(ServerPlayer p) {
        PlayerTeam t = board.getPlayersTeam(p.getScoreboardName());
        return t == null ? null : t.getName();
    }

    @Test
    void idlePlayerGoesOntoGrayAfkTeamOnServerEndTickDespiteDrift() {
        // Client-side and START-phase ticks are expected to change nothing; only the server END
        // tick in move counts.
        post(new PlayerTickEvent(LogicalSide.CLIENT, Phase.END, idle));
        post(new PlayerTickEvent(LogicalSide.SERVER, Phase.START, idle));
        assertNull(team(idle));
        // A shift of 0.0005 blocks and 0.4 degrees must still count as idle.
        move(idle, 0.0005, 0.4f);
        PlayerTeam afk = board.getPlayersTeam("idle");
        assertEquals(AFK, afk.getName());
        assertEquals("AFK", afk.getDisplayName().getString());
        assertEquals(ChatFormatting.GRAY, afk.getColor());
        assertEquals("[AFK] ", afk.getPlayerPrefix().getString());
        assertEquals(ChatFormatting.GRAY, afk.getPlayerPrefix().getStyle());
    }

    @Test
    void movingOrTurningGivesSavedTeamBack() {
        tick(mover);
        tick(loner);
        assertEquals(AFK, team(mover));
        assertEquals(AFK, team(loner));
        // A 1-block move without turning and a 1-degree turn without moving each count as
        // activity; loner had no team, so it returns to none.
        move(mover, 1, 0);
        move(loner, 0, 1);
        assertEquals("red", team(mover));
        assertNull(team(loner));
    }

    @Test
    void logoutGivesTeamBackAndLoginStartsFresh() {
        tick(leaver);
        assertEquals(AFK, team(leaver));
        post(new PlayerLoggedOutEvent(leaver));
        assertEquals("red", team(leaver));
        // Logging back in restarts the idle clock, so an immediate tick must leave the player on
        // red.
        post(new PlayerLoggedInEvent(leaver));
        tick(leaver);
        assertEquals("red", team(leaver));
    }

    @Test
    void restoreSkipsRemovedTeamAndKeepsTeamSetElsewhere() {
        tick(orphan);
        tick(regrouped);
        tick(relogged);
        // Orphan sits on the AFK team here, so its saved team is gone and restoring must leave
        // orphan teamless.
        board.removePlayerTeam(board.getPlayerTeam("gone"));
        board.addPlayerToTeam("regrouped", board.getPlayerTeam("blue"));
        move(orphan, 1, 0);
        move(regrouped, 1, 0);
        move(relogged, 1, 0);
        // Relogged was already restored to red, so this logout must not put red back over blue.
        board.addPlayerToTeam("relogged", board.getPlayerTeam("blue"));
        post(new PlayerLoggedOutEvent(relogged));
        assertNull(team(orphan));
        assertEquals("blue", team(regrouped));
        assertEquals("blue", team(relogged));
    }
}
