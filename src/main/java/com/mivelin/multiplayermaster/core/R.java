package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.floatwindow.AppResources;

/** The core package's name for the app's string ids: the same table as {@link AppResources}. */
public final class R {
    public static final class string extends AppResources.StringRes {}
}
