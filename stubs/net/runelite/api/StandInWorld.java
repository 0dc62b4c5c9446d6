// Stand-in for the game client, not the real client: one in-memory game world that the example and
// the tests fill. The unethicalite stand-ins answer their queries from it, and every action the
// plug-in takes goes, in order, into its action log instead of to a game server.
package net.runelite.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.magic.SpellBook;

public class StandInWorld implements Client {
    public static final int INVENTORY_SIZE = 28;

    private static StandInWorld current;

    public final EventBus eventBus = new EventBus();
    public final ConfigManager configManager = new ConfigManager();
    public final OverlayManager overlayManager = new OverlayManager();

    public int tickCount;
    public int[] mapRegions = {};
    /**
     * Never null unless a test sets it, unlike RuneLite, whose getLocalPlayer gives null while
     * logged out.
     */
    public Player localPlayer = new Player(new WorldPoint(0, 0, 0));
    public final List<Player> otherPlayers = new ArrayList<>();
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public final List<Item> equipment = new ArrayList<>();
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public final List<World> worlds = new ArrayList<>();
    public int currentWorld;
    public boolean runEnabled = true;
    public int runEnergy = 100;
    public int specEnergy = 100;
    public boolean walking;
    public final Set<SpellBook.Lunar> castable = new HashSet<>();
    public boolean bankOpen;
    public boolean depositBoxOpen;
    public boolean productionOpen;
    public boolean dialogOpen;
    /** Stock by item id of the open shop; null while no shop is open. */
    public Map<Integer, Integer> shopStock;

    public final List<String> actions = new ArrayList<>();

    public StandInWorld() {
        current = this;
    }

    public static StandInWorld current() {
        return current;
    }

    public void act(String action) {
        actions.add(action);
    }

    /** Does the client's part of a game tick: counts it and posts GameTick. */
    public void tick() {
        tickCount++;
        eventBus.post(new GameTick());
    }

    public static boolean isOneOf(int id, int... ids) {
        for (int candidate : ids) {
            if (candidate == id) return true;
        }
        return false;
    }

    public List<Player> allPlayers() {
        List<Player> all = new ArrayList<>(otherPlayers);
        all.add(0, localPlayer);
        return all;
    }

    public <T> List<T> filter(List<T> candidates, Predicate<? super T> filter) {
        return candidates.stream().filter(filter).collect(Collectors.toList());
    }

    public <T extends Locatable> T nearest(Locatable from, List<T> candidates, Predicate<? super T> filter) {
        return candidates.stream().filter(filter).min(Comparator.comparingInt(from::distanceTo)).orElse(null);
    }

    @Override
    public int[] getMapRegions() {
        return mapRegions;
    }

    @Override
    public Player getLocalPlayer() {
        return localPlayer;
    }

    @Override
    public int getTickCount() {
        return tickCount;
    }
}
