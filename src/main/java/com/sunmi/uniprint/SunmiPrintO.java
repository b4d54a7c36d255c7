/*
 * Exposes receipt printing to JavaScript as a uni-app module, turning JSON option objects into
 * calls on the process-wide PrinterManager singleton for the SunmiNTPrinter printer. connect
 * stores the JS callback in jsCallback and either reports an existing connection at once or starts
 * connectPrinter with the ConnectListener field. That listener then relays connection events
 * through the same callback until disconnect or destroy clears it. Every command first calls
 * changePrinter with SunmiNTPrinter, because SunmiPrintS drives the same singleton with another
 * printer constant. The barcode, bitmap, column and QR methods call printerInit before their own
 * styles, whereas printText sets each style itself; library errors are logged and reach JavaScript
 * only from connect and getPrinterStatus.
 */
package com.sunmi.uniprint;

import android.content.Context;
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

import unnamed.ConnectListener;
import com.sunmi.externalprinterlibrary.api.PrinterManager;
import unnamed.CallbackResult;
import unnamed.PrintUtils;

public class SunmiPrintO extends UniDestroyableModule {
    /**
     * Receives events from connectPrinter and forwards them to whatever jsCallback holds when the
     * event arrives; every handler checks for null because disconnect clears that field.
     */
    private final ConnectListener callback = new ConnectListener() {


        // Found events are deliberately not forwarded, so JavaScript only learns of a printer once
        // it connects.
        @Override
        public void onFound() {

        }

        @Override
        public void onConnect() {
            // Keep-alive invocation lets one JS callback receive a series of state changes, e.g.
            // CONNECTED and later DISCONNECTED, instead of only the first.
            if (jsCallback != null) {
                jsCallback.invokeAndKeepAlive(CallbackResult.of(
                        CallbackResult.KEY, CallbackResult.CONNECTED));
            }
        }

        @Override
        public void onDisconnect() {
            if (jsCallback != null) {
                jsCallback.invokeAndKeepAlive(CallbackResult.of(
                        CallbackResult.KEY, CallbackResult.DISCONNECTED));
            }
        }

        @Override
        public void onUnfound() {
            // Not-found is sent with plain invoke rather than the keep-alive form used for connect
            // and disconnect.
            if (jsCallback != null) {
                jsCallback.invoke(CallbackResult.of(
                        CallbackResult.KEY, CallbackResult.NOT_FOUND));
            }
        }
    };
/**
     * 连接打印服务并回调返回连接结果
     */
@UniJSMethod(uiThread = true)
    public void connect(UniJSCallback callback1){
        // The callback is stored before the connection check so that both the immediate reply and
        // later listener events go to it; a second connect call replaces the earlier callback.
        this.jsCallback = callback1;
        try {
            // When a connection already exists, connectPrinter is not called again and CONNECTED
            // is reported at once, so repeated connect calls do not reconnect.
            if ( PrinterManager.getInstance().isConnected(SunmiPrinter.SunmiNTPrinter)){
                if (jsCallback != null) {
                    jsCallback.invokeAndKeepAlive(CallbackResult.of(
                            CallbackResult.KEY, CallbackResult.CONNECTED));
                }
            }else {
                Context context = mWXSDKInstance.getContext().getApplicationContext();
                PrinterManager.getInstance().connectPrinter(context,SunmiPrinter.SunmiNTPrinter,callback);
            }
        } catch (PrinterException e) {
            // A PrinterException from either the check or the connect request is turned into a
            // FAILED result for the stored callback.
            e.printStackTrace();
            if (jsCallback != null) {
                jsCallback.invoke(CallbackResult.of(CallbackResult.KEY, CallbackResult.FAILED));
            }
        }

}

    /**
     * 切纸指令
     */
@UniJSMethod(uiThread = false)
    public void cutPaper(){
        try {
            // Failures here are only logged; JavaScript receives no result from cutPaper.
            PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiNTPrinter);
            PrinterManager.getInstance().cutPaper(2,0);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
}

    /**
     * 卸载模块对象时销毁实例并解绑服务
     */
    @Override
    public void destroy() {
        // Unloading the module runs disconnect, which also drops the stored callback so no later
        // event reaches the unloaded page.
        disconnect();
    }

    /**
     * Callback from the most recent connect call, read by the listener; null before any connect
     * and after disconnect.
     */
    private UniJSCallback jsCallback;
    /**
     * 断开打印机的连接
     */
 @UniJSMethod(uiThread = true)
    public void disconnect(){
        // Cleared before disconnectPrinter runs, so any onDisconnect that arrives after this point
        // finds null and is not sent to JavaScript.
        jsCallback = null;
        Context context = mWXSDKInstance.getContext().getApplicationContext();
        try {
            PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiNTPrinter);
            PrinterManager.getInstance().disconnectPrinter(context);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
}

