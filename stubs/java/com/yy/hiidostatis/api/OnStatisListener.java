// Stand-in for the hiido statistics SDK's user id source (com.yy.hiidostatis.api.OnStatisListener).
package com.yy.hiidostatis.api;

public interface OnStatisListener {
    long getCurrentUid();
}
