/*
 * Generic code, msg and typed data envelope; the ProGuard annotations keep its class and member
 * names.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class JsonResponseWrapper<T> {

    public int code;
    public T data;
    public String msg;

}
