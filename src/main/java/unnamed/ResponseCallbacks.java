/*
 * Turns a filled bridge response into a fastjson value and hands it to the JavaScript caller,
 * either as an intermediate progress update or as the final answer that completes the call.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

public final class ResponseCallbacks {

    /**
     * Answers the call with success and the data; a last answer ends the call.
     */
    public static void send(ResponseData response, Object data, CompletionHandler handler, boolean last) {
        response.setSuccess(true);
        response.setData(data);
        answer(response, handler, last);
    }

    /**
     * Does not touch the success flag or data, so the response must already be filled when this is
     * called.
     */
    static void answer(ResponseData response, CompletionHandler handler, boolean last) {
        Object json = JSON.toJSON(response);
        if (last) {
            handler.complete(json);
        } else {
            handler.setProgressData(json);
        }
    }
}
