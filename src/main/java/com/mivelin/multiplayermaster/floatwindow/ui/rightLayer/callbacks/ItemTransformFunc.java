package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

/**
 * Transforms each item through the panel.
 */
final class ItemTransformFunc implements rx.functions.Func1 {

    private static final ItemTransformFunc INSTANCE = new ItemTransformFunc();

    private ItemTransformFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object item) {
        // Each item must be a LayerItem, otherwise ClassCastException is thrown here.
        return RightLayerPanel.transformItem((LayerItem) item);
    }
}
