package unnamed;

import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

public final class ErrorCallbacks {

    /**
     * Answers the call with the error; a last answer ends the call.
     */
    public static void send(ErrorResponseData response, String errorCode, CompletionHandler handler, boolean last) {
        response.setSuccess(false);
        response.setErrorCode(errorCode);
        ResponseCallbacks.answer(response, handler, last);
    }
}
