package squire.mining.tasks;

/** The ore DropOreTask drops. */
public enum OreType {
    COPPER(436),
    TIN(438),
    IRON(440);

    private final int itemId;

    OreType(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }
}
