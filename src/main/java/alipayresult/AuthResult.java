package alipayresult;

import java.util.Map;

/**
 * The result map that the Alipay SDK returns from an authorization: "resultStatus", and "result"
 * holding key=value pairs joined by "&" with the "result_code" among them ("200" means granted).
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                // The SDK may quote the value: "\"200\"".
                if (removeBrackets && resultCode.length() > 1 && resultCode.startsWith("\"")
                        && resultCode.endsWith("\"")) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus=" + resultStatus + ";resultCode=" + resultCode;
    }
}
