package com.fennotec.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the order request: {"code":0,"message":"ok","data":{"order_id":"..."}}.
 */
public class OrderResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The server's order id, later the purchase's developer payload.
         */
        @SerializedName("order_id")
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
