/*
 * Carries one text field, content, as a custom chat message. The byte-array constructor and encode
 * convert it to and from UTF-8 JSON of the form {"msg": content}, while writeToParcel and the
 * Parcel constructor pass the same field through ParcelUtils.
 */
package io.rong.imkit.rongim;

import android.os.Parcel;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.push.common.ParcelUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:custom", flag = 0)
public class PrivatePushMessage extends MessageContent {

    public PrivatePushMessage() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String content;

    /**
     * Decodes the UTF-8 bytes as a JSON object and copies its "msg" value. If the key is absent or
     * parsing fails, content stays null. Because optString turns any value into text, a msg array
     * such as [{"type":"t"}] becomes the string [{"type":"t"}].
     */
    public PrivatePushMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("msg")) {
                content = jsonObj.optString("msg");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<PrivatePushMessage> CREATOR = new Creator<PrivatePushMessage>() {

        @Override
        public PrivatePushMessage createFromParcel(Parcel source) {
            return new PrivatePushMessage(source);
        }

        @Override
        public PrivatePushMessage[] newArray(int size) {
            return new PrivatePushMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only content, so the Parcel constructor below must read exactly one value back,
        // in the same order.
        ParcelUtils.writeToParcel(dest, content);
    }


    /**
     * Wraps content under "msg" and returns its UTF-8 bytes. A null content makes put drop the
     * key, so the result is {} and decoding it leaves content null.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            System.out.println("PrivatePushMessage : "+content);
            jsonObj.put("msg", content);

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        byte[] data = null;
        try {
            data = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     *
     * @param source 实现了Parcelable 接口对象
     */
    public PrivatePushMessage(Parcel source) {
        content = ParcelUtils.readFromParcel(source);
    }
}
