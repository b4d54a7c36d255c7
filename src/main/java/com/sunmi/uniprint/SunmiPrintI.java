/*
 * Exposes a built-in receipt/label printer service to uni-app JavaScript as module methods.
 * connect() binds the service through InnerPrinterManager with the shared innerPrinterCallback,
 * which stores the service in printerService and reports CONNECTED or DISCONNECTED to the last JS
 * callback given to connect(). After a drop, the callback rebinds after 500 ms on a main-looper
 * Handler that connect() creates, so connect() must run before any drop can be handled. Each print
 * method reads options from a JSONObject, applies defaults and alignment or style, then forwards
 * the job to the service. setPrinterStyle falls back to raw ESC/POS bytes when the style call
 * throws.
 */
package com.sunmi.uniprint;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.RemoteException;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniDestroyableModule;

import unnamed.CallbackResult;
import unnamed.PrintUtils;

/**
 * Uni-app module exposing the built-in printer to JS. Every print call is a silent no-op until
 * printerService is set, and the print calls' RemoteExceptions are only logged, never reported to
 * JS.
 */
public class SunmiPrintI extends UniDestroyableModule {

    /**
     * Set and cleared by innerPrinterCallback, and cleared by disconnect. Non-null is what every
     * method takes to mean "connected".
     */
    private SunmiPrinterService printerService = null;
    /**
     * The callback kept from the latest connect(); connection events are pushed to it with
     * invokeAndKeepAlive so it can fire more than once, and disconnect() nulls it so later events
     * reach nobody.
     */
    private JSCallback jsCallback = null;
    private Handler handler;

