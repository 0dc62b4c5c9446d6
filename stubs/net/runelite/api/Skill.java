// Stand-in for the game client (RuneLite API), not the real client: called members only.
package net.runelite.api;

public enum Skill {
    MINING
}
