// Stand-in for the Adjust purchase SDK's verification states (com.adjust.sdk.purchase.ADJPVerificationState, named a.i where the code reads it).
package com.adjust.sdk.a;

public enum i {
    ADJPVerificationStatePassed, ADJPVerificationStateFailed, ADJPVerificationStateUnknown, ADJPVerificationStateNotVerified
}
