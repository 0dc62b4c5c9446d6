// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api.events;

/**
 * No item container here, unlike RuneLite's event, which also has getItemContainer.
 */
public class ItemContainerChanged {
    private final int containerId;

    public ItemContainerChanged(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }
}
