/*
 * Walks the player to the fixed CENTER point while the inventory is blocked inside the target
 * region, and stops once the hopper is within three tiles. execute() returns false in that case or
 * when any precondition fails, and true while a walk is wanted.
 */
package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(
        name = "Walking to center",
        priority = 10,
        blocking = true
)
public class WalkToCenterTask extends BaseMiningTask {
	@Inject
	public WalkToCenterTask(SquireMinerConfig config, SquireMiner miner, MiningStateTracker helper) {
		super(config, miner, helper);
	}

	private static final WorldPoint CENTER = new WorldPoint(3749, 5672, 0);

	@Override
	public boolean execute() {
		if (!helper.isInventoryBlocked()) return false;
		if (!helper.isInTargetRegion()) return false;
		Player l = Players.getLocal();
		if (isNull(l)){
			return false;
		}
		TileObject o = findHopper();
		// A missing hopper does not stop the walk; at distance 2 this returns false, while at
		// distance 3 the walk continues.
		if (o != null && isLessThan(o.distanceTo(l.getWorldLocation()), 3)) return false;
		if (Movement.shouldWalk()) {
			Movement.walkTo(CENTER);
		}
		return true;
	}

	private static boolean isLessThan(int i, int j) {
		return i < j;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}
}
