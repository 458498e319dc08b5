/*
 * A PayChannel that also keeps the list of amounts from the reply's amountList array.
 */
package com.belnevik.sdk.kpayinternational.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AmountChannel extends PayChannel implements Serializable {

    private ArrayList<Integer> amountList;

    public void setAmountList(ArrayList<Integer> amountList) {
        this.amountList = amountList;
    }

}
