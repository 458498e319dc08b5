// Stand-in for the Adjust purchase SDK's verification listener (com.adjust.sdk.purchase.OnADJPVerificationFinished, named a.l where the code implements it).
package com.adjust.sdk.a;

public interface l {
    void a(g info);
}
