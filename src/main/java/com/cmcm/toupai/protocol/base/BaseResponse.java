/*
 * Common fields of every JSON response, with ret as the status: 0 means success and any other
 * value means failure.
 */
package com.cmcm.toupai.protocol.base;

/**
 * 基础返回结构
 */
public abstract class BaseResponse {
    public String ret;
    public String report;
    public String msg;
    public String errno;
    public String stime;

    /**
     * A null or non-numeric ret yields -1, which isSucc and checkResponseAndThrow treat as
     * failure.
     */
    public int getRet() {
        try {
            return Integer.parseInt(ret);
        } catch (Exception e) {
        }
        return -1;
    }

    public boolean isReport() {
        return report != null && report.equals("1");
    }

    public void checkResponseAndThrow() throws ResponseException {
        if (getRet() != 0) {
            throw new ResponseException(msg, getRet());
        }
    }

    public boolean isSucc(){
        return getRet() == 0;
    }

    /**
     * Request返回失败Exception
     */
    public static class ResponseException extends Throwable{
        public int mErrorCode;

        public int getErrorCode() {
            return mErrorCode;
        }

        /**
         * The class extends Throwable, not Exception, so catch (Exception) blocks do not catch it.
         * BaseRequest uses code -1 for no network.
         */
        public ResponseException(String message, int errorCode) {
            super(message);
            this.mErrorCode = errorCode;
        }
    }
}
