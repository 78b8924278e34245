// Stand-in for the app's AI enhance server, which can't be had. A small local HTTP server (JDK
// com.sun.net.httpserver) speaking the protocol EnhanceViewModel reads:
//   POST /enhance/upload              body: the image     -> {"code":0,"task":"<id>"}
//   POST /enhance/process?task&type   processes the image -> {"code":0}
//   GET  /enhance/result?task         -> the processed image as PNG
// It does the processing asked for: type 0 sharpens (3x3 sharpen kernel), type 1 doubles the size
// (bicubic) and sharpens. Unknown tasks or types answer 404/400. EnhanceViewModel reaches it
// through the system property enhance.server (e.g. http://127.0.0.1:PORT).
package enhanceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.RenderingHints;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class EnhanceServer {
    private final HttpServer server;
    private final Map<String, BufferedImage> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> results = new ConcurrentHashMap<>();

    /** Starts on the loopback address; port 0 takes a free one. */
    public EnhanceServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/enhance/upload", exchange -> {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
            if (image == null) {
                reply(exchange, 400, "{\"code\":400}");
                return;
            }
            String task = UUID.randomUUID().toString();
            uploads.put(task, image);
            reply(exchange, 200, "{\"code\":0,\"task\":\"" + task + "\"}");
        });
        server.createContext("/enhance/process", exchange -> {
            Map<String, String> query = query(exchange);
            BufferedImage image = uploads.remove(String.valueOf(query.get("task")));
            String type = query.get("type");
            if (image == null) {
                reply(exchange, 404, "{\"code\":404}");
                return;
            }
            BufferedImage out;
            if ("0".equals(type)) {
                out = sharpen(image);
            } else if ("1".equals(type)) {
                out = sharpen(scale(image, 2));
            } else {
                reply(exchange, 400, "{\"code\":400}");
                return;
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(out, "png", png);
            results.put(query.get("task"), png.toByteArray());
            reply(exchange, 200, "{\"code\":0}");
        });
        server.createContext("/enhance/result", exchange -> {
            byte[] png = results.remove(String.valueOf(query(exchange).get("task")));
            if (png == null) {
                reply(exchange, 404, "{\"code\":404}");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        server.start();
    }

    private static BufferedImage rgb(BufferedImage image) {
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        copy.getGraphics().drawImage(image, 0, 0, null);
        return copy;
    }

    private static BufferedImage sharpen(BufferedImage image) {
        float[] kernel = {0, -1, 0, -1, 5, -1, 0, -1, 0};
        return new ConvolveOp(new Kernel(3, 3, kernel), ConvolveOp.EDGE_NO_OP, null).filter(rgb(image), null);
    }

    private static BufferedImage scale(BufferedImage image, int factor) {
        BufferedImage out = new BufferedImage(image.getWidth() * factor, image.getHeight() * factor, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(image, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    /** The URL to put in enhance.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
