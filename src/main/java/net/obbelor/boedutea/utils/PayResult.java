package net.obbelor.boedutea.utils;

/**
 * The payment client's result string, "resultStatus={..};memo={..};result={..}"; only the status
 * is read.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        String prefix = "resultStatus={";
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith(prefix) && resultParam.endsWith("}")) {
                resultStatus = resultParam.substring(prefix.length(), resultParam.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
