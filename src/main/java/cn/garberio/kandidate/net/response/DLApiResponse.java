package cn.garberio.kandidate.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON envelope the server sends: {"code": int, "msg": string, "data": payload}.
 */
public class DLApiResponse<T> {
    public int code;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public T data;
}
