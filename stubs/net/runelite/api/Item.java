// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api;

public class Item {
    private final int id;
    private final String name;

    public Item(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void interact(String action) {
        StandInWorld.current().act("interact item " + id + ": " + action);
    }

    public void useOn(Item target) {
        StandInWorld.current().act("use item " + id + " on item " + target.getId());
    }

    public void drop() {
        StandInWorld.current().act("drop item " + id);
    }
}
