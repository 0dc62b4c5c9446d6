// Stand-in for the unethicalite API over the game client, not the real one: called members only,
// answered from the stand-in world; actions go into its action log.
package net.unethicalite.api.events;

import net.runelite.api.Skill;

public class ExperienceGained {
    private final Skill skill;

    public ExperienceGained(Skill skill) {
        this.skill = skill;
    }

    public Skill getSkill() {
        return skill;
    }
}
