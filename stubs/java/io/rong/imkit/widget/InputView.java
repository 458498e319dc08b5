// Stand-in for Rong IM kit's chat input bar (io.rong.imkit.widget.InputView); the project reads mIcon2 and mPluginsLayout by reflection.
package io.rong.imkit.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.rong.imkit.RongContext;

public class InputView extends LinearLayout {
    private final ImageView mIcon2;
    private final LinearLayout mPluginsLayout;

    public InputView(Context context) {
        super(context);
        mIcon2 = new ImageView(context);
        mPluginsLayout = new LinearLayout(context);
        addView(mIcon2);
        addView(mPluginsLayout);
        setOnClickListener(new ClickListener());
    }

    /**
     * Shows or hides the panel of extension inputs.
     */
    public void setExtendInputsVisibility(int visibility) {
        mPluginsLayout.setVisibility(visibility);
    }

    /**
     * Posts CLICK on the kit's event bus, where the project listens for it.
     */
    private static final class ClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (RongContext.getInstance() != null) {
                RongContext.getInstance().getEventBus().post(Event.CLICK);
            }
        }
    }

    public enum Event {
        CLICK, ACTION, INACTION, DESTROY
    }
}
