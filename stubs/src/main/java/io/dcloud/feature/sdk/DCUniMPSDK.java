// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): the mini-program
// engine is a host, so this one runs no applet code. It installs a .wgt (a zip with manifest.json
// {"id":..,"version":{"name":..}}) into a folder per appId under getAppBasePath, opens an installed
// applet as an Applet that records the events the app sends it, and lets an opened applet (a test,
// through Applet.sendToHost) send the app an event through the registered callback. An applet's
// calls to native modules (Applet.callModule) reach the modules assets/dcloud_uniplugins.json names.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniDestroyableModule;
import com.taobao.weex.annotation.JSMethod;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private Context context;
    private IOnUniMPEventCallBack eventCallBack;
    private Applet opened;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.context = context.getApplicationContext();
        // Reports success at once and ignores config, whereas the SDK's engine reports when its
        // own start-up ends.
        callback.onInitFinished(true);
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    /** Starts an activity for the applet; with no applet task here, it gets a task of its own. */
    public void startActivityForUniMPTask(String appId, Intent intent) {
        context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public String getAppBasePath(Context context) {
        return new File(context.getFilesDir(), "unimp").getPath();
    }

    private File manifest(String appId) {
        return new File(new File(getAppBasePath(context), appId), "manifest.json");
    }

    public boolean isExistsApp(String appId) {
        return manifest(appId).isFile();
    }

    /** The installed applet's "version" object ("name" is the version), or null if none is installed. */
    public JSONObject getAppVersionInfo(String appId) {
        try (InputStream in = new FileInputStream(manifest(appId))) {
            return new JSONObject(read(in)).getJSONObject("version");
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Unpacks the .wgt into the appId's folder, if its manifest names that appId; answers at once. */
    public void releaseWgtToRunPath(String appId, UniMPReleaseConfiguration configuration, IUniMPReleaseCallBack callBack) {
        File dir = new File(getAppBasePath(context), appId);
        try (ZipFile zip = new ZipFile(configuration.wgtPath)) {
            ZipEntry manifest = zip.getEntry("manifest.json");
            if (manifest == null || !appId.equals(new JSONObject(read(zip.getInputStream(manifest))).optString("id"))) {
                callBack.onCallBack(-1, "manifest.json does not name " + appId);
                return;
            }
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File file = new File(dir, entry.getName());
                if (entry.isDirectory() || !file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                file.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
            }
            callBack.onCallBack(1, dir.getPath());
        } catch (IOException | JSONException e) {
            callBack.onCallBack(-1, e.toString());
        }
    }

    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        if (!isExistsApp(appId)) {
            throw new Exception("applet " + appId + " is not installed");
        }
        opened = new Applet(appId, configuration);
        return opened;
    }

    /** The applet opened last (running or closed since), or null. */
    public Applet getOpenedUniMP() {
        return opened;
    }

    /** The class of the module registered under name in assets/dcloud_uniplugins.json. */
    private String moduleClass(String name) throws IOException, JSONException, ClassNotFoundException {
        JSONArray groups = new JSONObject(read(context.getAssets().open("dcloud_uniplugins.json"))).getJSONArray("nativePlugins");
        for (int i = 0; i < groups.length(); i++) {
            JSONArray plugins = groups.getJSONObject(i).getJSONArray("plugins");
            for (int j = 0; j < plugins.length(); j++) {
                JSONObject plugin = plugins.getJSONObject(j);
                if ("module".equals(plugin.optString("type")) && name.equals(plugin.optString("name"))) {
                    return plugin.getString("class");
                }
            }
        }
        throw new ClassNotFoundException("no module " + name);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    public class Applet implements IUniMP {
        public final String appId;
        public final UniMPOpenConfiguration configuration;
        /** The events the app sent while the applet ran, as (event, data). */
        public final List<Map.Entry<String, Object>> events = new ArrayList<>();
        /** The native modules made for this applet's calls, by name (the engine hands them the page's permission results). */
        public final Map<String, UniDestroyableModule> modules = new HashMap<>();
        private boolean running = true;

        Applet(String appId, UniMPOpenConfiguration configuration) {
            this.appId = appId;
            this.configuration = configuration;
        }

        @Override
        public void closeUniMP() {
            running = false;
            for (UniDestroyableModule module : modules.values()) module.destroy();
        }

        @Override
        public boolean sendUniMPEvent(String event, Object data) {
            if (running) events.add(new AbstractMap.SimpleEntry<>(event, data));
            return running;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public String getAppid() {
            return appId;
        }

        /**
         * Calls a native module's method as this applet's JS does: the module is made once, on the
         * page context given first; only methods marked @UniJSMethod or @JSMethod are exported.
         */
        public Object callModule(Context page, String module, String method, Object... args) throws Exception {
            UniDestroyableModule instance = modules.get(module);
            if (instance == null) {
                instance = (UniDestroyableModule) Class.forName(moduleClass(module)).newInstance();
                instance.mWXSDKInstance = new UniSDKInstance(page);
                modules.put(module, instance);
            }
            for (Method m : instance.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length
                        && (m.isAnnotationPresent(UniJSMethod.class) || m.isAnnotationPresent(JSMethod.class))) {
                    return m.invoke(instance, args);
                }
            }
            throw new NoSuchMethodException(module + "." + method + " is not exported");
        }

        /** Sends the app an event from this applet, as the running applet's JS does. */
        public void sendToHost(String event, Object data, DCUniMPJSCallback callback) {
            if (eventCallBack != null) {
                eventCallBack.onUniMPEventReceive(appId, event, data, callback);
            }
        }
    }
}
