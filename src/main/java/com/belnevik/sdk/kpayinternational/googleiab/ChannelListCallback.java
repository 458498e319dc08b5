/*
 * Turns the server's JSON reply to the channel-list request into PayChannel objects and reports
 * the result through PayApi, which posts it to the main thread. A reply with code 200 yields a
 * list passed to dispatchSuccess. Any other code, a JSONException while reading, or a failed
 * request all go to dispatchFailure, the last with code -10000.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belnevik.sdk.kpayinternational.model.AmountChannel;
import com.belnevik.sdk.kpayinternational.model.PayChannel;
import com.belnevik.sdk.kpayinternational.http.HttpCallback;

final class ChannelListCallback implements HttpCallback {

        @Override
        public void onSuccess(Object object) {
            try {
                // The body is parsed from its string form. A missing key anywhere below throws
                // JSONException and ends in the -10001 failure.
                JSONObject json = new JSONObject(object.toString());
                int code = json.getInt("code");
                switch (code) {
                    case 200:
                        JSONArray channelList = json.getJSONArray("data");
                        List<PayChannel> channels = new ArrayList<PayChannel>();
                        boolean containCHC = false, containWX = false;
                        for (int i = 0; i < channelList.length(); ++i) {
                            JSONObject channelJson = channelList.getJSONObject(i);
                            PayChannel channel;
                            int channelType = channelJson.getInt("channelType");
                            // Type 2 is the only type built as AmountChannel. isAmountType also
                            // tests for type 2, which is what makes the cast below valid.
                            if (channelType == 2) {
                                channel = new AmountChannel();
                            } else {
                                channel = new PayChannel();
                            }
                            channel.setChannelType(channelType);
                            channel.setId(channelJson.getInt("id"));
                            channel.setTitle(channelJson.getString("title"));
                            channel.setRate(channelJson.getInt("channelRate"));
                            channel.setChId(channelJson.getString("chId"));
                            if (channel.isAmountType()) {
                                AmountChannel amountChannel = (AmountChannel) channel;
                                ArrayList<Integer> amountList = new ArrayList<Integer>();
                                // Amount channels must carry an amountList array; without it the
                                // whole reply fails to parse.
                                JSONArray array = channelJson.getJSONArray("amountList");
                                for (int j = 0; j < array.length(); ++j) {
                                    amountList.add(array.getInt(j));
                                }
                                amountChannel.setAmountList(amountList);
                            }
                            if (channel.getId() == 9) {
                                containWX = true;
                            } else if (channel.getId() == 10) {
                                containCHC = true;
                            }
                            channels.add(channel);
                        }
                        // when channels 9 and 10 are both present, drop channel 10
                        if (containWX && containCHC) {
                            // Example: ids 9, 10 and 3, in that order, give 9 and 3. Only the
                            // first id-10 entry is removed. The break right after remove stops the
                            // for-each loop, so it never moves on over the changed list.
                            for (PayChannel channel : channels) {
                                if (channel.getId() == 10) {
                                    channels.remove(channel);
                                    break;
                                }
                            }
                        }
                        PayApi.dispatchSuccess(channels);
                        break;
                    default:
                        // Non-200 codes pass the server's code and message straight through. A
                        // reply without a message throws and becomes -10001 instead.
                        PayApi.dispatchFailure(code, json.getString("message"));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                PayApi.dispatchFailure(-10001, "Json Parse Error.");
            }
        }

        @Override
        public void onFailure(Object value) {
            PayApi.dispatchFailure(-10000, "KPaySDK网络请求失败");
        }
    }
