/*
 * Adds to BaseRes a public list of Vocation entries that stays null until set.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;

import java.util.List;

public class VocationInfo extends BaseRes {

    public List<Vocation> data;
}
