// A small replacement for the platform's sign-in page, feedback/log, ad report and file servers (they can't be had): the QR
// sign-in page, the feedback QR image, new feedbacks, log uploads and ad reports (kept on disk), the log range held, the logs
// asked for and the catalogue's files, on SignalServer's port.
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Paths (the app's settings give the bases, see StartHost):
 * GET /t/qrcode.html?appid= (signin.qr.url): a page whose QR holds a sign-in link for the request; no one ever
 * scans it, so no one is signed in. GET /genFBQRCode?uid=&width=&height= (feedback.qr.url): a PNG of that size whose
 * QR holds the feedback link for that uid. POST /addFeedBack (feedback.url): the form is kept as a new feedback and
 * its id answered. POST /getRemoteFileRange (logupload.url): the time range of the logs kept for the fbId asked
 * (0 when none). POST /uploadLog (logupload.url): the multipart file is kept under its fbId. POST /addDeviceDetails
 * (filelog.url): the device's details are kept with the fbId's feedback. POST /isNeedUploadLog (filelog.url): the
 * catalogue's logRequests for the form's device (gid) or user (uid), or for every device. POST /ad/... and /anchor/...
 * (adbusiness.url): each report's form is kept as a line of ads/<path>.txt. GET /files/NAME: the file of the catalogue
 * folder's files/.
 * Kept files go to the folder the setting stubserver.keep names (default: a stubserver-kept folder in java.io.tmpdir).
 */
public final class HttpPages {
    public static final String KEEP_PROPERTY = "stubserver.keep";
    /** The folder of served files, within the catalogue's folder and under the stub's base URL. */
    static final String FILES = "files/";

    private HttpPages() {
    }

    public static File keepDir() {
        return new File(System.getProperty(KEEP_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "stubserver-kept").getPath()));
    }

    /** Serves the request when its path is one of these pages; otherwise reads nothing and returns false. */
    static boolean serve(String requestLine, InputStream in, OutputStream out, Catalogue data) throws IOException {
        String[] parts = requestLine.split(" ");
        if (parts.length < 2) {
            return false;
        }
        int q = parts[1].indexOf('?');
        String path = q < 0 ? parts[1] : parts[1].substring(0, q);
        Map<String, String> query = form(q < 0 ? "" : parts[1].substring(q + 1));
        if (!path.equals("/t/qrcode.html") && !path.equals("/genFBQRCode") && !path.equals("/addFeedBack")
                && !path.equals("/getRemoteFileRange") && !path.equals("/uploadLog") && !path.equals("/addDeviceDetails")
                && !path.equals("/isNeedUploadLog") && !path.startsWith("/" + FILES) && !path.startsWith("/ad/")
                && !path.startsWith("/anchor/")) {
            return false;
        }
        Map<String, String> headers = new LinkedHashMap<String, String>();
        for (String line = SignalServer.readLine(in); line.length() > 0; line = SignalServer.readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
        byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
        new DataInputStream(in).readFully(body);
        String host = "http://" + (headers.containsKey("host") ? headers.get("host") : "127.0.0.1");
        try {
            if (path.equals("/t/qrcode.html")) {
                String link = host + "/t/scan?appid=" + query.get("appid") + "&qrid=" + UUID.randomUUID();
                String page = "<html><head><script>function hideQRCode(){}function getDevMsg(data){}</script></head>"
                        + "<body><img id=\"qrcode\" src=\"data:image/png;base64,"
                        + Base64.getEncoder().encodeToString(qrPng(link, 300, 300)) + "\"></body></html>";
                answer(out, "200 OK", "text/html; charset=UTF-8", page.getBytes("UTF-8"));
            } else if (path.equals("/genFBQRCode")) {
                String link = host + "/feedback?uid=" + query.get("uid") + "&appVersion=" + query.get("appVersion");
                answer(out, "200 OK", "image/png", qrPng(link, number(query.get("width")), number(query.get("height"))));
            } else if (path.equals("/addFeedBack")) {
                String fbId = UUID.randomUUID().toString();
                keep(new File(new File(keepDir(), "feedback"), fbId + ".txt"), body);
                json(out, "{\"code\":0,\"description\":\"ok\",\"fbId\":\"" + fbId + "\"}");
            } else if (path.equals("/addDeviceDetails")) {
                String fbId = safe(form(new String(body, "UTF-8")).get("fbId"));
                keep(new File(new File(keepDir(), "feedback"), fbId + "-device.txt"), body);
                json(out, "{\"code\":0,\"description\":\"ok\"}");
            } else if (path.equals("/isNeedUploadLog")) {
                Map<String, String> device = form(new String(body, "UTF-8"));
                StringBuilder wanted = new StringBuilder();
                for (Catalogue.LogRequest r : data.logRequests) {
                    if ((r.device.isEmpty() && r.uid == 0) || r.device.equals(device.get("gid"))
                            || (r.uid != 0 && String.valueOf(r.uid).equals(device.get("uid")))) {
                        wanted.append(wanted.length() == 0 ? "" : ",").append("{\"fbId\":\"").append(r.fbId).append("\",\"logBeginTime\":")
                                .append(r.begin).append(",\"logEndTime\":").append(r.end).append(",\"requireSupplementary\":")
                                .append(r.supplementary).append('}');
                    }
                }
                json(out, "{\"requireLog\":" + (wanted.length() > 0) + ",\"maxFileSize\":0,\"feedback\":[" + wanted + "]}");
            } else if (path.startsWith("/" + FILES)) {
                File file = new File(Catalogue.dir(), path.substring(1));
                if (file.isFile() && !path.contains("..")) {
                    answer(out, "200 OK", "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    answer(out, "404 Not Found", "text/plain", new byte[0]);
                }
            } else if (path.startsWith("/ad/") || path.startsWith("/anchor/")) {
                keepLine(new File(new File(keepDir(), "ads"), safe(path.substring(1)) + ".txt"), body);
                json(out, "{\"code\":0}");
            } else if (path.equals("/getRemoteFileRange")) {
                File[] logs = new File(new File(keepDir(), "logs"), safe(form(new String(body, "UTF-8")).get("fbId"))).listFiles();
                long begin = 0, end = 0;
                for (File log : logs == null ? new File[0] : logs) {
                    begin = begin == 0 ? log.lastModified() : Math.min(begin, log.lastModified());
                    end = Math.max(end, log.lastModified());
                }
                json(out, "{\"beginTime\":" + begin + ",\"endTime\":" + end + "}");
            } else {
                keepUpload(headers.get("content-type"), body);
                json(out, "{\"code\":0,\"description\":\"ok\"}");
            }
        } catch (WriterException e) {
            answer(out, "400 Bad Request", "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
        return true;
    }

    private static int number(String value) {
        try {
            return Math.max(0, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** File names from a request keep to one folder level. */
    private static String safe(String name) {
        return name == null ? "none" : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    /** A QR of the text, width x height pixels (at least the code's own size), black on white, as PNG. */
    static byte[] qrPng(String text, int width, int height) throws WriterException, IOException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Keeps each file part of a multipart/form-data body under logs/<fbId>/. */
    private static void keepUpload(String contentType, byte[] body) throws IOException {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, "ISO-8859-1");
        String fbId = null;
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String data = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (filename != null) {
                files.put(filename, data.getBytes("ISO-8859-1"));
            } else if ("fbId".equals(name)) {
                fbId = data.trim();
            }
        }
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            keep(new File(new File(new File(keepDir(), "logs"), safe(fbId)), safe(file.getKey())), file.getValue());
        }
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    /** Appends the data and a line end to the kept file. */
    static void keepLine(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream append = new FileOutputStream(file, true)) {
            append.write(data);
            append.write('\n');
        }
    }

    private static void keep(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static void json(OutputStream out, String json) throws IOException {
        answer(out, "200 OK", "application/json; charset=UTF-8", json.getBytes("UTF-8"));
    }

    private static void answer(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        out.write(body);
        out.flush();
    }
}