    @UniJSMethod(uiThread = true)
    public void connect(UniJSCallback callback) {
        // Created once on the main looper and reused by innerPrinterCallback.onDisconnected() for
        // its delayed rebind.
        if (handler == null) {
            handler = new Handler(mWXSDKInstance.getContext().getMainLooper());
        }
        // Replaced on every call, so only the most recent caller hears later CONNECTED and
        // DISCONNECTED events, including those from an automatic rebind.
        jsCallback = callback;
        // Already bound: answers at once instead of binding a second time.
        if (printerService != null){
            if (callback != null) {
                callback.invokeAndKeepAlive(CallbackResult.of(CallbackResult.KEY, CallbackResult.CONNECTED));
            }
        } else {
            try {
                boolean ret = InnerPrinterManager.getInstance().bindService(
                        mWXSDKInstance.getContext().getApplicationContext(),
                        innerPrinterCallback
                );
                // A false return from bindService means the bind was refused outright; FAILED is
                // sent with plain invoke as a one-off answer, while success arrives later through
                // onConnected().
                if (!ret && callback != null) {
                    callback.invoke(CallbackResult.of(CallbackResult.KEY, CallbackResult.FAILED));
                }
            } catch (InnerPrinterException e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public void cutPaper() {
        if (printerService != null) {
            try {
                printerService.cutPaper(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroy() {
        // Module teardown goes through the same path as an explicit JS disconnect, so the pending
        // rebind is cancelled and the service unbound.
        disconnect();
    }

    /**
     * Shared by connect(), the delayed rebind and disconnect(); unBindService is given this same
     * instance that bindService received.
     */
    private final InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
        @Override
        public void onConnected(SunmiPrinterService service) {
            // From here on every print method's null check passes and calls reach this service.
            printerService = service;
            if (jsCallback != null) {
                jsCallback.invokeAndKeepAlive(CallbackResult.of(CallbackResult.KEY, CallbackResult.CONNECTED));
            }
        }

        @Override
        public void onDisconnected() {
            // Clearing the field first makes every print method a no-op until onConnected()
            // supplies a service again.
            printerService = null;
            if (jsCallback != null) {
                jsCallback.invokeAndKeepAlive(CallbackResult.of(CallbackResult.KEY, CallbackResult.DISCONNECTED));
            }
            // Try to bind the printer service again after a short delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Rebinds with the same callback object, so a successful rebind lands in
                        // onConnected() and sends CONNECTED to whatever jsCallback is set then.
                        InnerPrinterManager.getInstance().bindService(mWXSDKInstance.getContext().getApplicationContext(), innerPrinterCallback);
                    } catch (InnerPrinterException e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    };

    @UniJSMethod(uiThread = true)
    public void disconnect() {
        // Cleared first, so no event raised during or after the unbind is sent to JS.
        jsCallback = null;
        // A rebind still pending after the service dropped does not run.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Only unbinds when a service is held; after a drop printerService is already null, so
        // only the pending rebind is cancelled.
        if (printerService != null) {
            try {
                InnerPrinterManager.getInstance().unBindService(
                        mWXSDKInstance.getContext().getApplicationContext(),
                        innerPrinterCallback);
            } catch (InnerPrinterException e) {
                e.printStackTrace();
            }
            printerService = null;
        }
    }

    @UniJSMethod(uiThread = true)
    public void getPrinterStatus(UniJSCallback callback) {
        if (printerService == null) {
            callback.invoke(CallbackResult.of("status", "offline"));
            return;
        }
        try {
            // One remote call fetches the current state; the codes below are matched exactly as
            // the service returns them.
            int status = printerService.updatePrinterState();
            // Codes other than 1, 4, 5, 6 and 505 all collapse to "error", and so does a remote
            // call that throws.
            switch (status) {
                case 1:
                    callback.invoke(CallbackResult.of("status", "running"));
                    break;
                case 4:
                    callback.invoke(CallbackResult.of("status", "outpaper"));
                    break;
                case 5:
                    callback.invoke(CallbackResult.of("status", "hot"));
                    break;
                case 6:
                    callback.invoke(CallbackResult.of("status", "open"));
                    break;
                case 505:
                    callback.invoke(CallbackResult.of("status", "fault"));
                    break;
                default:
                    callback.invoke(CallbackResult.of("status", "error"));
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            callback.invoke(CallbackResult.of("status", "error"));
        }
    }

    @JSMethod
    public void getPrinterType(JSCallback callback) {
        // Stays 0 when unbound or when the remote call throws, so both cases report "ticket"; any
        // nonzero mode reports "label".
        int type = 0;
        if (printerService != null) {
            try {
                type = printerService.getPrinterMode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (type == 0) {
            callback.invoke(CallbackResult.of("type", "ticket"));
        } else {
            callback.invoke(CallbackResult.of("type", "label"));
        }
    }

    @JSMethod
    public void labelLocate() {
        if (printerService != null) {
            try {
                printerService.labelLocate();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @JSMethod
    public void labelOutput() {
        if (printerService != null) {
            try {
                printerService.labelOutput();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public void printBarCode(JSONObject params) {
        if (printerService != null) {
            try {
                if (params.containsKey("text")) {
                    // Resets printer settings before this job, so alignment or styles left from
                    // earlier calls do not leak into the barcode.
                    printerService.printerInit(null);
                    // Defaults used for any key the JS side omits: symbology 8, height 128, width
                    // 2, hri 0; given values are passed through unchecked.
                    int symbology = 8;
                    if (params.containsKey("symbology")) {
                        symbology = params.getIntValue("symbology");
                    }
                    int height = 128;
                    if (params.containsKey("height")) {
                        height = params.getIntValue("height");
                    }
                    int width = 2;
                    if (params.containsKey("width")) {
                        width = params.getIntValue("width");
                    }
                    int hri = 0;
                    if (params.containsKey("hri")) {
                        hri = params.getIntValue("hri");
                    }
                    // Alignment is set only when given; otherwise it is whatever printerInit left.
                    if (params.containsKey("align")) {
                        printerService.setAlignment(params.getIntValue("align"), null);
                    }
                    printerService.printBarCode(params.getString("text"), symbology, height, width, hri, null);
                    // Feeds one line after the barcode so the next output starts below it.
                    printerService.lineWrap(1, null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public void printBitmap(JSONObject params) {
        if (printerService != null) {
            try {
                Bitmap bitmap = null;
                // Only one image source is used, in the order path, then url, then base64; e.g. a
                // params object with both url and base64 loads from url.
                if (params.containsKey("path")) {
                    bitmap = PrintUtils.pathToBitmap(
                            mWXSDKInstance.getContext().getApplicationContext(),
                            params.getString("path"));
                } else if (params.containsKey("url")) {
                    bitmap = PrintUtils.getBitmapByUrl(params.getString("url"));
                } else if (params.containsKey("base64")) {
                    bitmap = PrintUtils.base64ToBitmap(params.getString("base64"));
                }
                // A missing source or a failed decode gives a null bitmap, and then nothing is
                // sent, not even the init or line feed.
                if (bitmap != null) {
                    printerService.printerInit(null);
                    if (params.containsKey("align")) {
                        printerService.setAlignment(params.getIntValue("align"), null);
                    }
                    printerService.printBitmap(bitmap, null);
                    printerService.lineWrap(1, null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public void printColumnsText(JSONObject params) {
        if (printerService != null) {
            try {
                if (params.containsKey("texts")) {
                    JSONArray textJson = params.getJSONArray("texts");
                    // An absent or empty texts array ends the call without printing; n fixes the
                    // column count that lengths and aligns must match.
                    if (textJson == null || textJson.size() <= 0) {
                        return;
                    }
                    int n = textJson.size();
                    String[] texts = new String[n];
                    for (int i = 0; i < textJson.size(); ++i) {
                        texts[i] = textJson.getString(i);
                    }
                    // Printing happens only when lengths and aligns are both present and each
                    // holds exactly n entries; any other shape returns silently with nothing
                    // printed.
                    if (params.containsKey("lengths")) {
                        JSONArray lengthJson = params.getJSONArray("lengths");
                        if (lengthJson.size() != n) {
                            return;
                        }
                        int[] lengths = new int[lengthJson.size()];
                        for (int i = 0; i < lengthJson.size(); ++i) {
                            lengths[i] = lengthJson.getIntValue(i);
                        }
                        if (params.containsKey("aligns")) {
                            JSONArray alignJson = params.getJSONArray("aligns");
                            if (alignJson.size() != n) {
                                return;
                            }
                            int[] aligns = new int[alignJson.size()];
                            for (int i = 0; i < alignJson.size(); ++i) {
                                aligns[i] = alignJson.getIntValue(i);
                            }
                            printerService.printerInit(null);
                            if(params.containsKey("bold")){
                                // Bold is applied after printerInit so the reset does not undo it;
                                // true maps to 1 and false to 2, as in printText.
                                setPrinterStyle(1002,params.getBoolean("bold") ? 1 : 2);
                            }
                            // No line feed follows, unlike the barcode, QR and bitmap methods.
                            printerService.printColumnsText(texts, lengths, aligns, null);
                        }
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public void printDividingline(JSONObject params) {
        if (printerService != null) {
            // Both style and height are required; with either missing nothing is sent.
            if (params.containsKey("style") && params.containsKey("height")) {
                try {
                    // PrintUtils builds the ESC/POS byte sequence for the line, and it goes out as
                    // raw data with no printerInit first.
                    byte[] drawDividing = PrintUtils.drawDividing(params.getIntValue("style"), params.getIntValue("height"));
                    printerService.sendRAWData(drawDividing, null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public void printInit() {
        if (printerService != null) {
            try {
                printerService.printerInit(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public void printQrCode(JSONObject params) {
        if (printerService != null) {
            try {
                if (params.containsKey("text")) {
                    // Settings are reset before the QR code, and defaults are size 8 and
                    // errorlevel 0 when the keys are absent.
                    printerService.printerInit(null);
                    int size = 8;
                    if (params.containsKey("size")) {
                        size = params.getIntValue("size");
                    }
                    int errorlevel = 0;
                    if (params.containsKey("errorlevel")) {
                        errorlevel = params.getIntValue("errorlevel");
                    }
                    if (params.containsKey("align")) {
                        printerService.setAlignment(params.getIntValue("align"), null);
                    }
                    // No line feed is added after the QR code, so any following text begins on the
                    // next print line only if the caller feeds one.
                    printerService.printQRCode(params.getString("text"), size, errorlevel, null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public void printRawData(byte[] rawData) {
        if (printerService != null) {
            try {
                // The bytes from JS are forwarded unchanged, with no init or line feed around
                // them.
                printerService.sendRAWData(rawData, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public void printSelfCheck() {
        if (printerService != null) {
            try {
                printerService.printerSelfChecking(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public void printText(JSONObject params) {
        if (printerService != null) {
            try {
                // Unlike the other print methods, this path does not call printerInit; it sets
                // font size, alignment, bold, underline and spacing explicitly every time, so
                // values from an earlier call are overwritten by either the given option or its
                // default.
                if (params.containsKey("text")) {
                    if (params.containsKey("size")) {
                        int size = params.getIntValue("size");
                        printerService.setFontSize(size, null);
                    } else {
                        // 24 is the size used whenever size is absent; align defaults to 0.
                        printerService.setFontSize(24, null);
                    }
                    if (params.containsKey("align")) {
                        printerService.setAlignment(params.getIntValue("align"), null);
                    } else {
                        printerService.setAlignment(0, null);
                    }
                    if (params.containsKey("bold")) {
                        setPrinterStyle(1002, params.getBoolean("bold") ? 1 : 2);
                    } else{
                        setPrinterStyle(1002, 2);
                    }
                    if(params.containsKey("underline")){
                        setPrinterStyle(1003, params.getBoolean("underline") ? 1 : 2);
                    } else{
                        setPrinterStyle(1003, 2);
                    }
                    if(params.containsKey("compact")){
                        // compact is inverted into the 2003 value: true gives 0 and false or
                        // absent gives 32.
                        setPrinterStyle(2003, params.getBoolean("compact") ? 0 : 32);
                    } else{
                        setPrinterStyle(2003, 32);
                    }
                    String text = params.getString("text");
                    printerService.printText(text, null);
                    // Ensures the text ends a line: "abc" gets an extra "\n", "abc\n" does not,
                    // and "" also gets one; passing skip:false suppresses the extra newline, while
                    // a missing skip or skip:true keeps it.
                    if (text.isEmpty() || text.charAt(text.length() - 1) != '\n') {
                        if (!params.containsKey("skip") || params.getBoolean("skip")) {
                            printerService.printText("\n", null);
                        }
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies one style key through the service and only on a RemoteException falls back to raw
     * bytes; an unlisted key that fails is dropped with nothing sent.
     */
    private void setPrinterStyle(int key, int value){
        if(printerService != null){
            try {
                printerService.setPrinterStyle(key, value);
            } catch(RemoteException e){
                // Fall back to raw ESC/POS commands: 1002 bold, 1003 underline, 2003 line spacing
                switch (key) {
                    case 1002:
                        try {
                            // Any value other than 1 becomes byte 0, so the "off" value 2 used by
                            // callers switches bold off.
                            printerService.sendRAWData(new byte[]{0x1B, 0x45, value == 1 ? (byte) 1 : (byte) 0}, null);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                        break;
                    case 1003:
                        try {
                            printerService.sendRAWData(new byte[]{0x1B, 0x2D, value == 1 ? (byte) 1 : (byte) 0}, null);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                        break;
                    case 2003:
                        try {
                            // The value goes in as the third byte as it stands: 32 from printText
                            // becomes 0x20 and compact true becomes 0.
                            printerService.sendRAWData(new byte[]{0x1B, 0x33, (byte) value}, null);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                        break;
                }
            }
        }
    }
}
