package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

/**
 * Maps each item through the panel.
 */
final class ItemMapFunc implements c.c.f {

    private static final ItemMapFunc INSTANCE = new ItemMapFunc();

    private ItemMapFunc() {
    }

    public static c.c.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object item) {
        // Each item must be a LayerItem, otherwise ClassCastException is thrown.
        return RightLayerPanel.mapItem((LayerItem) item);
    }
}
