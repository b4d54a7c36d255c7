/*
 * Exposes a Bluetooth receipt printer to uni-app scripts. The print methods switch the shared
 * PrinterManager to the Bluetooth printer, apply options from a JSON parameter and send the job;
 * any PrinterException is printed and swallowed. The connection methods store the script callback
 * (and MAC) in fields and request coarse-location permission when it is missing.
 * onRequestPermissionsResult replays the call once the user grants it. Connection events arrive on
 * the ConnectCallback field, which forwards them to whichever callback was stored last; disconnect
 * and destroy clear that callback.
 */
package com.sunmi.uniprint;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sunmi.externalprinterlibrary.api.PrinterException;
import com.sunmi.externalprinterlibrary.api.SunmiPrinter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniDestroyableModule;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import unnamed.ConnectCallback;
import com.sunmi.externalprinterlibrary.api.PrinterManager;
import unnamed.CallbackResult;
import unnamed.PrintUtils;

public class  SunmiPrintBle extends UniDestroyableModule {
    /**
     * Request codes tell onRequestPermissionsResult which call to replay after the permission
     * prompt.
     */
    private final static int REQUEST_TO_SEARCH = 5050;
    private final static int REQUEST_TO_CONNECT = 5051;
    private final static int REQUEST_TO_CONNECT_MAC = 5052;
    /**
     * The latest callback from getBlueToothDevice, connect or connectByMac. The permission handler
     * replays with it and the ConnectCallback reports through it, so a newer call redirects all
     * later events.
     */
    private UniJSCallback jsCallback;
    /**
     * Saved by connectByMac so the same MAC can be used when the call is replayed after permission
     * is granted.
     */
    private String mac;

