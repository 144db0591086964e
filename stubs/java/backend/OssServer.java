/*
 * Stand-in for the cloud object storage (Aliyun OSS) that the app uploads pictures to, which can't
 * be had here: an HTTP server on 127.0.0.1 that the served OSS SDK reaches through -Doss.endpoint.
 * The SDK addresses an IP endpoint path-style, so PutObject is PUT /<bucket>/<key> with the file's
 * bytes; they are kept in memory by bucket and key and served back by GET on the same path, where
 * the public URL settings (-Doss.demo-bucket.url, -Doss.media-bucket.url, -Doss.app-bucket.url)
 * point. The SDK signs with the backend stand-in's STS answer.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class OssServer {

    /** A stored object: its bytes and the type it was put with. */
    private static final class Stored {
        final byte[] data;
        final String type;

        Stored(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private final HttpServer server;
    /** Objects by "bucket/key". */
    private final Map<String, Stored> objects = new ConcurrentHashMap<>();

    private OssServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "oss");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the given port; 0 takes a free one. */
    public static OssServer start(int port) throws IOException {
        return new OssServer(port);
    }

    /** The value for -Doss.endpoint; a bucket's objects are served under url() + "/" + bucket + "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // "bucket/key"
            String path = ex.getRequestURI().getPath().substring(1);
            if ("PUT".equals(ex.getRequestMethod())) {
                byte[] data;
                try (InputStream in = ex.getRequestBody()) {
                    data = in.readAllBytes();
                }
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                objects.put(path, new Stored(data, type == null ? "application/octet-stream" : type));
                ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                ex.sendResponseHeaders(200, -1);
            } else if ("GET".equals(ex.getRequestMethod())) {
                Stored s = objects.get(path);
                if (s == null) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                } else {
                    ex.getResponseHeaders().set("Content-Type", s.type);
                    ex.sendResponseHeaders(200, s.data.length == 0 ? -1 : s.data.length);
                    ex.getResponseBody().write(s.data);
                }
            } else {
                error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        } finally {
            ex.close();
        }
    }

    /** An OSS error answer, in the XML that the SDK parses into a ServiceException. */
    private static void error(HttpExchange ex, int code, String errorCode, String message) throws IOException {
        String id = UUID.randomUUID().toString();
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + errorCode + "</Code><Message>"
                + message + "</Message><RequestId>" + id + "</RequestId><HostId>127.0.0.1</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.getResponseHeaders().set("x-oss-request-id", id);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
