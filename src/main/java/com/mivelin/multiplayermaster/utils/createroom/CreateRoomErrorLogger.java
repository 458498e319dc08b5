package com.mivelin.multiplayermaster.utils.createroom;

/**
 * Stateless singleton that logs failures of the error-report call itself; they never reach the
 * user.
 */
final class CreateRoomErrorLogger
  implements c.c.b_2
{
  private static final CreateRoomErrorLogger INSTANCE = new CreateRoomErrorLogger();
  
  private CreateRoomErrorLogger() {}
  
  public static c.c.b_2 get()
  {
    return INSTANCE;
  }
  
  @Override
  public void call(Object o)
  {
    Throwable error = (Throwable) o;
    com.b.a.b_2.b("morgan baseOReportServerResp error");
    error.printStackTrace();
  }
}
