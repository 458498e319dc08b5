/*
 * Logs, through Logger2, how many online resources a map-resource answer lists and the first one's
 * name. call is the raw Action1 entry point: it casts its argument and hands it to logMapResource.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.retrofit.model.TgMapResource;
import rx.functions.Action1;

class MapResourceLogAction implements Action1 {
    /**
     * Assumes a non-null result with at least one online resource; an empty list throws
     * IndexOutOfBoundsException on get(0).
     */
    public void logMapResource(TgMapResource resource) {
        // The count and the first name are joined with dashes into one log line.
        Logger2.log("---jdoe----" + resource.getResult().getApiOnlineResources().size() + "-----"
                + ((TgMapResource.ResultBean.ApiOnlineResourcesBean) resource.getResult().getApiOnlineResources().get(0))
                .getName());
    }

    @Override
    public void call(Object obj) {
        // Any argument that is not a TgMapResource throws ClassCastException.
        logMapResource((TgMapResource) obj);
    }
}
