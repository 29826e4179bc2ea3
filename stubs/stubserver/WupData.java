// A small replacement for the platform's WUP servers' data: answers a WUP call from a JSON file per servant and function.
package stubserver;

import com.duowan.jce.wup.UniPacket;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The answer to servant S, function F is read from DIR/S/F.json:
 * {"code": 0, "rspClass": "com.duowan.HUYA.SomeRsp", "tRsp": { fields of SomeRsp by name }}.
 * The response packet carries "code" under the key "" and the decoded rspClass object under
 * "tRsp". A function without a file is answered with code 0 and no "tRsp" (an empty result).
 * DIR is the setting stubserver.data, else stubs/stubserver/data.
 */
public final class WupData {
    public static final String DIR_PROPERTY = "stubserver.data";
    private final File mDir;
    private final Gson mGson = new Gson();

    public WupData(File dir) {
        mDir = dir;
    }

    static File defaultDir() {
        return new File(System.getProperty(DIR_PROPERTY, "stubs/stubserver/data"));
    }

    public byte[] answer(byte[] wupPacket) {
        UniPacket request = new UniPacket();
        request.decode(wupPacket);
        UniPacket response = new UniPacket();
        response.setServantName(request.getServantName());
        response.setFuncName(request.getFuncName());
        response.setRequestId(request.getRequestId());
        int code = 0;
        File file = new File(new File(mDir, request.getServantName()), request.getFuncName() + ".json");
        if (file.isFile()) {
            try {
                Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                try {
                    JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                    JsonElement c = json.get("code");
                    code = c == null ? 0 : c.getAsInt();
                    JsonElement rsp = json.get("tRsp");
                    if (rsp != null) {
                        response.put("tRsp", mGson.fromJson(rsp, Class.forName(json.get("rspClass").getAsString())));
                    }
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                System.err.println("stub wup data " + file + ": " + e);
                code = -1;
            }
        }
        response.put("", code);
        return response.encode();
    }
}
