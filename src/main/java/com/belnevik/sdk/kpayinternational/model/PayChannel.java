/*
 * Describes one payment channel read from the channel-list reply. The fields are protected so
 * AmountChannel can share them.
 */
package com.belnevik.sdk.kpayinternational.model;

import java.io.Serializable;

public class PayChannel implements Serializable {

    protected int channelType;
    protected int id;
    protected String title;
    protected String chId;
    protected int rate;

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }

    public String getTitle() {
        return title;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * Type 2 marks an amount channel. ChannelListCallback creates an AmountChannel for exactly
     * that type and casts when this returns true.
     */
    public boolean isAmountType() {
        return channelType == 2;
    }
}
