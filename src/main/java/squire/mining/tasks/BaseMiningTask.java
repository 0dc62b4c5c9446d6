/*
 * Shared base for the mining tasks: run() admits a task only when the configured activity is
 * MOTHERLODE_MINE and the player is inside the target region, then returns whatever the subclass's
 * execute() decides. Subclasses also reuse the hopper lookup and the vein lookup, which is
 * filtered by the configured mlmArea.
 */
package squire.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

public abstract class BaseMiningTask extends Task {
	protected final SquireMinerConfig config;
	protected final SquireMiner miner;
	protected final MiningStateTracker helper;

	@Inject
	public BaseMiningTask(SquireMinerConfig config, SquireMiner miner, MiningStateTracker helper) {
		this.config = config;
		this.miner = miner;
		this.helper = helper;
	}

	public abstract boolean execute();

	public boolean run() {
		if (config.activity() != MiningActivity.MOTHERLODE_MINE) {
			return false;
		}
		if (!helper.isInTargetRegion()) return false;
		return execute();
	}

	protected TileObject findHopper() {
		return TileObjects.getNearest(
				26674
		);
	}

	protected TileObject findVein() {
		return helper.findNearestVein(config.mlmArea());
	}
}
