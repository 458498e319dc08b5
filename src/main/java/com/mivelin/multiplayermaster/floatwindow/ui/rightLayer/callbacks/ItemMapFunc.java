package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

/**
 * Maps each item through the panel.
 */
final class ItemMapFunc implements rx.functions.Func1 {

    private static final ItemMapFunc INSTANCE = new ItemMapFunc();

    private ItemMapFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object item) {
        // Each item must be a LayerItem, otherwise ClassCastException is thrown.
        return RightLayerPanel.mapItem((LayerItem) item);
    }
}
