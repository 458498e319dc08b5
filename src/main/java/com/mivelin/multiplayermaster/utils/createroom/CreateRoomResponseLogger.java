package com.mivelin.multiplayermaster.utils.createroom;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

/**
 * Stateless singleton that logs the code returned by the error-report call.
 */
final class CreateRoomResponseLogger
  implements c.c.b_2
{
  private static final CreateRoomResponseLogger INSTANCE = new CreateRoomResponseLogger();
  
  private CreateRoomResponseLogger() {}
  
  public static c.c.b_2 get()
  {
    return INSTANCE;
  }
  
  @Override
  public void call(Object o)
  {
    // Cast throws if the report call delivers any other type.
    BaseOReportServerResp response = (BaseOReportServerResp) o;
    com.b.a.b_2.b("morgan baseOReportServerResp : " + response.code);
  }
}
