/*
 * Ties a status code to a checked exception. The constructors replace the code with 498 when the
 * checked message contains ENOSPC, and checkResponse turns an unexpected HTTP status into a thrown
 * instance.
 */
package com.drarivik.download_r2.support;

/**
 * Exception that carries a download status code.
 */
public class StopRequestException extends Exception {
    private int statusCode;

    /**
     * Sets the status code to 498 when the message reports that the disk is full (ENOSPC).
     */
    private void checkDiskFull(String message) {
        if (message != null && message.contains("ENOSPC")) {
            statusCode = 498;
        }
    }

    public StopRequestException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
        checkDiskFull(message);
    }

    public StopRequestException(int statusCode, Throwable throwable) {
        super(throwable);
        this.statusCode = statusCode;
        // throwable must be non-null, since its message is read for the ENOSPC check.
        checkDiskFull(throwable.getMessage());
    }

    public StopRequestException(int statusCode, String message, Throwable throwable) {
        super(message, throwable);
        this.statusCode = statusCode;
        // The ENOSPC check reads the cause's message, not the message argument.
        checkDiskFull(throwable.getMessage());
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static StopRequestException checkResponse(int statusCode, String message) throws StopRequestException {
        String errorString = "Unhandled HTTP response: " + statusCode + " " + message;
        // Always throws and never returns: 404 keeps 404, 302 becomes 493, and 200 or any other
        // code becomes 494.
        if (statusCode >= 400 && statusCode < 600)
            throw new StopRequestException(statusCode, errorString);
        else if (statusCode >= 300 && statusCode < 400)
            throw new StopRequestException(493, errorString);
        else
            throw new StopRequestException(494, errorString);
    }
}
