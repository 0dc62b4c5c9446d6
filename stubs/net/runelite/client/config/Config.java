// Stand-in for the game client (RuneLite client API), not the real client: called members only.
package net.runelite.client.config;

public interface Config {
}
