// Example: plays the Forge server's part for idletab; not in the mod's jar.
package example;

import java.util.List;

import com.example.idletab.IdleTabMod;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.LogicalSide;

public class ExampleServer {
    static final MinecraftServer server = new MinecraftServer();
    static final List<ServerPlayer> players = List.of(new ServerPlayer(server, "Alice"), new ServerPlayer(server, "Bob"));

    public static void main(String[] args) throws InterruptedException {
        new IdleTabMod();  // as Forge would
        server.getScoreboard().addPlayerToTeam("Alice", server.getScoreboard().addPlayerTeam("red"));
        players.forEach(p -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p)));
        print("Logged in");
        for (int i = 0; i < 31 * 20; i++) {  // 20 ticks a second, nobody moving
            tick();
            Thread.sleep(50);
        }
        print("After 31 s idle");
        players.get(0).moveTo(1, 0, 0, 0, 0);
        tick();
        print("Alice moved");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(players.get(1)));
        print("Bob logged out");
    }

    static void tick() {
        for (ServerPlayer p : players) {
            for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(LogicalSide.SERVER, phase, p));
            }
        }
    }

    // The tab list: team prefix and name, then the team.
    static void print(String step) {
        System.out.println(step + ":");
        for (ServerPlayer p : players) {
            PlayerTeam t = server.getScoreboard().getPlayersTeam(p.getScoreboardName());
            System.out.println("  " + (t == null ? "" : t.getPlayerPrefix().getString()) + p.getScoreboardName()
                    + "  (" + (t == null ? "no team" : t.getName()) + ")");
        }
    }
}
