/*
 * Adapts a ValueConsumer callback to KillMessageLayer. Each accepted value is cast to Item and
 * passed, with the layer given at creation, to KillMessageLayer.onItemEvent.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class ItemConsumer implements ValueConsumer {
	private final KillMessageLayer layer;
	private ItemConsumer(KillMessageLayer layer) {
		this.layer = layer;
	}
	public static ValueConsumer create(KillMessageLayer layer) {
		return new ItemConsumer(layer);
	}
	@Override
	public void accept(Object itemObj) {
		KillMessageLayer.onItemEvent(this.layer, (Item) itemObj);
	}
}
