/*
 * Generic response holder with status and message strings, a typed Result, and separate string and
 * boolean result fields; getJSON serializes the whole object with the Gson that InjectUtils
 * supplies.
 */
package sa.talrolor.base.model;

import sa.talrolor.base.utils.InjectUtils;

public class BaseModel<T> {

    /**
     * getModel and setModel read and write mResult, not Result; the two are separate fields.
     */
    private String status, message, mResult;
    private T Result;
    private String ResultStr;
    private boolean ResultBool;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getModel() {
        return mResult;
    }

    public void setModel(String data) {
        this.mResult = data;
    }

    /**
     * Serializes the field values held at call time, including any that are null or false.
     */
    public String getJSON() {
        return InjectUtils.getGsonObj().toJson(this);
    }

    public boolean isResultBool() {
        return ResultBool;
    }

    public void setResultBool(boolean resultBool) {
        ResultBool = resultBool;
    }

    public String getResultStr() {
        return ResultStr;
    }

    public void setResultStr(String resultStr) {
        ResultStr = resultStr;
    }

    public T getResult() {
        return Result;
    }

    public void setResult(T result) {
        Result = result;
    }
}
