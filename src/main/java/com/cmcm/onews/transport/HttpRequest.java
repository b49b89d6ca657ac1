/*
 * Wraps one HttpURLConnection to run a request and read its response as text, with the connection
 * created lazily through the shared connection factory, through an HTTP proxy when a proxy host is
 * set. Reads flow body → bodyString → bufferedStream → inputStream → getResponseCode2, and every
 * header accessor first closes any pending request writer so the request is complete before the
 * response is touched. inputStream picks the normal or error stream by status code and can unwrap
 * gzip. Each IOException is rethrown as the unchecked HttpRequestException.
 */
package com.cmcm.onews.transport;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class HttpRequest
{
    /**
     * Shared by all instances and set to ConnectionFactory.DEFAULT in the static initializer;
     * createConnection opens every connection through it.
     */
    private static ConnectionFactory connectionFactory;
    private final URL url;
    /**
     * Null until the first getConnection call, which creates it; nearly every public method goes
     * through getConnection.
     */
    private HttpURLConnection connection;
    private final String method;
    private boolean multipart;
    private RequestWriter requestWriter;
    private String proxyHost;
    private int proxyPort;
    /**
     * True by default; when true, closeWriter swallows IOException from closing the writer, and
     * the flag is also handed to CopyTask.
     */
    private boolean ignoreCloseErrors;
    /**
     * False by default, so gzip bodies come back compressed unless this is turned on.
     */
    private boolean uncompress;
    /**
     * Buffer size used by bufferedStream, 8192 bytes by default.
     */
    int bufferSize;
    
    /**
     * The URL is parsed here, so a malformed URL fails at construction as HttpRequestException; no
     * connection object exists yet.
     */
    public HttpRequest(final CharSequence url, final String method) {
        this.connection = null;
        this.ignoreCloseErrors = true;
        this.uncompress = false;
        this.bufferSize = 8192;
        try {
            this.url = new URL(url.toString());
        }
        catch (MalformedURLException e) {
            throw new HttpRequestException(e);
        }
        this.method = method;
    }
    
    /**
     * Falls back to UTF-8 when Content-Type had no charset parameter, since parseParameter returns
     * null then.
     */
    private static String charsetOrDefault(final String charset) {
        return (charset != null && charset.length() > 0) ? charset : "UTF-8";
    }
    
    public static HttpRequest get(final CharSequence url) {
        return new HttpRequest(url, "GET");
    }
    
    private Proxy createProxy() {
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(this.proxyHost, this.proxyPort));
    }
    
    /**
     * setRequestMethod can throw ProtocolException, an IOException, for an unknown method; like a
     * failed open it is wrapped in HttpRequestException.
     */
    private HttpURLConnection createConnection() {
        try {
            HttpURLConnection connection = null;
            if (this.proxyHost != null) {
                connection = HttpRequest.connectionFactory.openConnection(this.url, this.createProxy());
            }
            else {
                connection = HttpRequest.connectionFactory.openConnection(this.url);
            }
            connection.setRequestMethod(this.method);
            return connection;
        }
        catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }
    
    /**
     * Reads method and URL from the connection, not the fields, so calling toString creates the
     * connection.
     */
    public String toString() {
        return String.valueOf(this.getMethod()) + " " + (Object)this.getUrl();
    }
    
    public HttpURLConnection getConnection() {
        if (this.connection == null) {
            this.connection = this.createConnection();
        }
        return this.connection;
    }
    
    /**
     * Closing the writer first finishes the request body, including the multipart trailer, before
     * getResponseCode sends the request and reads the status.
     */
    public int getResponseCode2() {
        try {
            this.closeWriter();
            return this.getConnection().getResponseCode();
        }
        catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }
    
    protected ByteArrayOutputStream createByteStream() {
        // headerInt gives -1 when Content-Length is missing or not a number, so the buffer then
        // starts at the default capacity.
        final int size = this.contentLength();
        return (size > 0) ? new ByteArrayOutputStream(size) : new ByteArrayOutputStream();
    }
    
    /**
     * The whole body is read into memory before it is decoded with the charset.
     */
    public String bodyString(final String charset) {
        final ByteArrayOutputStream output = this.createByteStream();
        try {
            this.copy(this.bufferedStream(), output);
            return output.toString(charsetOrDefault(charset));
        }
        catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }
    
    public String body() {
        // The charset comes from the Content-Type parameter; UTF-8 is used when there is none.
        return this.bodyString(this.charset());
    }
    
    public BufferedInputStream bufferedStream() {
        return new BufferedInputStream(this.inputStream(), this.bufferSize);
    }
    
    public InputStream inputStream() {
        InputStream input = null;
        // Status below 400 reads the normal stream; 400 and above prefer the error stream.
        if (this.getResponseCode2() < 400) {
            try {
                input = this.getConnection().getInputStream();
            }
            catch (IOException e) {
                throw new HttpRequestException(e);
            }
        }
        else {
            input = this.getConnection().getErrorStream();
            // With no error stream, the normal stream is tried; its failure is rethrown only if
            // Content-Length is positive. Example: a 404 with no body and no Content-Length gives
            // length -1, so an empty stream is returned instead.
            if (input == null) {
                try {
                    input = this.getConnection().getInputStream();
                }
                catch (IOException e) {
                    if (this.contentLength() > 0) {
                        throw new HttpRequestException(e);
                    }
                    input = new ByteArrayInputStream(new byte[0]);
                }
            }
        }
        // The gzip wrapper reads the gzip header at construction, which is why it can throw here.
        if (this.uncompress && "gzip".equals(this.contentEncoding())) {
            try {
                input = new GZIPInputStream(input);
            }
            catch (IOException e) {
                throw new HttpRequestException(e);
            }
        }
        return input;
    }
    
    /**
     * Creates the connection if needed and sets the timeout on it, in milliseconds.
     */
    public HttpRequest readTimeout(final int timeout) {
        this.getConnection().setReadTimeout(timeout);
        return this;
    }
    
    public HttpRequest connectTimeout(final int timeout) {
        this.getConnection().setConnectTimeout(timeout);
        return this;
    }
    
    /**
     * Reading a header field sends the request, so the writer is closed first.
     */
    public String header(final String name) {
        this.closeWriterQuietly();
        return this.getConnection().getHeaderField(name);
    }
    
    /**
     * -1 signals a missing or unparsable header.
     */
    public int headerInt(final String name) {
        return this.headerIntOrDefault(name, -1);
    }
    
    public int headerIntOrDefault(final String name, final int defaultInt) {
        this.closeWriterQuietly();
        return this.getConnection().getHeaderFieldInt(name, defaultInt);
    }
    
    public String parameter(final String headerName, final String paramName) {
        return this.parseParameter(this.header(headerName), paramName);
    }
    
    // Looks up a ';'-separated "name=value" parameter in a header value, stripping surrounding quotes.
    protected String parseParameter(final String value, final String paramName) {
        // Example: value text/html; charset="utf-8" with paramName charset skips the media type,
        // finds the name before '=', trims the value to "utf-8" and strips the quotes to utf-8.
        String param = null;
        if (value == null || value.length() == 0) {
            return param;
        }
        final int length = value.length();
        int start = value.indexOf(59) + 1;
        // Null when there is no separator or the separator is the last character, so there is no
        // parameter to read.
        if (start == 0 || start == length) {
            return null;
        }
        int end = value.indexOf(59, start);
        if (end == -1) {
            end = length;
        }
        while (start < end) {
            final int nameEnd = value.indexOf(61, start);
            if (nameEnd != -1 && nameEnd < end && paramName.equals(value.substring(start, nameEnd).trim())) {
                String paramValue = value.substring(nameEnd + 1, end).trim();
                final int valueLength = paramValue.length();
                // An empty value does not end the search; scanning goes on with the next segment.
                if (valueLength != 0) {
                    // Quotes are stripped only when something lies between them, so a value of
                    // just two quotes is returned unchanged.
                    if (valueLength > 2 && '\"' == paramValue.charAt(0) && '\"' == paramValue.charAt(valueLength - 1)) {
                        paramValue = paramValue.substring(1, valueLength - 1);
                    }
                    return paramValue;
                }
            }
            // Moves to the segment after the current separator; the last segment ends at the
            // string's length.
            start = end + 1;
            end = value.indexOf(59, start);
            if (end == -1) {
                end = length;
            }
        }
        return param;
    }
    
    public String charset() {
        return this.parameter("Content-Type", "charset");
    }
    
    public String contentEncoding() {
        return this.header("Content-Encoding");
    }
    
    public int contentLength() {
        return this.headerInt("Content-Length");
    }
    
    protected HttpRequest copy(final InputStream input, final OutputStream output) {
        // Copying is delegated to CopyTask, and its result becomes the return value.
        final CopyTask task = new CopyTask(this, input, this.ignoreCloseErrors, input, output);
        return task.call();
    }
    
    protected HttpRequest closeWriter() throws IOException {
        if (this.requestWriter != null) {
            // For multipart requests the closing boundary is written before the writer closes.
            if (this.multipart) {
                this.requestWriter.write("\r\n--00content0boundary00--\r\n");
            }
            if (this.ignoreCloseErrors) {
                try {
                    this.requestWriter.close();
                }
                catch (IOException ex) {}
            }
            else {
                this.requestWriter.close();
            }
            // Clearing the writer makes further calls do nothing; when ignoreCloseErrors is false
            // and close throws, this line is skipped and the writer stays set.
            this.requestWriter = null;
        }
        return this;
    }
    
    /**
     * An IOException is not swallowed here but rethrown as HttpRequestException.
     */
    protected HttpRequest closeWriterQuietly() {
        try {
            return this.closeWriter();
        }
        catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }
    
    /**
     * Comes from the connection, so this call creates it.
     */
    public URL getUrl() {
        return this.getConnection().getURL();
    }
    
    public String getMethod() {
        return this.getConnection().getRequestMethod();
    }
    
    static {
        HttpRequest.connectionFactory = ConnectionFactory.DEFAULT;
    }

    /**
     * Unchecked wrapper so callers of the fluent API need not catch IOException; getCause returns
     * the wrapped IOException.
     */
    public static class HttpRequestException extends RuntimeException
    {
        public Throwable getCause() {
            return this.getIOException();
        }
        
        public HttpRequestException(final IOException cause) {
            super(cause);
        }
        
        public IOException getIOException() {
            return (IOException)super.getCause();
        }
    }
}
