/*
 * Interceptor whose work depends on variant. Variants 0 and 2 set the User-Agent header to a fixed
 * value, variant 1 does the same and also strips Icy-MetaData, and each passes the rebuilt request
 * on with chain.proceed. Any other variant is the final network step: it writes the request
 * headers and body through the exchange's codec, reads the response headers, skips one
 * informational reply, and wraps the response body stream. A failure while sending is kept so the
 * response can still be read, and checked exceptions from any branch leave through sneakyThrow
 * unchanged.
 */
package app.livetv;

import java.io.IOException;
import java.net.ProtocolException;

import app.base.Util;

import app.http.connection.Connection;
import app.http.connection.Exchange;
import app.http.connection.ExchangeSink;
import app.http.connection.RealCall;
import app.http.connection.ResponseSource;

import app.http.chain.ExchangeCodec;
import app.http.chain.InterceptorChain;
import app.http.chain.RealResponseBody;

import app.http.http2.ConnectionShutdownException;

import app.http.method.HttpMethod;

import app.io.RealBufferedSink;
import app.io.RealBufferedSource;
import app.io.Sink;
import app.io.Source;

import app.net.HttpExchange;

import app.runtime.Checks;

import app.http.Interceptor;
import app.http.RequestBody;
import app.http.RequestBuilder;
import app.http.ResponseBuilder;
import app.http.Response;
import app.http.ResponseBody;

public final class HttpInterceptor implements Interceptor
{
    public final int variant;

    public HttpInterceptor(final int variant) {
        this.variant = variant;
    }

