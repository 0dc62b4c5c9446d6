// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api.events;

import net.runelite.api.GameObject;

public class GameObjectDespawned {
    private final GameObject gameObject;

    public GameObjectDespawned(GameObject gameObject) {
        this.gameObject = gameObject;
    }

    public GameObject getGameObject() {
        return gameObject;
    }
}
