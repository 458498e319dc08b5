/*
 * One shared, stateless two-argument RxJava action: call casts both arguments to String and passes
 * them to FourDPackageFragment.onItemsLoadError, which dismisses the loading dialog and logs them.
 */
package com.mivelin.multiplayermaster.ui.Shop;

final class FourDErrorAction implements rx.functions.Action2 {
    private static final FourDErrorAction INSTANCE = new FourDErrorAction();

    private FourDErrorAction(){}

    public static rx.functions.Action2 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object o, Object o1) {
        FourDPackageFragment.onItemsLoadError((String) o, (String) o1);
    }
}