    /**
     * Returns true when coarse location is already granted. Otherwise it starts the system prompt
     * with requestCode and returns false, and the caller continues from
     * onRequestPermissionsResult. The cast fails if the instance's context is not an Activity.
     */
    private boolean requestBlePermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(mWXSDKInstance.getContext().getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
            return false;
        }
        return true;
    }

    @UniJSMethod(uiThread = false)
    public void cutPaper() {
        try {
            // The Bluetooth printer is selected before every command so that the work goes to its
            // port.
            PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiBlueToothPrinter);
            PrinterManager.getInstance().cutPaper(2, 0);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    @UniJSMethod(uiThread = false)
    public void printSelfCheck() {
    }

    /**
     * Nothing is sent without a text key. Every style is set on each call, and missing keys fall
     * back to no underline, zoom 1, align 0, not bold and line space 32. Settings from an earlier
     * call therefore never carry over.
     */
    @UniJSMethod(uiThread = false)
    public void printText(JSONObject param) {
        if (param.containsKey("text")) {
            try {
                PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiBlueToothPrinter);
                if (param.containsKey("underline")) {
                    PrinterManager.getInstance().enableUnderline(param.getBoolean("underline"));
                } else {
                    PrinterManager.getInstance().enableUnderline(false);
                }
                if (param.containsKey("size")) {
                    // The size option goes through PrintUtils.getFontSize, and the result is used
                    // as both the width and the height zoom.
                    int size= PrintUtils.getFontSize(param.getIntValue("size"));
                    PrinterManager.getInstance().setFontZoom(size, size);
                } else {
                    PrinterManager.getInstance().setFontZoom(1, 1);
                }
                if (param.containsKey("align")) {
                    PrinterManager.getInstance().setAlignMode(param.getIntValue("align"));
                } else {
                    PrinterManager.getInstance().setAlignMode(0);
                }
                if (param.containsKey("bold")) {
                    PrinterManager.getInstance().enableBold(param.getBoolean("bold"));
                } else {
                    PrinterManager.getInstance().enableBold(false);
                }
                if (param.containsKey("compact")) {
                    // A compact value of true removes line spacing; false, like an absent key,
                    // keeps 32.
                    if (param.getBoolean("compact")) {
                        PrinterManager.getInstance().setLineSpace(0);
                    } else {
                        PrinterManager.getInstance().setLineSpace(32);
                    }
                } else {
                    PrinterManager.getInstance().setLineSpace(32);
                }
                String text = param.getString("text");
                PrinterManager.getInstance().printText(text);
                // 文本不以换行结尾且 skip 未传或为 true 时补一个换行
                if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                    // For example, "Total" with no skip key gets one line feed; "Total" with skip
                    // false gets none; "Total\n" or an empty string never gets one.
                    if (param.containsKey("skip")&& !param.getBoolean("skip")) {
                    }else {
                        PrinterManager.getInstance().lineWrap(1);
                    }
                }
            } catch (PrinterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing without text. printerInit runs before the optional alignment. A missing size
     * defaults to 8 and a missing error level to 0; both are passed on without a range check here.
     */
    @UniJSMethod(uiThread = false)
    public void printQrCode(JSONObject param) {
        try {
            if (param.containsKey("text")) {
                PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiBlueToothPrinter);
                PrinterManager.getInstance().printerInit();
                int moudleSize=8;
                int level=0;
                if(param.containsKey("size")){
                    moudleSize=param.getIntValue("size");
                }
                if(param.containsKey("errorlevel")){
                    level=param.getIntValue("errorlevel");
                }
                if (param.containsKey("align")) {
                    PrinterManager.getInstance().setAlignMode(param.getIntValue("align"));
                }
                PrinterManager.getInstance().printQrCode(param.getString("text"), moudleSize,level);
            }
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * The image comes from the first key present, checked in the order path, url, base64. If no
     * key matches or decoding yields null, the printer is neither selected nor sent anything.
     */
    @UniJSMethod(uiThread = false)
    public void printBitmap(JSONObject param) {
        Bitmap bitmap = null;
        try {
            if (param.containsKey("path")) {
                bitmap = PrintUtils.pathToBitmap(mWXSDKInstance.getContext().getApplicationContext(), param.getString("path"));
            } else if (param.containsKey("url")) {
                bitmap = PrintUtils.getBitmapByUrl(param.getString("url"));
            } else if (param.containsKey("base64")) {
                bitmap = PrintUtils.base64ToBitmap(param.getString("base64"));
            }
            if (bitmap != null) {
                PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiBlueToothPrinter);
                PrinterManager.getInstance().printerInit();
                if (param.containsKey("align")) {
                    PrinterManager.getInstance().setAlignMode(param.getIntValue("align"));
                }
                PrinterManager.getInstance().printBitmap(bitmap, 0);
            }
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bytes go to the Bluetooth printer unchanged, with no printerInit.
     */
    @UniJSMethod(uiThread = false)
    public void printRawData(byte[] bytes) {
        try {
            PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiBlueToothPrinter);
            PrinterManager.getInstance().sendRawData(bytes);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    @UniJSMethod(uiThread = false)
    public void printInit() {
        try {
            PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiBlueToothPrinter);
            PrinterManager.getInstance().printerInit();
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both style and height are required. PrintUtils.drawDividing turns them into raw bytes, which
     * are sent as they are, without printerInit.
     */
    @UniJSMethod(uiThread = false)
    public void printDividingline(JSONObject param) {
        if (param.containsKey("style") && param.containsKey("height")) {
            try {
                PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiBlueToothPrinter);
                byte[] data = PrintUtils.drawDividing(param.getIntValue("style"), param.getIntValue("height"));
                PrinterManager.getInstance().sendRawData(data);
            } catch (PrinterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing keys default to symbology 8, height 128, module width 2 and hri 0. They are passed
     * in the order text, symbology, width, height, text position, which differs from the order
     * they are read.
     */
    @UniJSMethod(uiThread = false)
    public void printBarCode(JSONObject param) {
        try {
            if (param.containsKey("text")) {
                PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiBlueToothPrinter);
                PrinterManager.getInstance().printerInit();
                int symbology=8;
                int height=128;
                int width=2;
                int textPos=0;
                if(param.containsKey("symbology")){
                    symbology=param.getIntValue("symbology");
                }
                if(param.containsKey("height")){
                    height=param.getIntValue("height");
                }
                if(param.containsKey("width")){
                    width=param.getIntValue("width");
                }if(param.containsKey("hri")){
                    textPos=param.getIntValue("hri");
                }
                if (param.containsKey("align")) {
                    PrinterManager.getInstance().setAlignMode(param.getIntValue("align"));
                }
                PrinterManager.getInstance().printBarCode(param.getString("text"),symbology,width,height,textPos);
            }
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints only when texts, lengths and aligns are all present, texts is non-empty and both
     * other arrays match its length; any failed check returns silently. For example, three texts
     * with lengths [10,10,12] and aligns [0,1,2] are sent as three columns, while only two aligns
     * sends nothing. Bold is changed only when its key is given.
     */
    @UniJSMethod(uiThread = false)
    public void printColumnsText(JSONObject param) {
        if (param.containsKey("texts")) {
            // getJSONArray gives null when the value is null, which the check below also covers.
            JSONArray textJson = param.getJSONArray("texts");
            //如果为空，直接返回
            if (textJson == null || textJson.size() <= 0) {
                return;
            }
            String[] text = new String[textJson.size()];
            for (int i = 0; i < textJson.size(); i++) {
                text[i] = textJson.getString(i);
            }
            if (param.containsKey("lengths")) {
                JSONArray widthJson = param.getJSONArray("lengths");
                //判断数组长度是否相同
                if (widthJson.size() != textJson.size()) {
                    return;
                }
                int[] width = new int[widthJson.size()];
                for (int i = 0; i < widthJson.size(); i++) {
                    width[i] = widthJson.getIntValue(i);
                }
                if (param.containsKey("aligns")) {
                    JSONArray alignJson = param.getJSONArray("aligns");
                    //判断数组长度是否相同
                    if (alignJson.size() != textJson.size()) {
                        return;
                    }
                    int[] align = new int[alignJson.size()];
                    for (int i = 0; i < alignJson.size(); i++) {
                        align[i] = alignJson.getIntValue(i);
                    }
                    try {
                        PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiBlueToothPrinter);
                        PrinterManager.getInstance().printerInit();
                        if (param.containsKey("bold")) {
                            PrinterManager.getInstance().enableBold(param.getBoolean("bold"));
                        }
                        PrinterManager.getInstance().printColumnsText(text, width, align);
                    } catch (PrinterException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Always answers "ticket", whatever is connected.
     */
    @JSMethod
    public void getPrinterType(JSCallback callback) {
        callback.invoke(CallbackResult.of("type", "ticket"));
    }

    /**
     * The callback is stored first so that a granted permission can replay this call. Once
     * permission is present, the device list from findBleDevice is sent with invokeAndKeepAlive,
     * so the callback stays usable afterwards.
     */
    @UniJSMethod(uiThread = true)
    public void getBlueToothDevice(UniJSCallback callBack) {
        this.jsCallback = callBack;
        if (this.requestBlePermission(REQUEST_TO_SEARCH)) {
            Context mContext = mWXSDKInstance.getContext().getApplicationContext();
            callBack.invokeAndKeepAlive(PrinterManager.getInstance().findBleDevice(mContext));
        }
    }

    /**
     * If the printer is already connected, CONNECTED is sent at once. Otherwise, with permission
     * present, connectPrinter reports through the callback field, which forwards to jsCallback. A
     * missing permission sends nothing until the prompt is answered, and a PrinterException sends
     * FAILED.
     */
    @UniJSMethod(uiThread = true)
    public void connect(UniJSCallback callBack) {
        this.jsCallback = callBack;
        try {
            if (PrinterManager.getInstance().isConnected(SunmiPrinter.SunmiBlueToothPrinter)) {
                if (callBack != null) {
                    callBack.invokeAndKeepAlive(CallbackResult.of(CallbackResult.KEY, CallbackResult.CONNECTED));
                }
            } else {
                if (this.requestBlePermission(REQUEST_TO_CONNECT)) {
                    Context mContext = mWXSDKInstance.getContext().getApplicationContext();
                    PrinterManager.getInstance().connectPrinter(mContext, SunmiPrinter.SunmiBlueToothPrinter, callback);
                }
            }
        } catch (PrinterException e) {
            e.printStackTrace();
            if (jsCallback != null) {
                jsCallback.invoke(CallbackResult.of(CallbackResult.KEY, CallbackResult.FAILED));
            }
        }
    }

    /**
     * Codes without a case, such as 5 or 6, and any PrinterException are both reported as error.
     * callBack must not be null, because it is invoked without a check.
     */
    @UniJSMethod(uiThread = true)
    public void getPrinterStatus(UniJSCallback callBack) {
        try {
            PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiBlueToothPrinter);
            int result = PrinterManager.getInstance().getPrinterStatus();
            switch (result) {
                case -1:
                    callBack.invoke(CallbackResult.of("status", "offline"));
                    break;
                case 0:
                    callBack.invoke(CallbackResult.of("status", "running"));
                    break;
                case 2:
                    callBack.invoke(CallbackResult.of("status", "outpaper"));
                    break;
                case 1:
                    callBack.invoke(CallbackResult.of("status", "open"));
                    break;
                case 4:
                    callBack.invoke(CallbackResult.of("status", "hot"));
                    break;
                default:
                    callBack.invoke(CallbackResult.of("status", "error"));
            }
        } catch (PrinterException e) {
            e.printStackTrace();
            callBack.invoke(CallbackResult.of("status", "error"));
        }
    }

    /**
     * Same flow as connect, but it reaches the given MAC through connctBlueToothPrinter. If a
     * printer is already connected, the MAC is ignored and CONNECTED is reported.
     */
    @UniJSMethod(uiThread = true)
    public void connectByMac(String mac, UniJSCallback callBack){
        this.jsCallback = callBack;
        this.mac = mac;
        try {
            if (PrinterManager.getInstance().isConnected(SunmiPrinter.SunmiBlueToothPrinter)) {
                if (callBack != null) {
                    callBack.invokeAndKeepAlive(CallbackResult.of(CallbackResult.KEY, CallbackResult.CONNECTED));
                }
            } else {
                if (this.requestBlePermission(REQUEST_TO_CONNECT_MAC)) {
                    Context mContext = mWXSDKInstance.getContext().getApplicationContext();
                    PrinterManager.getInstance().connctBlueToothPrinter(mContext, mac, callback);
                }
            }
        } catch (PrinterException e) {
            e.printStackTrace();
            if (jsCallback != null) {
                jsCallback.invoke(CallbackResult.of(CallbackResult.KEY, CallbackResult.FAILED));
            }
        }
    }

    /**
     * jsCallback is cleared before disconnecting, so an onDisconnect event caused by this call
     * finds null and reaches no script.
     */
    @UniJSMethod(uiThread = true)
    public void disconnect() {
        jsCallback = null;
        Context mContext = mWXSDKInstance.getContext().getApplicationContext();
        try {
            PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiBlueToothPrinter);
            PrinterManager.getInstance().disconnectPrinter(mContext);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays the call that matches the request code, with the stored callback and MAC, only when
     * the first result is granted. A denial or an empty result array leaves the script with no
     * reply at all.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_TO_SEARCH: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getBlueToothDevice(jsCallback);
                }
                break;
            }
            case REQUEST_TO_CONNECT: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    connect(jsCallback);
                }
                break;
            }
            case REQUEST_TO_CONNECT_MAC: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    connectByMac(mac, jsCallback);
                }
                break;
            }
        }
    }

    /**
     * Destroying the module disconnects the printer and so also drops the stored callback.
     */
    @Override
    public void destroy() {
        disconnect();
    }

    /**
     * Listener passed to connectPrinter and connctBlueToothPrinter, and each event goes to the
     * current jsCallback. onUnfound uses invoke, which ends the callback, while connect and
     * disconnect events keep it alive for further events.
     */
    private final ConnectCallback callback = new ConnectCallback() {
        @Override
        public void onFound() {

        }

        @Override
        public void onUnfound() {
            if (jsCallback != null) {
                jsCallback.invoke(CallbackResult.of(CallbackResult.KEY, CallbackResult.NOT_FOUND));
            }
        }

        @Override
        public void onConnect() {
            if (jsCallback != null) {
                jsCallback.invokeAndKeepAlive(CallbackResult.of(CallbackResult.KEY, CallbackResult.CONNECTED));
            }
        }

        @Override
        public void onDisconnect() {
            if (jsCallback != null) {
                jsCallback.invokeAndKeepAlive(CallbackResult.of(CallbackResult.KEY, CallbackResult.DISCONNECTED));
            }
        }
    };
}
