// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api.events;

public class GameTick {
}
