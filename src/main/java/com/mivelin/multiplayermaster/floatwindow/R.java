package com.mivelin.multiplayermaster.floatwindow;

/** The float window package's name for {@link AppResources}: each nested class is the same table. */
public final class R {
    public static final class id extends AppResources.IdRes {}
    public static final class layout extends AppResources.LayoutRes {}
    public static final class string extends AppResources.StringRes {}
    public static final class drawable extends AppResources.DrawableRes {}
    public static final class color extends AppResources.ColorRes {}
    public static final class style extends AppResources.StyleResources {}
    public static final class anim extends AppResources.AnimRes {}
    public static final class raw extends AppResources.RawRes {}
    public static final class array extends AppResources.ArrayRes {}
    public static final class styleable extends AppResources.StyleableRes {}
    public static final class IdRes extends AppResources.IdRes {}
    public static final class LayoutRes extends AppResources.LayoutRes {}
    public static final class StringRes extends AppResources.StringRes {}
    public static final class DrawableRes extends AppResources.DrawableRes {}
    public static final class ColorRes extends AppResources.ColorRes {}
    public static final class StyleResources extends AppResources.StyleResources {}
    public static final class AnimRes extends AppResources.AnimRes {}
    public static final class ColorResources extends AppResources.ColorResources {}
}
