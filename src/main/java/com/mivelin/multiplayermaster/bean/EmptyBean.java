/*
 * Type with no fields and no behavior, only a public no-argument constructor.
 */
package com.mivelin.multiplayermaster.bean;

public class EmptyBean {

    public EmptyBean() {
    }
}
