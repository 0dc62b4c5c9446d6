// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api;

public enum InventoryID {
    INVENTORY(93);

    private final int id;

    InventoryID(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
