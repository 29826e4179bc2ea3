/*
 * Starts two embedded HTTP servers when the app-launched event arrives and stops them on the
 * terminate event: a file server and a debug server whose routes serve an index page, a request
 * echo, a switch admin page, a message-injection form, a forced crash, a stack dump and a small
 * REST API. The two server fields are the only state these handlers share; the launch handler
 * creates them and the terminate handler stops and clears them. REST routes are registered in the
 * RestfulApiManger singleton and reached through a catch-all "/api/.+" route on the debug server.
 * isNeedStart tells callers whether the servers should run for this build or config.
 */
package com.duowan.ark.httpd;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.R;
import com.duowan.ark.app.ArkSwitch;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.ArkEvent;
import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.StringUtils;
import com.duowan.ark.util.Utils;
import com.duowan.ark.util.json.JsonUtils;
import com.duowan.ark.util.json.NullPointerTerminator;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HTTPDModule extends AbsXService implements IHTTPDModule {

    private static final String TAG = "HTTPDModule" ;

    /**
     * Static file server; set in onAppLaunched and reset to null in onAppTerminate.
     */
    private NanoHTTPD mWebServer = null;
    /**
     * Debug server that dispatches requests by path to the handlers registered in onAppLaunched.
     */
    private DebugServer mDebugServer = null;

    @Subscribe
    public void onAppLaunched(ArkEvent.AppLaunched ev) {
        // open file server.

        int port = DEFAULT_FILE_PORT;
        // The ext config may be absent, so each port lookup checks it for null and for the key,
        // and keeps the default port otherwise.
        JSONObject extCfg = ArkValue.gArkExtConfig.data();
        if (extCfg != null && extCfg.has(KEY_HTTPD_FILE_PORT)) {
            try {
                // A non-integer value makes getInt throw; the error is logged and the default port
                // is kept.
                port = extCfg.getInt(KEY_HTTPD_FILE_PORT);
            } catch (final Exception e) {
                KLog.error(TAG, "can not find httpd_file_port on ark.config");
            }
        }
        // Serves files rooted at the filesystem root.
        mWebServer = new SimpleWebServer(null, port, new File("/").getAbsoluteFile(), true);
        try {
            // A start failure is only printed, so launch continues and the debug server is still
            // set up.
            mWebServer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int debugPort = DEFAULT_DEBUG_PORT;
        if (extCfg != null && extCfg.has(KEY_HTTPD_DEBUG_PORT)) {
            try {
                debugPort = extCfg.getInt(KEY_HTTPD_DEBUG_PORT);
            } catch (final Exception e) {
                KLog.error(TAG, "can not find httpd_debug_port on ark.config");
            }
        }
        mDebugServer = new DebugServer(debugPort);

        mDebugServer.registerHandle("/", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleIndex(request);
            }
        });

        mDebugServer.registerHandle("/test", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleTest(request);
            }
        });

        mDebugServer.registerHandle("/admin", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleAdmin(request);
            }
        });

        mDebugServer.registerHandle("/sendMessage", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleSendMessage(request);
            }
        });

        mDebugServer.registerHandle("/suicide", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleSuicide(request);
            }
        });

        mDebugServer.registerHandle("/dump_stack", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleDumpStack(request);
            }
        });

        // These four REST handlers go into the RestfulApiManger and are not registered on the
        // debug server directly; they are reached only through the "/api/.+" route below, which
        // hands the request to the manager to match by HTTP method and path.
        RestfulApiManger.instance().registerHandle(NanoHTTPD.Method.PUT, "/api/switch", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleApiSwitch(request);
            }
        });

        RestfulApiManger.instance().registerHandle(NanoHTTPD.Method.POST, "/api/method/gc", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleApiGC(request);
            }
        });

        // The trailing \w+ lets one registration cover /api/status/cpu/current and
        // /api/status/cpu/system; handleApiCPU tells them apart by the URI suffix.
        RestfulApiManger.instance().registerHandle(NanoHTTPD.Method.POST, "/api/status/cpu/\\w+", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleApiCPU(request);
            }
        });

        RestfulApiManger.instance().registerHandle(NanoHTTPD.Method.GET, "/api/log", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return handleApiLog(request);
            }
        });

        // should register at last
        mDebugServer.registerHandle("/api/.+", new DebugServer.IRequestHandle() {
            @Override
            public NanoHTTPD.Response handle(DebugServer.Request request) {
                return RestfulApiManger.instance().handleRequest(request);
            }
        });
        // A start failure is printed and swallowed here too, so the switch defaults below are
        // still set.
        try {
            mDebugServer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // init switchs

        ArkSwitch.instance().setEnable("Pause PubText", false);

        ArkSwitch.instance().setEnable("Only Error Logs", false);
        ArkSwitch.instance().setEnable("Stop File Log", false);
    }

    /**
     * Each server is stopped and then set to null, so a repeated terminate event finds nothing to
     * stop.
     */
    @Subscribe
    public void onAppTerminate(ArkEvent.AppTerminate ev) {
        if (mWebServer != null) {
            mWebServer.stop();
            mWebServer = null;
        }
        if (mDebugServer != null) {
            mDebugServer.stop();
            mDebugServer = null;
        }
    }

    /**
     * Returns the raw index template resource as the page body, with no values filled in.
     */
    private NanoHTTPD.Response handleIndex(DebugServer.Request request) {

        return new NanoHTTPD.Response(Utils.readRawRes(BaseApp.gContext, R.raw.index_tpl));
    }

    /**
     * Echoes the request's URI, method, headers, parameters and files back as HTML for checking
     * what the server received.
     */
    private NanoHTTPD.Response handleTest(DebugServer.Request request) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<head><title>Debug Server</title></head>");
        sb.append("<body>");
        sb.append("<h1>Response</h1>");
        sb.append("<p><blockquote><b>URI -</b> ").append(String.valueOf(request.uri)).append("<br />");
        sb.append("<b>Method -</b> ").append(String.valueOf(request.method)).append("</blockquote></p>");
        sb.append("<h3>Headers</h3><p><blockquote>").append(String.valueOf(request.header)).append("</blockquote></p>");
        sb.append("<h3>Parms</h3><p><blockquote>").append(String.valueOf(request.params)).append("</blockquote></p>");
        sb.append("<h3>Files</h3><p><blockquote>").append(String.valueOf(request.files)).append("</blockquote></p>");
        sb.append("</body>");
        sb.append("</html>");
        return new NanoHTTPD.Response(sb.toString());

    }

    /**
     * Only GET is expected here. Each switch is wrapped in an anonymous object whose fields key
     * and state are read by the Mustache admin template, so renaming those fields or the switchs
     * field below breaks the rendered page.
     */
    private NanoHTTPD.Response handleAdmin(DebugServer.Request request) {
        Utils.dwAssert(request.method == NanoHTTPD.Method.GET);

        Set<String> switchs = ArkSwitch.instance().keySet();
        final Object[] enumSwitchs = new Object[switchs.size()];
        int index = 0;
        for(final String tag : switchs) {
            final Boolean value = ArkSwitch.instance().isEnable(tag);
            enumSwitchs[index++] = new Object() {
                String key = tag;
                Boolean state = value;
            };
        }

        Template tpl = Mustache.compiler().compile(Utils.readRawRes(BaseApp.gContext, R.raw.admin_tpl));
        String html = tpl.execute(new Object() {
            Object switchs = Arrays.asList(enumSwitchs);
        });
        return new NanoHTTPD.Response(html);
    }

    /**
     * Missing or non-numeric loop_count and delay fall back to 0 because the parse exceptions are
     * ignored.
     */
    private NanoHTTPD.Response handleSendMessage(DebugServer.Request request) {
        final String msgClsName = request.params.get("class_name");
        final String messageBody = request.params.get("class_body");
        int loopCount = 0;
        try {
            loopCount = Integer.parseInt(request.params.get("loop_count"));
        } catch (final Exception e) {}
        int delay = 0;
        try {
            delay = Integer.parseInt(request.params.get("delay"));
        } catch (final Exception e) {}
        // The form posts back to this same page. Its script reads loop_count and, when it is not
        // 0, waits delay ms, decrements the field and submits again, so each page load sends one
        // more message. Example: submitting loop_count 3 with delay 500 sends once, then
        // auto-submits with 2, 1 and 0, for four sends in all before the script stops.
        String html = "<html>\n" +
                "<form action=\"\" method=\"POST\">\n" +
                "Message Class Full Name<br/>\n" +
                "<input type=\"text\" name=\"class_name\" style='width:100%' value='" + ((msgClsName == null) ? "" : TextUtils.htmlEncode(msgClsName)) + "'/>\n" +
                "<br/>\n" +
                "Message Body<br/>\n" +
                "<textarea name=\"class_body\" style='width:100%' rows=\"6\">\n" +
                ((messageBody == null) ? "" : TextUtils.htmlEncode(messageBody)) +
                "</textarea>\n" +
                "<br/>\n" +
                "Loop Count<br/>\n" +
                "<input type=\"number\" id=\"loop_count\" name=\"loop_count\" value=\""+ loopCount +"\"/>\n" +
                "<br/>\n" +
                "Delay<br/>\n" +
                "<input type=\"number\" id=\"delay\" name=\"delay\" value=\""+ delay +"\"/>ms\n" +
                "<br/>\n" +
                "\n" +
                "<br/>\n" +
                "<input type=\"submit\" id=\"submit\" value=\"Submit\">\n" +
                "</form>\n" +
                "<script type=\"text/javascript\">  \n" +
                "function remainTime(){\n" +
                "\tloopCount=document.getElementById('loop_count').value;\n" +
                "\tif(loopCount != 0) {\n" +
                "\t\tdelayTime=document.getElementById('delay').value;\n" +
                "\t\tsetTimeout(\"document.getElementById('loop_count').value=document.getElementById('loop_count').value-1;document.getElementById('submit').click()\",delayTime);   \n" +
                "\t}\n" +
                "}  \n" +
                "remainTime();  \n" +
                "</script>  " ;

        String response = null;
        // With no class name, response stays null and the pre block below shows the text null.
        if (!TextUtils.isEmpty(msgClsName)) {
            try {
                Class cla = Class.forName(msgClsName);
                // An empty body does not send anything; it builds an instance of the class and
                // shows its JSON as a template the user can edit and post back.
                if (TextUtils.isEmpty(messageBody)) {
                    Object obj = NullPointerTerminator.newInstanceForClass(cla, true);
                    response = "handleDoSendMessage, empty message template = " + JsonUtils.toJson(obj);
                } else {
                    // The body is parsed as JSON into the named class and posted on the Ark event
                    // bus.
                    ArkUtils.send(JsonUtils.parseJsonWithThrowable(messageBody, cla));
                    response = "handleDoSendMessage, succeed, message = <br/>" + TextUtils.htmlEncode(messageBody);
                }
            } catch (final Throwable e) {
                e.printStackTrace();
                response = Log.getStackTraceString(e);
            }
        }
        html += (String.format("<pre>%s</pre>", response));

        html += "</html>\n";
        return new NanoHTTPD.Response(html);
    }

    /**
     * Dereferences a null string on the main thread, so the app crashes with a
     * NullPointerException there while this request still returns an empty body.
     */
    private NanoHTTPD.Response handleSuicide(DebugServer.Request request) {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String s = null;
                s.length();
            }
        });
        return new NanoHTTPD.Response("");
    }

    private NanoHTTPD.Response handleDumpStack(DebugServer.Request request) {
        // Sends signal 3 to the app's own process; the reply points at the traces file where the
        // runtime writes the thread stacks in response.
        android.os.Process.sendSignal(android.os.Process.myPid(), 3);
        return new NanoHTTPD.Response("check /data/anr/traces.txt");
    }

    /**
     * Replies "1" after setting switch name to state. Boolean.parseBoolean does not throw: only
     * "true", in any case, enables, and anything else, including a missing state, disables.
     */
    private NanoHTTPD.Response handleApiSwitch(DebugServer.Request request) {
        final String name = request.params.get("name");
        final String state = request.params.get("state");

        String res = "0";
        try {
            Boolean enable = Boolean.parseBoolean(state);
            ArkSwitch.instance().setEnable(name, enable);
            res = "1";
        } catch (final Exception e) {
            e.printStackTrace();
            Utils.dwAssert(false);
        }

        return new NanoHTTPD.Response(res);
    }

    private NanoHTTPD.Response handleApiGC(DebugServer.Request request) {
        System.gc();
        return new NanoHTTPD.Response("1");
    }

    /**
     * The URI suffix picks the figure: .../cpu/current gives usage.current and .../cpu/system
     * gives usage.system, each truncated to an int (for example 12.7 becomes 12). Any other suffix
     * asserts, and the reply is "0" if execution continues.
     */
    private NanoHTTPD.Response handleApiCPU(DebugServer.Request request) {
        Integer cpu = 0;

        ProcessManager.CpuUsage usage = ProcessManager.instance().getCpuUsage();
        String url = request.uri;
        if (url.endsWith("current")) {
            cpu = (int)usage.current;
        } else if (url.endsWith("system")) {
            cpu = (int)usage.system;
        } else {
            Utils.dwAssert(false);
        }

        return new NanoHTTPD.Response(cpu.toString());
    }

    private NanoHTTPD.Response handleApiLog(DebugServer.Request request) {
        String level = request.params.get("level");
        NanoHTTPD.Response response;
        // With no level parameter this reads the current KLog level and returns its name; with
        // one, it sets the level.
        if (StringUtils.isNullOrEmpty(level)) {
            String res = "";
            switch (KLog.LOG_LEVEL) {
                case Log.VERBOSE:
                    res = "verbose";
                    break;
                case Log.DEBUG:
                    res = "debug";
                    break;
                case Log.INFO:
                    res = "info";
                    break;
                case Log.WARN:
                    res = "warn";
                    break;
                case Log.ERROR:
                    res = "error";
                    break;
                case Log.ASSERT:
                    res = "assert";
                    break;
                // Any value that is not one of the six Android log constants is reported as
                // "wtf?".
                default:
                    res = "wtf?";
                    break;
            }

            response = new NanoHTTPD.Response(res);
        } else {
            // l stays 0 for an unknown letter. The Android log constants are all non-zero, so 0
            // means "leave KLog.LOG_LEVEL unchanged". Example: level=w sets WARN and replies
            // "success"; level=x changes nothing and replies "invalid level".
            int l = 0;
            String res = "success";

            if (level.equals("v")) {
                l = Log.VERBOSE;
            } else if (level.equals("d")) {
                l = Log.DEBUG;
            } else if (level.equals("i")) {
                l = Log.INFO;
            } else if (level.equals("w")) {
                l = Log.WARN;
            } else if (level.equals("e")) {
                l = Log.ERROR;
            } else if (level.equals("a")) {
                l = Log.ASSERT;
            } else {
                res = "invalid level";
            }

            if (l != 0) {
                KLog.LOG_LEVEL = l;
            }

            response = new NanoHTTPD.Response(res);
        }

        return response;
    }

    /**
     * Debuggable, snapshot and local builds always start the servers; any other build starts them
     * only when the ext config enables them.
     */
    public static boolean isNeedStart() {
        boolean isDebug = ArkValue.debuggable();
        if (isDebug || ArkValue.isSnapshot() || ArkValue.isLocalBuild()) {
            return true;
        } else {
            return isSwitchEnable();
        }
    }

    /**
     * Returns false when there is no ext config, when httpd_enable is missing, or when its value
     * cannot be read as a boolean, since the JSONException leaves the false default in place.
     */
    private static boolean isSwitchEnable() {
        JSONObject extCfg = ArkValue.gArkExtConfig.data();
        if (extCfg == null) {
            return false;
        }

        Boolean httpdEnable = false;
        try {
            httpdEnable = extCfg.getBoolean("httpd_enable");
        } catch (final JSONException e) {
        }
        return httpdEnable;
    }

    /**
     * Default ports, used when the ext config has no valid httpd_file_port or httpd_debug_port
     * entry.
     */
    private static final int DEFAULT_FILE_PORT = 8082;
    private static final int DEFAULT_DEBUG_PORT = 8083;
    private static final String KEY_HTTPD_FILE_PORT = "httpd_file_port";
    private static final String KEY_HTTPD_DEBUG_PORT = "httpd_debug_port";
}
