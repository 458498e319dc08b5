// Stand-in for Fyber's request callback (com.fyber.requesters.RequestCallback, named h.c_2 where the code implements it).
package com.fyber.h;

import android.content.Intent;

public interface c_2 {
    void a(Intent intent);

    void a(com.fyber.ads.b_2 adFormat);

    void a(d error);
}