    /**
     * 查询打印机状态并进行回调返回
     */
@UniJSMethod(uiThread = true)
    public void getPrinterStatus(UniJSCallback callback){

        try {
            PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiNTPrinter);
            // The status is read synchronously, and the callback is invoked exactly once per call,
            // with either a mapped status or error.
            int status = PrinterManager.getInstance().getPrinterStatus();
            // Maps getPrinterStatus codes to strings. Any code not listed, such as 3, reports
            // "error", and so does a query that throws.
            switch (status){
                case -1:
                    callback.invoke(CallbackResult.of("status","offline"));
                    break;
                case 0:
                    //打印中
                    callback.invoke(CallbackResult.of("status","running"));
                    break;
                case 1:
                    //开盖
                    callback.invoke(CallbackResult.of("status","open"));
                    break;
                case 2:
                    //缺纸
                    callback.invoke(CallbackResult.of("status","outpaper"));
                    break;
                case 4:
                    //过热
                    callback.invoke(CallbackResult.of("status","hot"));
                    break;
                    default:
                        callback.invoke(CallbackResult.of("status","error"));

            }
        } catch (PrinterException e) {
            e.printStackTrace();
            callback.invoke(CallbackResult.of("status","error"));
        }

    }

    /**
     * 检查打印机的连接类型
     */
@JSMethod
    public void getPrinterType(JSCallback callback){
    // Answers ticket on every call without asking the printer anything.
    callback.invoke(CallbackResult.of("type","ticket"));
}

    /**
     * 按样式打印条形码, 参数如下：
     * 1、String text : 条形码文本内容（必填）
     * 2、Int symbology ： 条码类型( 0 - UPC-A；1 - UPC-E；2 - JAN13(EAN13)；3 - JAN8(EAN8)；4 - CODE39；5 - ITF；6 - CODEBAR；7 - CODE93；8 - CODE128，默认为 CODE128 ）
     * 3、Int height : 条码高度 1 到 255（默认为 128）
     * 4、Int width : 条码宽度（默认为 2）
     * 5、Int hri ： 0-不打印;1-顶部打印;2-底部打印;3-顶部底部都打印，默认不打印($INT)
     * 6、Int align : 对齐方式（对可定义区域起作用）0 - 左；1 - 中；2 - 右对齐，默认左对齐($INT$)
     */
    @UniJSMethod(uiThread = false)
    public void printBarCode(JSONObject options){

        try {
            // Without a text key the method sends nothing, not even the printer selection or
            // printerInit.
            if (options.containsKey("text")){
                PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiNTPrinter);
                // printerInit is sent before the optional alignment, so the alignment is the last
                // setting made before the barcode.
                PrinterManager.getInstance().printerInit();
                int barcodetype = 8;
                if (options.containsKey("symbology")){
                    // getIntValue yields 0 for a key that is present but null, so {symbology:
                    // null} selects type 0 rather than the default 8.
                    barcodetype = options.getIntValue("symbology");
                }
                int height = 128;
                if (options.containsKey("height")){
                    height = options.getIntValue("height");
                }
                int width = 2;
                if (options.containsKey("width")){
                    width = options.getIntValue("width");
                }

                int hri = 0;
                if (options.containsKey("hri")){
                    hri = options.getIntValue("hri");
                }

                if (options.containsKey("align")){
                    int align = options.getIntValue("align");
                    // Alignment is only sent when given; otherwise no alignment command follows
                    // printerInit.
                    PrinterManager.getInstance().setAlignMode(align);
                }

                // The library call takes width before height, the reverse of the order they are
                // read above; with only text given this becomes printBarCode(text, 8, 2, 128, 0).
                PrinterManager.getInstance().printBarCode(
                        options.getString("text"),barcodetype,width,height,hri
                );

            }
        } catch (PrinterException e) {
            e.printStackTrace();
        }

    }

    /**
     * 按样式打印图片, 参数如下：
     * 1、String path : bitmap path()
     * 2、String url : bitmap url(net img)
     * 3、String base64 : bitmap base64
     * 4、Int align : 对齐方式0 - 左；1 - 中；2 - 右对齐，默认左对齐
     */
