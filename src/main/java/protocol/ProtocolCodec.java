/*
 * Reads and writes length-prefixed header/body messages, and sends and receives raw file bodies
 * that follow a header. readMessage pairs with writeMessage and writeStatus, and readStatusCode
 * builds on readMessage. sendFile writes either through a DataOutputStream or straight to a
 * SocketChannel with transferTo. On the channel paths each write, read or transfer that moves zero
 * bytes counts as a stall and calls waitForChannel. That method escalates from spinning to a timed
 * select on a per-thread selector, and the caller throws after a fixed number of consecutive
 * stalls. Both sides must read fields in exactly the order they are written, since only length
 * prefixes delimit them.
 */
package protocol;

import android.os.Build;

import app.transfer3.TransferCore.ProgressTracker;

import com.ga.editor.basecommon.baseUtil.GLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议编解码：把 JSON Header 与 消息体/文件主体组合在一起。
 * <p>
 * 消息线路格式：
 * <pre>
 * | 4B intLen | UTF-8 Header Bytes (intLen) | 8B longLen | Body Bytes (longLen) |
 * </pre>
 * 文件传输在 Header 之后依次写出 8B 内容长度、8B 传输长度与文件主体。
 *
 * <ul>
 *   <li><b>进度节流</b>：每增长 8MB 回调一次 {@link ProgressTracker#onProgress(long, long, long)}；发送完成时回调
 *   {@link ProgressTracker#onComplete(long, long)}.</li>
 *   <li><b>健壮性</b>：长度不匹配或流提前结束时抛出 IOException / EOFException</li>
 * </ul>
 */
public final class ProtocolCodec {
    /**
     * Per-thread selector used for OP_WRITE waits; each thread opens its own lazily on first get,
     * and a failed open stores null for that thread.
     */
    public final static ThreadLocal<Selector> WRITE_SELECTOR = ThreadLocal //
            .withInitial(ProtocolCodec::openSelector);

    /**
     * Read-side selector, chosen for any op other than OP_WRITE.
     */
    public final static ThreadLocal<Selector> READ_SELECTOR = ThreadLocal //
            .withInitial(ProtocolCodec::openSelector);

    // null when no selector can be opened: waitForChannel then just pauses
    static Selector openSelector() {
        try {
            return Selector.open();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Fills the common request fields into the caller's object in place; a JSONException is only
     * logged, so the header may come back with fields missing.
     */
    public static void writeHeader(JSONObject header, String method, String uuid) {
        try {
            header.put("version", "1.0");
            header.put("method", method);
            header.put("uuid", uuid);
        } catch (JSONException e) {
            GLog.logMessageWithError("ProtocolCodec", "build header error", e);
        }
    }

    /**
     * Picks the transferTo slice size for zero-copy sends, with inclusive bounds: up to 10 MiB
     * gives 512 KiB, up to 512 MiB gives 4 MiB, and anything larger gives 12 MiB. Example: exactly
     * 10485760 bytes still takes 512 KiB, while a 200 MiB file takes 4 MiB.
     */
    public static long computeChunkSize(long contentLen) {
        long oneMB = 1024L * 1024L;
        if (contentLen <= 10 * oneMB) {
            return 512 * 1024L;
        } else if (contentLen <= 100 * oneMB) {
            return Math.max(4 * oneMB, 4 * oneMB);
        } else if (contentLen <= 512 * oneMB) {
            return Math.max(4 * oneMB, 4 * oneMB);
        } else {
            return Math.max(4 * oneMB, 12 * oneMB);
        }
    }

    /**
     * Fills dst from a possibly non-blocking channel: a read of 0 waits via waitForChannel,
     * progress resets the stall count, 50 stalls in a row throw, and end of stream throws
     * EOFException even with dst partly filled.
     */
    public static void readFully(SocketChannel ch, ByteBuffer dst) throws IOException {
        int noProg = 0;
        while (dst.hasRemaining()) {
            int n = ch.read(dst);
            if (n == -1) throw new EOFException("Unexpected end of stream");
            if (n > 0) {
                noProg = 0;
                continue;
            }
            if (++noProg >= 50) throw new IOException("Read stalled: no data read after 50 attempts");
            waitForChannel(ch, SelectionKey.OP_READ, noProg, false);
        }
    }

    /**
     * The header must be 1 byte to 10 MiB and is read in a loop because read may return fewer
     * bytes than asked.
     */
    public static ProtocolMessage readMessage(DataInputStream in) throws IOException {
        int headerLen = in.readInt();
        if (headerLen <= 0 || headerLen > 10 * 1024 * 1024)
            throw new IOException("Invalid header length: " + headerLen);
        byte[] headerBuf = new byte[headerLen];
        int totalHeaderRead = 0;
        while (totalHeaderRead < headerLen) {
            int n = in.read(headerBuf, totalHeaderRead, headerLen - totalHeaderRead);
            if (n == -1) throw new EOFException("Unexpected end of stream while reading header");
            totalHeaderRead += n;
        }
        String headerString = new String(headerBuf, StandardCharsets.UTF_8);

        // From here on every failure, including the length check and EOF, surfaces as an
        // IOException "Failed to read body" wrapping the cause; header errors above propagate
        // unwrapped.
        try {
            long bodyLength = in.readLong();
            String body = null;
            if (bodyLength > Integer.MAX_VALUE)
                throw new IOException("Invalid body length: " + bodyLength);
            // A zero or negative body length leaves body null, so an empty body sent by
            // writeMessage arrives as null.
            if (bodyLength > 0) {
                // Reads never ask for more than what remains, so the next message's bytes stay in
                // the stream. Example: 100000 bytes use a 65536-byte buffer and need at least two
                // reads (65536, then 34464).
                int bufSize = (int) Math.min(bodyLength, 64 * 1024);
                ByteArrayOutputStream bodyOut = new ByteArrayOutputStream(bufSize);
                byte[] bodyBuf = new byte[bufSize];
                long totalBodyRead = 0;
                while (totalBodyRead < bodyLength) {
                    int r = in.read(bodyBuf, 0, (int) Math.min(bodyBuf.length, bodyLength - totalBodyRead));
                    if (r == -1) throw new EOFException("Unexpected end of stream while reading body");
                    bodyOut.write(bodyBuf, 0, r);
                    totalBodyRead += r;
                }
                body = new String(bodyOut.toByteArray(), StandardCharsets.UTF_8);
            }
            return new ProtocolMessage(headerString, body);
        } catch (Exception e) {
            throw new IOException("Failed to read body", e);
        }
    }

    /**
     * Returns the response's status_code; a header without it gives 403, and a header that is not
     * valid JSON gives 500. Any body is discarded.
     */
    public static int readStatusCode(DataInputStream in) throws IOException {
        ProtocolMessage resp = ProtocolCodec.readMessage(in);
        try {
            JSONObject obj = new JSONObject(resp.header);
            return obj.optInt("status_code", 403);
        } catch (JSONException e) {
            return 500;
        }
    }

    public static void writeOk(DataOutputStream out) throws IOException {
        ProtocolCodec.writeStatus(out, 200, null);
    }

    /**
     * A null or closed channel selects the stream path through dos; otherwise bytes go to the
     * channel and dos is unused. transportLength is only written out and passed to progress
     * callbacks.
     */
    public static void sendFile(DataOutputStream dos, String headerJson, FileInputStream fis,
                         SocketChannel channel, long contentLength, long transportLength,
                         ProgressTracker progress) throws IOException {

        if (channel == null || !channel.isOpen()) {
            // --- 纯流模式 ---
            byte[] jsonRespBodyBytes = headerJson.getBytes(StandardCharsets.UTF_8);
            // No body-length field follows the header here, unlike writeMessage; the two 8-byte
            // lengths take its place.
            dos.writeInt(jsonRespBodyBytes.length);
            dos.write(jsonRespBodyBytes);
            dos.writeLong(contentLength);
            dos.writeLong(transportLength);
            dos.flush();

            byte[] buf = new byte[4 * 1024 * 1024];
            int n;
            long total = 0;
            long lastReported = 0;
            GLog.logMessage("ProtocolCodec", "transferToStream: start (sender), contentLength = "
                    + contentLength + ",transportLength = " + transportLength);
            // Each read asks for a full 4 MiB whatever remains. A file longer than contentLength
            // therefore overshoots and ends in the mismatch exception, as does a shorter one
            // reaching EOF.
            while (total < contentLength && (n = fis.read(buf)) != -1) {
                dos.write(buf, 0, n);
                total += n;
                // Example: 20 MiB sent in 4 MiB reads reports at 8, 16 and 20 MiB.
                if (total - lastReported >= 8 * 1024 * 1024L || total >= contentLength) {
                    progress.onProgress(total, contentLength, transportLength);
                    lastReported = total;
                }
            }
            if (total != contentLength) {
                throw new IOException("File size mismatch: expected=" + contentLength + ", read=" + total);
            }
            dos.flush();
            // Completion is reported only after the size check passes.
            progress.onComplete(total, transportLength);
        } else {
            // Each prefix field is put into its own buffer and flipped, so position is 0 and limit
            // covers the bytes just put, before writeFully drains it.
            FileChannel fc = fis.getChannel();
            SocketChannel outCh = channel;
            if (!outCh.isOpen()) throw new IOException("SocketChannel is closed");
            byte[] jsonRespBodyBytes = headerJson.getBytes(StandardCharsets.UTF_8);
            // 写长度
            ByteBuffer lenBuf = ByteBuffer.allocate(4);
            lenBuf.putInt(jsonRespBodyBytes.length);
            lenBuf.flip();
            ProtocolCodec.writeFully(outCh, lenBuf);

            // 首部
            ProtocolCodec.writeFully(outCh, ByteBuffer.wrap(jsonRespBodyBytes));

            // 内容长度
            ByteBuffer lengthBuf = ByteBuffer.allocate(8);
            lengthBuf.putLong(contentLength);
            lengthBuf.flip();
            ProtocolCodec.writeFully(outCh, lengthBuf);

            // 传输长度
            ByteBuffer originLengthBuf = ByteBuffer.allocate(8);
            originLengthBuf.putLong(transportLength);
            originLengthBuf.flip();
            ProtocolCodec.writeFully(outCh, originLengthBuf);

            // With nothing to send, completion is reported with zero bytes right after the prefix.
            if (fc == null || contentLength <= 0) {
                if (contentLength <= 0) progress.onComplete(0, transportLength);
                return;
            }
            GLog.logMessage("ProtocolCodec", "transferFileByChannel: start zero-copy transfer, contentLength = " + contentLength);
            long chunk = ProtocolCodec.computeChunkSize(contentLength);
            long totalWritten = 0;
            long lastReported = 0;
            int noProgressCount = 0;
            final int MAX_NO_PROGRESS = 100;

            long offset = 0;

            // offset tracks the file position explicitly, because transferTo reads from the given
            // position and leaves the FileChannel's own position unchanged.
            while (offset < contentLength) {
                long remaining = contentLength - offset;
                long toTransfer = (chunk > 0) ? Math.min(chunk, remaining) : remaining;
                // transferTo may move fewer bytes than asked, or 0 when a non-blocking socket's
                // buffer is full; the loop retries from the updated offset.
                long written = fc.transferTo(offset, toTransfer, outCh);
                // OP_WRITE 事件等待
                if (written == 0) {
                    // Up to 99 consecutive empty transfers wait with growing backoff, and the
                    // 100th throws; any write resets the count.
                    if (++noProgressCount >= MAX_NO_PROGRESS)
                        throw new IOException("Transfer stalled: no data transferred after " + MAX_NO_PROGRESS + " attempts");
                    waitForChannel(outCh, SelectionKey.OP_WRITE, noProgressCount, true);
                } else {
                    offset += written;
                    totalWritten += written;
                    noProgressCount = 0;

                    if (totalWritten - lastReported >= 8 * 1024 * 1024L || totalWritten >= contentLength) {
                        progress.onProgress(totalWritten, contentLength, transportLength);
                        lastReported = totalWritten;
                    }
                }
            }
            GLog.logMessage("ProtocolCodec", "transferFileByChannel: completed, totalTransferred = " + totalWritten);
            if (totalWritten != contentLength) {
                throw new IOException("File size mismatch: expected=" + contentLength + ", transferred=" + totalWritten);
            }
            progress.onComplete(totalWritten, transportLength);
        }
    }

    /**
     * Lengths count UTF-8 bytes, not characters, so three CJK characters give 9. A null or empty
     * bodyJson writes length 0 and no bytes.
     */
    public static void writeMessage(DataOutputStream out, String headerJson, String bodyJson) throws IOException {
        byte[] headerBytes = headerJson.getBytes(StandardCharsets.UTF_8);
        byte[] bodyBytes = null;
        long bodyLen = 0;

        if (bodyJson != null && !bodyJson.isEmpty()) {
            bodyBytes = bodyJson.getBytes(StandardCharsets.UTF_8);
            bodyLen = bodyBytes.length;
        }
        out.writeInt(headerBytes.length);
        out.write(headerBytes);
        out.writeLong(bodyLen);
        if (bodyBytes != null && bodyBytes.length > 0) {
            out.write(bodyBytes);
        }
        out.flush();
    }

    /**
     * Builds a header from status_code plus each map entry, sends it without a body and returns
     * the header text. Entries go in after status_code, so a map key status_code replaces code.
     */
    public static String writeStatus(DataOutputStream out, int code, HashMap value)
            throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("status_code", code);
            if (value != null && !value.isEmpty()) {
                value.forEach(new JsonEntryPutter(json));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String header = json.toString();
        writeMessage(out, header, null);
        return header;
    }

    /**
     * An interrupt restores the thread's interrupt flag and surfaces as IOException, so transfer
     * loops stop instead of retrying.
     */
    public static void pause() throws IOException {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Operation interrupted", e);
        }
    }

    /**
     * Copies exactly contentLength bytes, capping each read at what remains so a following message
     * is not consumed. Unlike sendFile it never calls onComplete and returns the count instead;
     * fos is neither flushed nor closed.
     */
    public static long receiveFile(DataInputStream in, FileOutputStream fos,
                            long contentLength, long transportLength, ProgressTracker progressCallback) throws IOException {
        byte[] buf = new byte[4 * 1024 * 1024];
        long total = 0, lastP = 0;
        GLog.logMessage("ProtocolCodec", "transferFromStream: start (receiver), contentLength = "
                + contentLength + ", transportLength = " + transportLength);
        while (total < contentLength) {
            int n = in.read(buf, 0, (int) Math.min(buf.length, contentLength - total));
            if (n == -1) throw new EOFException("Unexpected end of stream while reading file body");
            fos.write(buf, 0, n);
            total += n;
            if (total - lastP >= 8 * 1024 * 1024L || total >= contentLength) {
                progressCallback.onProgress(total, contentLength, transportLength);
                lastP = total;
            }
        }
        return total;
    }

    /**
     * Below the threshold (20 for zero-copy, 10 otherwise) it only spins, and zero-copy callers
     * then yield up to noProg 29. After that it waits in select on this thread's selector for op.
     */
    public static void waitForChannel(SocketChannel ch, int op, int noProg, boolean zeroCopy) throws IOException {
        int backoffThresh = zeroCopy ? 20 : 10;
        long cap = zeroCopy ? 50 : 10;
        if (noProg < backoffThresh) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Thread.onSpinWait();
            } else {
                // busy spin on older platforms
                for (int i = 0; i < 100; i++) {}
            }
            return;
        }
        if (zeroCopy && (noProg < backoffThresh + 10)) {
            Thread.yield();
            return;
        }
        Selector sel = op == SelectionKey.OP_WRITE //
                ? WRITE_SELECTOR.get() //
                : READ_SELECTOR.get();
        // With no selector for this thread, it falls back to the 1 ms sleep.
        if (sel == null) {
            pause();
            return;
        }
        try {
            sel.selectNow();
            // register needs a non-blocking channel; a blocking one throws
            // IllegalBlockingModeException, which the generic catch turns into a pause.
            ch.register(sel, op);
            long timeout;
            // For zero-copy, the wait grows 1 ms per 20 attempts past the threshold, capped at 50.
            // Example: noProg 30 gives 1 ms, 60 gives 1 + 40/20 = 3 ms, and the highest reachable,
            // 99, gives 4 ms. Other callers wait 10 ms.
            if (zeroCopy) {
                int over = Math.max(0, noProg - backoffThresh);
                timeout = Math.min(cap, 1 + (over / 20));
            } else {
                timeout = cap;
            }
            int n = sel.select(timeout);
            if (n == 0) pause();
        } catch (ClosedChannelException cce) {
            throw new IOException("Channel closed", cce);
        } catch (Exception e) {
            pause();
        }
    }

    /**
     * Write-side twin of readFully: drains src, resets the stall count on progress, waits on each
     * zero write and throws after 50 in a row.
     */
    public static void writeFully(SocketChannel ch, ByteBuffer src) throws IOException {
        int noProg = 0;
        while (src.hasRemaining()) {
            int n = ch.write(src);
            if (n > 0) {
                noProg = 0;
                continue;
            }
            if (++noProg >= 50) throw new IOException("Write stalled: no data written after 50 attempts");
            waitForChannel(ch, SelectionKey.OP_WRITE, noProg, false);
        }
    }
}
