// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api;

public final class ItemID {
    public static final int WATERSKIN4 = 1823;
    public static final int WATERSKIN3 = 1825;
    public static final int WATERSKIN2 = 1827;
    public static final int WATERSKIN1 = 1829;

    private ItemID() {
    }
}