@UniJSMethod(uiThread = false)
    public void printBitmap(JSONObject options){

        try {
            Bitmap bitmap = null;
            // Image sources are tried in the order path, url, base64, and only the first present
            // key is used, so {path, base64} ignores base64 even when the path yields no bitmap.
            if (options.containsKey("path")){
                Context context = mWXSDKInstance.getContext().getApplicationContext();
                bitmap  =PrintUtils.pathToBitmap(context,options.getString("path"));
            }else {
                if (options.containsKey("url")){
                    // The URL fetch happens inside this call, which the annotation keeps off the
                    // UI thread.
                    bitmap  =PrintUtils.getBitmapByUrl(options.getString("url"));
                }else if (options.containsKey("base64")){
                    bitmap  =PrintUtils.base64ToBitmap((options.getString("base64")));
                }
            }
            // If no source key matched or loading returned null, nothing is sent, not even the
            // printer selection.
            if (bitmap != null){
                PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiNTPrinter);
                PrinterManager.getInstance().printerInit();
                if (options.containsKey("align")){
                    int align = options.getIntValue("align");
                    PrinterManager.getInstance().setAlignMode(align);
                }
                PrinterManager.getInstance().printBitmap(bitmap,0);
            }
        } catch (PrinterException e) {
            e.printStackTrace();
        }

}

    /**
     * 按样式打印一行中的多个字符串列
     * 1、String[] texts : 各字符串
     * 2、Int[] lengths : 字符串占字符串的长度
     * 3、Int[] aligns : 各字符串的对齐样式 0 -- 左 、1 -- 中、2 -- 右对齐
     * 4、Boolean bold ： 是否加粗
     */
    @UniJSMethod(uiThread = false)
    public void printColumnsText(JSONObject options){

        // A row is printed only when texts is non-empty and lengths and aligns are both present
        // with the same count; e.g. texts [A, B], lengths [10, 20], aligns [0, 2] prints one row,
        // while aligns [0, 2, 1] returns without printing.
        if (options.containsKey("texts")) {
            JSONArray texts = options.getJSONArray("texts");
            if (texts == null || texts.size() <= 0) {
                return;
            }
            String[] textArray = new String[texts.size()];
            for (int i = 0; i < texts.size(); i++) {
                // getString converts non-string entries to text, so a number 12 is printed as
                // "12".
                textArray[i] = texts.getString(i);
            }
            if (options.containsKey("lengths")) {
                JSONArray lengths = options.getJSONArray("lengths");
                if (lengths.size() != textArray.length) {
                    return;
                }
                int[] lengthArray = new int[lengths.size()];
                for (int i = 0; i < lengths.size(); i++) {
                    // A null entry in lengths or aligns becomes 0 through getIntValue.
                    lengthArray[i] = lengths.getIntValue(i);
                }
                if (options.containsKey("aligns")) {
                    JSONArray aligns = options.getJSONArray("aligns");
                    if (aligns.size() != textArray.length) {
                        return;
                    }
                    int[] alignArray = new int[aligns.size()];
                    for (int i = 0; i < aligns.size(); i++) {
                        alignArray[i] = aligns.getIntValue(i);
                    }
                    // All validation finishes before the printer is selected, so rejected input
                    // sends no command at all.
                    try {
                        PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiNTPrinter);
                        PrinterManager.getInstance().printerInit();
                        // Bold is changed only when given, unlike printText, which always sets it.
                        if (options.containsKey("bold")) {
                           PrinterManager.getInstance().enableBold(options.getBoolean("bold"));
                        }
                        PrinterManager.getInstance().printColumnsText(textArray, lengthArray, alignArray);
                    } catch (PrinterException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
}

    /**
     * 打印分隔线
     * style %1:实线 ,%2:虚线
     * height 分隔线高度
     */
@UniJSMethod(uiThread = false)
    public void printDividingline(JSONObject options){
    // Both style and height are required; PrintUtils.drawDividing builds the line as raw bytes,
    // which are sent without printerInit.
    if (options.containsKey("style") && options.containsKey("height") ){
        try {
            PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiNTPrinter);
            PrinterManager.getInstance().sendRawData(
                    PrintUtils.drawDividing(options.getIntValue("style"),
                            options.getIntValue("height")));
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }
}

    /**
     * 打印机初始化
     */
@UniJSMethod(uiThread = false)
    public void printInit(){

        try {
            // Lets JavaScript run printerInit on its own, separately from the printerInit calls
            // inside the barcode, bitmap, column and QR methods.
            PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiNTPrinter);
            PrinterManager.getInstance().printerInit();
        } catch (PrinterException e) {
            e.printStackTrace();
        }

    }

    /**
     * 按样式打印二维码
     * Int size 二维码尺寸大小\00-08\ 默认8
     * Int errorlevel 二维码容错级别\0-3\ 默认0
     * Int align 对齐方式0 - 左；1 - 中；2 - 右对齐，默认左对齐
     */
    @UniJSMethod(uiThread = false)
    public void printQrCode(JSONObject jo){
        try {
            // Without text the method sends nothing, not even printerInit.
            if (jo.containsKey("text")){
                PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiNTPrinter);
                PrinterManager.getInstance().printerInit();
                int size = 8;
                if (jo.containsKey("size")){
                    size = jo.getIntValue("size");
                }
                int level = 0;
                if (jo.containsKey("errorlevel")){
                    level = jo.getIntValue("errorlevel");
                }
                if (jo.containsKey("align")){
                    // Alignment is applied only when given, after printerInit and before the code
                    // is printed.
                    PrinterManager.getInstance().setAlignMode(jo.getIntValue("align"));
                }
                PrinterManager.getInstance().printQrCode(
                        jo.getString("text"),size,level
                );
            }
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自检，暂无操作
     */
    @UniJSMethod(uiThread = false)

    public void printSelfCheck(){

    }

    /**
     * 将原始数据直接发送给打印机
     */
    @UniJSMethod(uiThread = false)

    public void printRawData(byte[] data){
        try {
            PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiNTPrinter);
            // Bytes go to the printer unchanged, with no printerInit or style setup, so they act
            // on whatever state earlier calls left.
            PrinterManager.getInstance().sendRawData(data);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按样式打印文本,参数含义如下：
     * 1、String text ： 要打印的文本
     * 2、Int size ： 1放大一倍,2放大两倍,默认为0(整型)
     * 3、Boolean bold ：是否加粗(布尔型)
     * 4、Boolean underline ：是否下划线(布尔型)
     * 5、Int align ： 对齐方式 0 - 左；1 - 中；2 - 右对齐,
     * 6、Boolean compact ：是否紧凑(布尔型)
     * 7、Boolean skip ： 结尾是否换行（布尔型）
     */
    @UniJSMethod(uiThread = false)
    public void printText(JSONObject options){

        // A call without text changes no printer state at all.
        if (options.containsKey("text")){
            try {
                // No printerInit here; instead every style below is set on each call, falling back
                // to underline off, zoom 1x1, align 0, bold off and line space 32, so styles from
                // an earlier printText do not carry over.
                PrinterManager.getInstance().changePrinter(SunmiPrinter.SunmiNTPrinter);
                if (options.containsKey("underline")){
                    PrinterManager.getInstance().enableUnderline(
                            options.getBoolean("underline")
                    );
                }else {
                    PrinterManager.getInstance().enableUnderline(false);
                }
                if (options.containsKey("size")){

                    // One converted factor is used for both width and height, so text is always
                    // scaled evenly in both directions.
                    int font_size = PrintUtils.getFontSize(options.getIntValue("size"));
                    PrinterManager.getInstance().setFontZoom(
                            font_size,font_size
                    );
                }else {
                    PrinterManager.getInstance().setFontZoom(1,1);

                }

                if (options.containsKey("align")){
                    PrinterManager.getInstance().setAlignMode(
                            options.getIntValue("align")
                    );
                }else {
                    PrinterManager.getInstance().setAlignMode(0);
                }
                if (options.containsKey("bold")){
                    PrinterManager.getInstance().enableBold(
                            options.getBoolean("bold")
                    );
                }else {
                    PrinterManager.getInstance().enableBold(false);
                }
                if (options.containsKey("compact")){
                    // Compact text gets line spacing 0; compact false and a missing key both give
                    // 32.
                    if (options.getBoolean("compact")){
                        PrinterManager.getInstance().setLineSpace(0);
                    }else {
                        PrinterManager.getInstance().setLineSpace(32);
                    }
                }else {
                    PrinterManager.getInstance().setLineSpace(32);
                }

                String text = options.getString("text");
                PrinterManager.getInstance().printText(text);
                // A line feed is added only when the text does not already end in one and skip is
                // absent or true; e.g. "Total" gets one lineWrap, "Total\n" gets none, and "" gets
                // one, so even an empty call advances a line.
                if (text.isEmpty() || text.charAt(text.length()-1)!= '\n'){
                    if (!options.containsKey("skip") || options.getBoolean("skip")){
                        PrinterManager.getInstance().lineWrap(1);
                    }
                }

            } catch (PrinterException e) {
                e.printStackTrace();
            }

        }

}
}