    @Override
    public final Response intercept(final InterceptorChain chain) {
        try {
            switch (this.variant) {
                case 0: {
                    final RequestBuilder builder = chain.request.newBuilder();
                    builder.header("User-Agent", "VLC/3.0.20 LibVLC/3.0.20");
                    return chain.proceed(builder.build());
                }
                case 1: {
                    final RequestBuilder builder = chain.request.newBuilder();
                    builder.header("User-Agent", "VLC/3.0.20 LibVLC/3.0.20");
                    // Removes every Icy-MetaData header, so that header is absent from the request
                    // passed on.
                    builder.headers.removeAll("Icy-MetaData");
                    return chain.proceed(builder.build());
                }
                case 2: {
                    final RequestBuilder builder = chain.request.newBuilder();
                    builder.header("User-Agent", "VLC/3.0.20 LibVLC/3.0.20");
                    return chain.proceed(builder.build());
                }
                default: {
                    // Writes the request to the exchange and reads the response from it.
                    final Exchange exchange = chain.exchange;
                    Checks.checkNotNull(exchange);
                    final RealCall call = exchange.call;
                    final ExchangeCodec codec = exchange.codec;
                    final Connection connection = exchange.connection;
                    final HttpExchange request = chain.request;
                    final RequestBody body = request.body;
                    // Taken before the headers go out; it becomes sentAt on each response built
                    // below.
                    final long sentAt = System.currentTimeMillis();
                    ResponseBuilder responseBuilder = null;
                    IOException sendFailure = null;
                    try {
                        try {
                            // Each codec step passes its IOException to exchange.trackFailure
                            // before rethrowing it to the outer catch.
                            codec.writeRequestHeaders(request);
                        }
                        catch (IOException e) {
                            exchange.trackFailure(e);
                            throw e;
                        }
                        // A body is sent only when the method allows one and the request carries a
                        // body; otherwise the request side is marked done at once.
                        if (HttpMethod.permitsRequestBody(request.method) && body != null) {
                            // With Expect: 100-continue the headers are flushed and a reply is
                            // read first; if readResponseHeaders(true) returns a builder the body
                            // is skipped, and if it returns null the body is written below.
                            if ("100-continue".equalsIgnoreCase(request.headers.get("Expect"))) {
                                try {
                                    codec.flushRequest();
                                }
                                catch (IOException e) {
                                    exchange.trackFailure(e);
                                    throw e;
                                }
                                responseBuilder = exchange.readResponseHeaders(true);
                            }
                            if (responseBuilder == null) {
                                Checks.checkNotNull(body);
                                // The same byteCount is both the declared content length for the
                                // sink and the number of bytes written from content.
                                final long contentLength = body.byteCount;
                                final Sink requestSink = codec.createRequestBody(request, contentLength);
                                final ExchangeSink exchangeSink = new ExchangeSink(exchange, requestSink, contentLength);
                                final RealBufferedSink bufferedSink = new RealBufferedSink(exchangeSink);
                                final byte[] content = body.content;
                                final int byteCount = body.byteCount;
                                Checks.checkParameter("source", content);
                                // Writing to a closed sink is refused before any bytes are
                                // buffered.
                                if (bufferedSink.closed) {
                                    throw new IllegalStateException("closed");
                                }
                                bufferedSink.buffer.write(byteCount, content);
                                // emit pushes the buffered bytes to the exchange sink, and close
                                // then ends the request body.
                                bufferedSink.emit();
                                bufferedSink.close();
                            }
                            else {
                                // The body was skipped after an early reply: the request side is
                                // ended and, on a connection without HTTP/2, the connection takes
                                // no new exchanges.
                                call.messageDone(exchange, true, false, null);
                                if (connection.http2 == null) {
                                    codec.getConnection().noNewExchanges();
                                }
                            }
                        }
                        else {
                            call.messageDone(exchange, true, false, null);
                        }
                        try {
                            codec.finishRequest();
                        }
                        catch (IOException e) {
                            exchange.trackFailure(e);
                            throw e;
                        }
                    }
                    catch (IOException e) {
                        // A shutdown exception, or a send failure the exchange has not recorded,
                        // is rethrown at once; otherwise it is kept in sendFailure and the
                        // response is still read, since the server may have replied before the
                        // write failed.
                        if (e instanceof ConnectionShutdownException) {
                            throw e;
                        }
                        if (!exchange.hasFailure) {
                            throw e;
                        }
                        sendFailure = e;
                    }
                    try {
                        // Headers are read here unless the 100-continue path already got them.
                        if (responseBuilder == null) {
                            responseBuilder = exchange.readResponseHeaders(false);
                            Checks.checkNotNull(responseBuilder);
                        }
                        responseBuilder.request = request;
                        responseBuilder.handshake = connection.handshake;
                        responseBuilder.sentAt = sentAt;
                        responseBuilder.receivedAt = System.currentTimeMillis();
                        Response response = responseBuilder.build();
                        int code = response.code;
                        // Code 100 and codes 102 to 199 are interim replies, so one more set of
                        // headers is read and the response rebuilt; 101 is outside this range and
                        // is kept as the final response.
                        if (code == 100 || 102 <= code && code < 200) {
                            final ResponseBuilder retryBuilder = exchange.readResponseHeaders(false);
                            Checks.checkNotNull(retryBuilder);
                            retryBuilder.request = request;
                            retryBuilder.handshake = connection.handshake;
                            retryBuilder.sentAt = sentAt;
                            retryBuilder.receivedAt = System.currentTimeMillis();
                            response = retryBuilder.build();
                            code = response.code;
                        }
                        final ResponseBuilder resultBuilder = response.newBuilder();
                        RealResponseBody responseBody;
                        try {
                            // The body is rebuilt around a ResponseSource over the codec's body
                            // stream, carrying Content-Type and the length the codec reports.
                            final String contentType = Response.header(response, "Content-Type");
                            final long contentLength = codec.reportedContentLength(response);
                            final Source source = codec.openResponseBodySource(response);
                            final ResponseSource responseSource = new ResponseSource(exchange, source, contentLength);
                            responseBody = new RealResponseBody(contentType, contentLength, new RealBufferedSource(responseSource));
                        }
                        catch (IOException e) {
                            exchange.trackFailure(e);
                            throw e;
                        }
                        resultBuilder.body = responseBody;
                        final Response result = resultBuilder.build();
                        // Connection: close on either the request or the response stops the
                        // connection from taking new exchanges.
                        if ("close".equalsIgnoreCase(result.request.headers.get("Connection"))
                                || "close".equalsIgnoreCase(Response.header(result, "Connection"))) {
                            codec.getConnection().noNewExchanges();
                        }
                        // 204 and 205 must carry no content: a reported length above zero, e.g.
                        // 12, throws ProtocolException with text HTTP 204 had non-zero
                        // Content-Length: 12, while a null body counts as -1 and passes.
                        if (code == 204 || code == 205) {
                            final ResponseBody resultBody = result.body;
                            if ((resultBody != null ? resultBody.contentLength() : -1L) > 0L) {
                                ResponseBody reportedBody;
                                throw new ProtocolException(new StringBuilder("HTTP ").append(code)
                                        .append(" had non-zero Content-Length: ")
                                        .append((reportedBody = result.body) != null ? Long.valueOf(reportedBody.contentLength()) : null).toString());
                            }
                        }
                        return result;
                    }
                    catch (IOException e) {
                        // If sending had already failed, that first error is thrown with the read
                        // error added as suppressed, so the send error stays the main cause.
                        if (sendFailure != null) {
                            Util.addSuppressed(sendFailure, e);
                            throw sendFailure;
                        }
                        throw e;
                    }
                }
            }
        }
        catch (Throwable thrown) {
            // intercept declares no checked exceptions, so IOExceptions and others are rethrown
            // through sneakyThrow as they are, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so throw rethrows the original Throwable whatever its
     * type; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
