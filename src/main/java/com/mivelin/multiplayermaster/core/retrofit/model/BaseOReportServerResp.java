package com.mivelin.multiplayermaster.core.retrofit.model;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

/**
 * @Description: 举报服务器反馈实体类
 */
public class BaseOReportServerResp extends BaseRsp {
}
