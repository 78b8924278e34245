// Stand-in for the app's retouch (beautify) server and the storage it uploads to, which can't be had.
// A small local HTTP server (JDK com.sun.net.httpserver) speaking the protocol of BeautifyApi/UploadApi:
//   POST /magic/file/uploadsign  form (pkg, version, modetype, data)  -> the signed upload form, posting to /upload
//   POST /upload                 multipart (key, ..., file)            -> stores the file under its key (204)
//   POST /magic/beautify/deal    data = AES {"file": key}              -> {"code":200,"data":{"uuid":...}}
//   POST /magic/beautify/result  data = AES {"uuid"}                   -> the result and mask URLs and the faces
//   POST /magic/beautify/cancel  data = AES {"uuid"}                   -> {"code":200}
//   GET  /files/<uuid>/<name>                                          -> the stored PNG
// The "data" field is decrypted, and the JSON answers are encrypted (base64), with the AES key and IV
// the app uses (AES/CBC/PKCS5Padding), given to the constructor. It does the retouch it is asked for:
// the result is the photo smoothed (a 5x5 box blur blended over it), the mask marks skin-coloured
// pixels (YCbCr rule), and the face box is the bounding box of the skin pixels; a photo without skin
// answers code 1001 (no face). The app reaches it through the system property retouch.server
// (e.g. http://127.0.0.1:PORT), read by DefaultRetouchGenerator.
package retouchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class RetouchServer {
    private final HttpServer server;
    private final String key;
    private final String iv;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> results = new ConcurrentHashMap<>();

    /** Starts on the loopback address; port 0 takes a free one. key and iv are the app's AES settings. */
    public RetouchServer(int port, String key, String iv) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.key = key;
        this.iv = iv;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/magic/file/uploadsign", exchange -> reply(exchange, 200,
                "{\"code\":200,\"data\":{\"action\":\"" + url() + "/upload\",\"method\":\"POST\","
                        + "\"enctype\":\"multipart/form-data\",\"acl\":\"private\",\"key\":\"public/\","
                        + "\"X-Amz-Credential\":\"local\",\"X-Amz-Algorithm\":\"AWS4-HMAC-SHA256\","
                        + "\"X-Amz-Date\":\"" + System.currentTimeMillis() / 1000 + "\",\"Policy\":\"local\","
                        + "\"X-Amz-Signature\":\"local\"}}"));
        server.createContext("/upload", exchange -> {
            Map<String, byte[]> parts = multipart(exchange);
            byte[] fileKey = parts.get("key");
            byte[] file = parts.get("file");
            if (fileKey == null || file == null) {
                reply(exchange, 400, "");
                return;
            }
            uploads.put(new String(fileKey, StandardCharsets.UTF_8), file);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.createContext("/magic/beautify/deal", exchange -> {
            String data = decryptData(exchange);
            byte[] upload = data == null ? null : uploads.get(field(data, "file"));
            BufferedImage image = upload == null ? null : ImageIO.read(new ByteArrayInputStream(upload));
            if (image == null) {
                reply(exchange, 200, "{\"code\":404}");
                return;
            }
            String uuid = UUID.randomUUID().toString();
            results.put(uuid, retouch(uuid, image));
            reply(exchange, 200, "{\"code\":200,\"data\":{\"uuid\":\"" + uuid + "\"}}");
        });
        server.createContext("/magic/beautify/result", exchange -> {
            String data = decryptData(exchange);
            String result = data == null ? null : results.get(field(data, "uuid"));
            reply(exchange, 200, result == null ? "{\"code\":404}" : result);
        });
        server.createContext("/magic/beautify/cancel", exchange -> {
            String data = decryptData(exchange);
            if (data != null) results.remove(field(data, "uuid"));
            reply(exchange, 200, "{\"code\":200}");
        });
        server.createContext("/files/", exchange -> {
            byte[] png = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            if (png == null) {
                reply(exchange, 404, "");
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

    /** Smooths the photo, finds the skin, stores both images and returns the result answer. */
    private String retouch(String uuid, BufferedImage source) throws IOException {
        int w = source.getWidth();
        int h = source.getHeight();
        BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(source, 0, 0, null);
        float[] box = new float[25];
        Arrays.fill(box, 1f / 25f);
        BufferedImage smooth = new ConvolveOp(new Kernel(5, 5, box), ConvolveOp.EDGE_NO_OP, null).filter(rgb, null);
        BufferedImage mask = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = rgb.getRGB(x, y);
                int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
                double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
                double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
                boolean skin = cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
                mask.setRGB(x, y, skin ? 0xFFFFFF : 0);
                if (skin) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) return "{\"code\":1001}"; // no face found: the app's no-face code
        String faces = "[{\"mouth\":true,\"face_box\":[" + left + "," + top + "," + (right + 1) + "," + (bottom + 1) + "]}]";
        files.put(uuid + "/origin.png", png(rgb));
        files.put(uuid + "/result.png", png(smooth));
        files.put(uuid + "/mask.png", png(mask));
        String base = url() + "/files/" + uuid + "/";
        String info = ("{\"faces\":" + faces + "}").replace("\"", "\\\"");
        return "{\"code\":200,\"data\":{\"images_sign\":{\"url\":\"" + base + "origin.png\",\"wrink_url\":\""
                + base + "result.png\",\"face_url\":\"" + base + "mask.png\"},\"images\":{\"url\":\"origin.png\","
                + "\"wrink_url\":\"result.png\",\"face_url\":\"mask.png\"},\"info_package\":\"" + info + "\"}}";
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The decrypted "data" field of a form post, or null when it is missing or does not decrypt. */
    private String decryptData(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("data")) {
                try {
                    String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE,
                            new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                            new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
                    return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    private String encrypt(String text) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** A string field of a flat JSON object. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\/", "/") : null; // JSON may escape "/" as "\/"
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (at < 0) return parts;
        byte[] boundary = ("--" + type.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.UTF_8);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A JSON answer, AES-encrypted and base64-encoded as the app reads every answer. */
    private void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.isEmpty() ? new byte[0] : encrypt(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    /** The URL to put in retouch.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
