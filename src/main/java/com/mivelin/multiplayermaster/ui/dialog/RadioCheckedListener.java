package com.mivelin.multiplayermaster.ui.dialog;

import android.widget.CompoundButton;

/**
 * Forwards check changes on a compound button to a CommonDialog's checked callback, if one is set.
 */
final class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final CommonDialog listener;

    private RadioCheckedListener(CommonDialog listener) {
        this.listener = listener;
    }

    public static CompoundButton.OnCheckedChangeListener create(CommonDialog listener) {
        return new RadioCheckedListener(listener);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (listener.checkedCallback != null) listener.checkedCallback.call(isChecked);
    }
}
