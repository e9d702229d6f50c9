/*
 * Marks server players as idle after thirty seconds without moving or turning, and moves them onto
 * a gray "[AFK]" scoreboard team until they move again. Login stores a per-UUID snapshot of
 * position and rotation. Each end-of-tick compares the live player against that snapshot,
 * refreshing it on movement or flagging the player once the idle span passes. Entering idle
 * records the player's current team name so that leaving idle, or logging out, can return them to
 * it. Entries are removed from the shared map on logout.
 */
package com.example.idletab;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

public class AFKManager {

    // 30 secondes en ms
    private static final long IDLE_MS = 30_000L;
    /**
     * The AFK team is looked up by this name on the server scoreboard and created on first use, so
     * all idle players share one team.
     */
    private static final String AFK_TEAM_NAME = "IDLETAB_AFK";
    private static final Component AFK_PREFIX = Component.literal("[AFK] ").withStyle(ChatFormatting.GRAY);

    // UUID -> info de tracking
    private static final Map<UUID, Tracked> tracked = new ConcurrentHashMap<>();

    /**
     * Holds the last seen pose and when it last changed; originalTeamName is written each time the
     * player enters idle.
     */
    static final class Tracked {
        double lastX, lastY, lastZ;
        float lastYaw, lastPitch;
        long lastActiveTime;
        boolean isAfk = false;
        String originalTeamName = null;

        Tracked(ServerPlayer p) {
            updateFrom(p);
        }

        /**
         * Resetting lastActiveTime here restarts the idle clock, so any detected movement pushes
         * the thirty seconds back.
         */
        void updateFrom(ServerPlayer p) {
            this.lastX = p.getX();
            this.lastY = p.getY();
            this.lastZ = p.getZ();
            this.lastYaw = p.getYRot();
            this.lastPitch = p.getXRot();
            this.lastActiveTime = System.currentTimeMillis();
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent evt) {
        if (!(evt.getEntity() instanceof ServerPlayer sp)) return;
        // Replaces any earlier entry, so a relog starts a fresh idle clock with isAfk false.
        tracked.put(sp.getUUID(), new Tracked(sp));
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent evt) {
        if (!(evt.getEntity() instanceof ServerPlayer sp)) return;
        // After removal, a later tick for this UUID would rebuild the entry from scratch through
        // computeIfAbsent.
        Tracked t = tracked.remove(sp.getUUID());
        if (t != null) {
            // s'assurer qu'on restaure l'état (au cas où)
            restoreOriginalTeam(sp, t);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent evt) {
        if (evt.side.isClient()) return;                // côté serveur uniquement
        if (evt.phase != TickEvent.Phase.END) return;   // on agit à la fin du tick
        if (!(evt.player instanceof ServerPlayer player)) return;

        UUID id = player.getUUID();
        // computeIfAbsent covers players ticked without a login entry; the new snapshot equals the
        // current pose, so that tick counts as not moved.
        Tracked t = tracked.computeIfAbsent(id, k -> new Tracked(player));

        // Activity means more than 0.001 blocks on any axis or more than half a degree of yaw or
        // pitch; yaw drifting from 90.0 to 90.4 still counts as idle.
        boolean moved = Math.abs(player.getX() - t.lastX) > 0.001
                || Math.abs(player.getY() - t.lastY) > 0.001
                || Math.abs(player.getZ() - t.lastZ) > 0.001
                || Math.abs(player.getYRot() - t.lastYaw) > 0.5
                || Math.abs(player.getXRot() - t.lastPitch) > 0.5;

        if (moved) {
            t.updateFrom(player);
            if (t.isAfk) {
                t.isAfk = false;
                // rétablir l'équipe d'origine
                restoreOriginalTeam(player, t);
            }
        } else {
            // Example: last active at 1,000 ms and now 31,000 ms gives 30,000, which meets
            // IDLE_MS; the isAfk check then stops the team change repeating every tick.
            long idleTime = System.currentTimeMillis() - t.lastActiveTime;
            if (!t.isAfk && idleTime >= IDLE_MS) {
                t.isAfk = true;
                applyAfkTeam(player, t);
            }
        }
    }

    private static void applyAfkTeam(ServerPlayer player, Tracked tracked) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        Scoreboard scoreboard = server.getScoreboard();

        // Sauvegarde équipe actuelle nom
        PlayerTeam currentTeam = scoreboard.getPlayersTeam(player.getScoreboardName());
        // If the player has no team this stores null, and restoring later leaves them teamless.
        tracked.originalTeamName = currentTeam != null ? currentTeam.getName() : null;

        // Récupère ou crée la team AFK
        PlayerTeam afkTeam = scoreboard.getPlayerTeam(AFK_TEAM_NAME);
        // Display name, color and prefix are set only when the team is created; each setter is
        // guarded separately so one failing does not skip the rest.
        if (afkTeam == null) {
            afkTeam = scoreboard.addPlayerTeam(AFK_TEAM_NAME);
            try {
                afkTeam.setDisplayName(Component.literal("AFK"));
            } catch (Throwable ignored) { /* selon mappings */ }
            try {
                afkTeam.setColor(ChatFormatting.GRAY);
            } catch (Throwable ignored) { /* selon mappings */ }
            try {
                afkTeam.setPlayerPrefix(AFK_PREFIX);
            } catch (Throwable ignored) { /* selon mappings */ }
        } else {
            // s'assurer que prefix est défini (idempotent)
            try {
                afkTeam.setPlayerPrefix(AFK_PREFIX);
            } catch (Throwable ignored) {}
        }

        // Ajoute le joueur à la team AFK
        try {
            // If this throws, isAfk stays true, so the join is not attempted again until the
            // player moves and goes idle anew.
            scoreboard.addPlayerToTeam(player.getScoreboardName(), afkTeam);
        } catch (Throwable t) {
            // si API mismatch, envoie message utilisateur (debug)
            player.sendSystemMessage(Component.literal("[IdleTab] impossible d'ajouter \u00e0 la team AFK (API mismatch)."));
        }
    }

    private static void restoreOriginalTeam(ServerPlayer player, Tracked tracked) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        Scoreboard scoreboard = server.getScoreboard();

        // Retire de la team AFK si dessus
        boolean leftAfkTeam = false;
        try {
            PlayerTeam afkTeam = scoreboard.getPlayerTeam(AFK_TEAM_NAME);
            if (afkTeam != null) {
                PlayerTeam current = scoreboard.getPlayersTeam(player.getScoreboardName());
                // Comparing the current team by name means a player given another team while idle
                // is not removed from it.
                if (current != null && current.getName().equals(AFK_TEAM_NAME)) {
                    scoreboard.removePlayerFromTeam(player.getScoreboardName(), afkTeam);
                    leftAfkTeam = true;
                }
            }
        } catch (Throwable ignored) {}

        // Restaure l'équipe d'origine si elle existait
        // Only just after leaving the AFK team: a team set meanwhile, or none, is kept.
        if (leftAfkTeam && tracked.originalTeamName != null) {
            try {
                // If the recorded team was deleted while the player was idle, this returns null
                // and no team is rejoined.
                PlayerTeam orig = scoreboard.getPlayerTeam(tracked.originalTeamName);
                if (orig != null) {
                    scoreboard.addPlayerToTeam(player.getScoreboardName(), orig);
                }
            } catch (Throwable ignored) {}
        }
    }
}
