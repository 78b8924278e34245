// Stand-in for the app's e-mail verification-code server, which can't be had. A small local HTTP
// server (JDK com.sun.net.httpserver): each form POST gets a fresh random code, which it "mails" by
// keeping it as the last code sent, and answers {"code":200,"message":"<code>"} as the app expects
// (the app compares the typed code with the message). HttpConnectionModel reaches it through the
// system property vault.code.server (e.g. http://127.0.0.1:PORT/).
package codeserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

public final class CodeServer {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger requests = new AtomicInteger();
    private volatile String lastCode;
    private volatile String lastForm;

    /** Starts on the loopback address; port 0 takes a free one. */
    public CodeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] reply;
            int status;
            if ("POST".equals(exchange.getRequestMethod())) {
                lastForm = readAll(exchange.getRequestBody());
                lastCode = String.format("%06d", random.nextInt(1_000_000));
                requests.incrementAndGet();
                reply = ("{\"code\":200,\"message\":\"" + lastCode + "\"}").getBytes(StandardCharsets.UTF_8);
                status = 200;
            } else {
                reply = "{\"code\":405,\"message\":\"\"}".getBytes(StandardCharsets.UTF_8);
                status = 405;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** The URL to put in vault.code.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The code last sent, as the user would read it in the mail. */
    public String lastCode() {
        return lastCode;
    }

    /** The form body of the last request. */
    public String lastForm() {
        return lastForm;
    }

    public int requestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server: java codeserver.CodeServer [port]. */
    public static void main(String[] args) throws IOException {
        CodeServer server = new CodeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("code server at " + server.url());
    }
}
