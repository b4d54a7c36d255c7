/*
 * Prints labels from a JSON string passed in the "content" extra, then closes. The outer JSON is
 * parsed into a PrintVo whose msg field is itself a JSON array of Print records. For each record,
 * a 200×200 QR code built from the record's fields is drawn together with text lines onto a
 * 340×340 white bitmap, which is sent to PrinterManager before printing starts. Print status
 * reported through the Listener callback is rebroadcast on EventBus as a PrintResultEvent, and a
 * JSON syntax error is logged and closes the activity.
 */
package com.tordaTra.portal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.tordaTra.portal.bean.vo.Print;
import com.tordaTra.portal.bean.vo.PrintVo;

import java.util.List;

import com.google.zxing.common.BitMatrix;
import com.google.gson.Gson;
import unnamed.PrinterManager;
import unnamed.PrintResultEvent;
import org.greenrobot.eventbus.EventBus;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.reflect.TypeToken;

public class PrintActivity extends AppCompatActivity implements PrinterManager.Listener {

    private PrintDocumentAdapter createPrintAdapter(String content) {
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes,
                                 PrintAttributes newAttributes,
                                 CancellationSignal cancellationSignal,
                                 LayoutResultCallback callback,
                                 Bundle metadata) {
                // 布局回调
            }

            @Override
            public void onWrite(PageRange[] pages,
                                ParcelFileDescriptor destination,
                                CancellationSignal cancellationSignal,
                                WriteResultCallback callback) {
                // 写入回调
            }
        };
    }

    private void printContent(String content) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        printManager.print("PrintJob",
                createPrintAdapter(content),
                null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        String content = getIntent().getStringExtra("content");
        try {
            Gson codec = new Gson();
            // Parsing happens in two stages: first the envelope, then the string in msg, which
            // holds the record list.
            PrintVo printVo = codec.fromJson(content, PrintVo.class);
            String message = printVo.getMsg();
            // An anonymous TypeToken subclass keeps the generic List<Print> type, so Gson builds
            // Print objects rather than maps.
            List<Print> printList = codec.fromJson(message, new TypeToken<List<Print>>() {
            }.getType());
            for (Print print1 : printList) {
                String hookNumber = print1.getHookNumber();
                String lineName = print1.getLineName();
                String stgName = print1.getStgName();
                String planId = print1.getPlanId();
                String prodModel = print1.getProdModel();
                print1.getIndex();
                PrinterManager manager = new PrinterManager();
                manager.getInstance(PrintActivity.this);
                // Registers this activity as the static listener, so onPrintCallback receives the
                // status of the job started below.
                PrinterManager.setPrintEventListener(this);

                //初始化二维码矩阵
                BitMatrix matrix = null;
                try {
                    // Fields are joined with no separator, so hook "H1" and line "L2" produce the
                    // encoded text "H1L2…". A WriterException is rethrown unchecked and is not
                    // caught by the JSON handler below.
                    matrix = new QRCodeWriter().encode(hookNumber + lineName + stgName + planId + prodModel, BarcodeFormat.QR_CODE, 200, 200);
                } catch (WriterException e) {
                    throw new RuntimeException(e);
                }
                Bitmap qrcodeImage = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_4444);

                //循环得到需要的黑白点,打印二维码需要拼位图并且把他打印出来,点的坐标要一致
                for (int x = 0; x < 200; x++) {
                    for (int y = 0; y < 200; y++) {
                        // BitMatrix.get(x, y) is true for a dark module, which is copied as a
                        // black pixel; every other pixel is white.
                        qrcodeImage.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                    }
                }

                //将文字和二维码绘制到一张图片上面,需要根据排版来进行定位
                Bitmap appletPicture = Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(appletPicture);
                canvas.drawColor(Color.WHITE);
                //创建画笔
                Paint painttext = new Paint();
                painttext.setTextSize(20);
                painttext.setTypeface(Typeface.DEFAULT);
                painttext.setAntiAlias(true);
                painttext.setFakeBoldText(true);
                //按照对应的坐标绘制数据
                canvas.drawBitmap(qrcodeImage, 40, 100, painttext);
                canvas.drawText("钩号:" + hookNumber, 10, 20, painttext);
                canvas.drawText("车间:" + lineName, 10, 60, painttext);
                canvas.drawText("组批号:" + planId, 160, 20, painttext);
                canvas.drawText("规格:" + prodModel, 160, 60, painttext);
                canvas.drawText("牌号:" + stgName, 10, 100, painttext);

                PrinterManager.printBitmap(appletPicture);

                PrinterManager.setUnwindPaperLen(89);//走纸多长
                PrinterManager.printLine(6);//打印几个空行
                PrinterManager.start();//开始打印
                // finish() only requests closing the activity. The loop still continues with the
                // remaining records.
                finish();

            }
        } catch (JsonSyntaxException e) {
            // 添加详细的错误信息
            Log.e("GsonError", "JSON解析错误: " + e.getMessage());
            Log.d("RawJSON", "原始JSON数据: " + content);
            e.printStackTrace();
            finish();
        }

    }

    @Override
    public void onVersion(String version) {
    }

    @Override
    public void onPrintCallback(int status) {
        // The integer status is sent as its decimal string, so 0 becomes "0".
        EventBus.getDefault().post(new PrintResultEvent(String.valueOf(status)));
    }
}
