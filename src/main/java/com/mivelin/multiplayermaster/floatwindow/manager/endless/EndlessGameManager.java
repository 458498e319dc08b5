/*
 * Singleton lifecycle listener that builds and submits one endless-mode result per session.
 * onStart creates a fresh result of type 13. reportGame fills in map and timing, then runs an Rx
 * chain that turns ELHeroMgr's hero map into a list of PlayerBeans; ResultSubmitAction stores that
 * list and passes the Gson JSON to uploadResult, which hands it to the service. onStop clears the
 * result, so reportGame and its asynchronous submission need to finish between onStart and onStop.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless;

import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.ELHeroMgr;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

public class EndlessGameManager implements LifecycleListener {

    private static final EndlessGameManager INSTANCE = new EndlessGameManager();
    /**
     * Package-private so ResultSubmitAction can attach the player list; null before onStart and
     * after onStop.
     */
    ELGameResult gameResult;

    private EndlessGameManager() {
    }

    public static EndlessGameManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onStart() {
        gameResult = new ELGameResult();
        gameResult.type = 13;
        gameResult.data = new ELGameResult.PlayerData();
    }

    public void reportGame(final long startTime, final long endTime) {
        gameResult.data.mapId = GameState.mapId;
        // A plain difference in whatever unit the caller passes: for example, start 1000 and end
        // 61000 give 60000.
        gameResult.data.usedTime = endTime - startTime;
        gameResult.start = startTime;
        gameResult.end = endTime;

        // The values of the hero map are flattened into single items, each mapped to a PlayerBean,
        // and gathered by toList into one list emitted when the source completes; delivery is
        // moved to the main thread, and errors are only printed.
        ELHeroMgr.getInstance().fetchHeroes()
                .map(MapValuesFunc.getInstance())
                .flatMap(FromIterableFunc.getInstance())
                .map(PlayerBeanMapper.getInstance())
                .toList()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ResultSubmitAction.create(this), new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * A null service skips the upload; any exception from looking up the service or from
     * setUserName is printed and swallowed, so a failed upload is never retried.
     */
    public void uploadResult(String res) {
        try {
            if (ServiceHelper.getService() != null) {
                try {
                    ServiceHelper.getService().setUserName(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Dropping the result means a later reportGame needs a new onStart first.
        gameResult = null;
    }
}
